package com.quavanex.app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.quavanex.app.data.QuavaNexRepository
import com.quavanex.app.ui.theme.QuavaNexTheme

/**
 * The app's root composable: the home behind the start-up gates, with the delete permission of the
 * session's role and the deletion log provided to every screen.
 */
@Composable
fun QuavaNexApp(repository: QuavaNexRepository, deepLink: AppDeepLink?) {
    QuavaNexTheme {
        val config by repository.configApp.collectAsState(initial = emptyList())
        CompositionLocalProvider(
            LocalAllowDelete provides repository.canDelete(config),
            LocalDeleteLogger provides { modulo, dettaglio -> logDeletion(repository, modulo, dettaglio) },
        ) {
            AppGates(repository) {
                HomeShell(deepLink, config.firstOrNull { it.chiave == QuavaNexRepository.CFG_UI_RISOLUZIONE }?.valore.orEmpty()) { link, onBack, openSection -> SectionRouter(repository, link, onBack, openSection) }
                AppUpdateStartCheck(repository)
            }
        }
    }
}

/** Opens each section's screen. */
@Composable
internal fun SectionRouter(
    repository: QuavaNexRepository,
    link: AppDeepLink,
    onBack: () -> Unit,
    onOpenSection: (Section) -> Unit = {},
) {
    val schemiPvd: @Composable (String, () -> Unit) -> Unit = { linea, back -> SchemiElettriciScreen(repository, back, focusLineaPvd = linea) }
    when (link.section) {
        Section.Qualita -> QualitaScreen(repository, onBack)
        Section.Report -> ReportScreen(repository, onBack)
        Section.RegistroAttivita -> RegistroAttivitaScreen(repository, onBack)
        Section.Utenti -> UtenteScreen(repository, onBack)
        Section.Impianti -> ImpiantoScreen(repository, onBack) { id, back -> SchemiElettriciScreen(repository, back, focusImpiantoId = id) }
        Section.Collaudo -> CollaudoScreen(repository, onBack)
        Section.Macchine -> MacchinaScreen(repository, onBack)
        Section.Materiali -> MaterialeScreen(repository, onBack)
        Section.Colori -> ColoriScreen(repository, onBack)
        Section.Magazzino -> MagazzinoScreen(repository, onBack)
        Section.Clienti -> ClientiScreen(repository, onBack)
        Section.Cruscotto -> CruscottoScreen(repository, onBack, onOpenSection)
        Section.ConsegnaOro -> ConsegneScreen(repository, onBack)
        Section.Manutenzioni -> ManutenzioniScreen(repository, onBack, link.entityId)
        Section.Foto -> FotoRepartoScreen(repository, onBack)
        Section.SchemiElettrici -> SchemiElettriciScreen(repository, onBack)
        Section.Vasche -> VascheScreen(repository, onBack, link.entityId)
        Section.ControlliBagno -> ControlliBagnoScreen(repository, onBack)
        Section.AllarmiBagno -> AllarmiBagnoScreen(repository, onBack)
        Section.Ricette -> RicetteScreen(repository, onBack)
        Section.Aggiunte -> AggiunteScreen(repository, onBack)
        Section.Volumi -> VolumiScreen(repository, onBack)
        Section.Grammatura -> GrammaturaScreen(repository, onBack)
        Section.Impostazioni -> ImpostazioniScreen(repository, onBack)
        Section.Manuale -> ManualeScreen(onBack)
        Section.Galvaniche -> GalvanicheHubScreen(repository, onBack, link.entityId) { nome, back -> SchemiElettriciScreen(repository, back, focusLineaGalvanica = nome) }
        Section.Verniciature -> VerniciatureHubScreen(repository, onBack, link.entityId)
        Section.SitiImpianti -> SitiImpiantiHubScreen(repository, onBack, link.entityId)
        Section.Appuntamenti -> AgendaScreen(repository, onBack, link.entityId)
        Section.Note -> TaccuinoScreen(repository, onBack)
        Section.Backup -> BackupScreen(repository, onBack)
        Section.PvdLinee -> PvdLineeHubScreen(repository, onBack, link.entityId, schemiPvd)
        Section.Pvd, Section.Pvd1, Section.Pvd2, Section.Pvd3 ->
            PvdScreen(repository, onBack, link.section.title, link.section, schemiElettrici = schemiPvd)
        Section.PvdCicli -> PvdCicliScreen(repository, onBack)
        Section.PvdProve -> PvdProveScreen(repository, onBack)
    }
}
