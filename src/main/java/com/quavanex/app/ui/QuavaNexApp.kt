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
                HomeShell(deepLink) { link, onBack -> SectionRouter(repository, link, onBack) }
            }
        }
    }
}

/** Opens each section's screen; sections whose screens are not built yet show their overview. */
@Composable
internal fun SectionRouter(repository: QuavaNexRepository, link: AppDeepLink, onBack: () -> Unit) {
    // Schemi elettrici is not built yet: its overview stands in for a PVD line's folders.
    val schemiPvd: @Composable (String, () -> Unit) -> Unit = { _, back -> SectionOverview(Section.SchemiElettrici, back) }
    when (link.section) {
        Section.Qualita -> QualitaScreen(repository, onBack)
        Section.Report -> ReportScreen(repository, onBack)
        Section.RegistroAttivita -> RegistroAttivitaScreen(repository, onBack)
        Section.Utenti -> UtenteScreen(repository, onBack)
        // Schemi elettrici is not built yet: its overview stands in for the impianto's folders.
        Section.Impianti -> ImpiantoScreen(repository, onBack) { _, back -> SectionOverview(Section.SchemiElettrici, back) }
        Section.Collaudo -> CollaudoScreen(repository, onBack)
        Section.Macchine -> MacchinaScreen(repository, onBack)
        Section.Materiali -> MaterialeScreen(repository, onBack)
        Section.Colori -> ColoriScreen(repository, onBack)
        Section.Magazzino -> MagazzinoScreen(repository, onBack)
        Section.Clienti -> ClientiScreen(repository, onBack)
        Section.PvdLinee -> PvdLineeHubScreen(repository, onBack, link.entityId, schemiPvd)
        Section.Pvd, Section.Pvd1, Section.Pvd2, Section.Pvd3 ->
            PvdScreen(repository, onBack, link.section.title, link.section, schemiElettrici = schemiPvd)
        Section.PvdCicli -> PvdCicliScreen(repository, onBack)
        Section.PvdProve -> PvdProveScreen(repository, onBack)
        else -> SectionOverview(link.section, onBack)
    }
}
