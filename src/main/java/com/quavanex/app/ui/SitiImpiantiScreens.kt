/*
 * Compose screens for managing external sites and the work done on each one. SitiImpiantiHubScreen
 * reads sites, maintenance records and parts from repository flows. Local state then picks one of
 * three views: the site list, the site editor, or SitoLineaScreen for a single site.
 * SitoLineaScreen switches between a home view and three areas held in sezione: ordinary
 * maintenance, extraordinary maintenance and parts. Each area pairs a RecordPage list with an
 * EditorDialog. Maintenance and parts are tied to a site by its name, not its id, so every count
 * and filter here matches on LineaSito.nome.
 */
package com.quavanex.app.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.quavanex.app.data.LineaSito
import com.quavanex.app.data.Manutenzione
import com.quavanex.app.data.QuavaNexRepository
import com.quavanex.app.data.PezzoSito
import com.quavanex.app.ui.theme.navy
import com.quavanex.app.ui.theme.orange
import com.quavanex.app.ui.theme.page
import com.quavanex.app.ui.theme.slate
import kotlinx.coroutines.launch
import java.time.LocalDate

/**
 * Offered as options for the site "tipo" field; allowCustom lets the user type a value outside
 * this list.
 */
private val tipiSitoSuggeriti = listOf(
    "Officina / produzione", "Impianto tecnico", "Compressori / aria", "Centrale termica",
    "Elettrico / quadro", "Magazzino", "Manutenzione esterna", "Fornitura pezzi", "Altro"
)

/**
 * Suggestions for the "intervento" field when the maintenance area is "Ordinaria".
 */
private val interventiSitoOrdinaria = listOf(
    "Controllo generale impianto", "Verifica componenti e tenute", "Pulizia e ispezione",
    "Lubrificazione / olio", "Controllo elettrico / quadro", "Registrazione stato e note"
)

/**
 * Suggestions for the "intervento" field when the maintenance area is "Straordinaria".
 */
private val interventiSitoStraordinaria = listOf(
    "Guasto / ripristino", "Sostituzione componente", "Riparazione straordinaria",
    "Intervento urgente su chiamata", "Modifica / upgrade impianto"
)

/**
 * Shows either the site list, the create/edit dialog, or one site's screen, in that priority order
 * from the bottom up. initialLineaId opens a site directly, and -1L means none.
 */
@Composable
fun SitiImpiantiHubScreen(
    repository: QuavaNexRepository,
    onBack: () -> Unit,
    initialLineaId: Long = -1L
) {
    val linee by repository.lineeSiti.collectAsStateWithLifecycle(emptyList())
    val manuten by repository.manutenzioni.collectAsStateWithLifecycle(emptyList())
    val pezzi by repository.pezziSito.collectAsStateWithLifecycle(emptyList())
    val scope = rememberCoroutineScope()
    // Keyed on initialLineaId, so passing a different id from outside resets the selection to it.
    val selectedIdState = remember(initialLineaId) { mutableStateOf(initialLineaId) }
    var selectedId by selectedIdState
    // Non-null means the editor is open on this site; showNewLinea opens it empty instead.
    val adminLineaState = remember { mutableStateOf<LineaSito?>(null) }
    var adminLinea by adminLineaState
    val showNewLineaState = remember { mutableStateOf(false) }
    var showNewLinea by showNewLineaState

    // If the id is not in the current list, the list view is shown instead. This happens before
    // the flow has emitted, after a delete, or just after a create until the new site arrives.
    val sito = linee.find { it.id == selectedId }
    if (sito != null) {
        // Opening edit clears selectedId so the editor branch below is reached. Saving later sets
        // selectedId back to the site's id.
        SitoLineaScreen(
            repository = repository,
            linea = sito,
            onBack = { selectedId = -1L },
            onEditLinea = {
                adminLinea = sito
                selectedId = -1L
            },
            onDeletedLinea = { selectedId = -1L },
            showLineaAdmin = true
        )
        // Early return, so only one of the three views is composed at a time.
        return
    }

    if (showNewLinea || adminLinea != null) {
        val linea = adminLinea
        // Captured before any edit so the update call still knows which name the linked records
        // carry.
        val vecchioNome = linea?.nome.orEmpty()
        val title = if (linea == null) "Nuovo sito / impianto" else "Modifica sito / impianto"
        // onSave returns an error message for a blank name and null otherwise. The dialog flags
        // are cleared only inside the coroutine, after the repository call finishes.
        EditorDialog(
            title = title,
            fields = listOf(
                EditorField("nome", "Nome sito", linea?.nome.orEmpty(), placeholder = "Es. Alfa Service — officina"),
                EditorField(
                    "tipo", "Tipo", linea?.tipo.orEmpty(),
                    options = tipiSitoSuggeriti, placeholder = "Cosa è questo sito", allowCustom = true
                ),
                EditorField("indirizzo", "Indirizzo / ubicazione", linea?.indirizzo.orEmpty()),
                EditorField("referente", "Referente sul posto", linea?.referente.orEmpty()),
                EditorField("telefono", "Telefono referente", linea?.telefono.orEmpty()),
                EditorField("note", "Note", linea?.note.orEmpty(), multiline = true)
            ),
            onDismiss = {
                showNewLinea = false
                adminLinea = null
            },
            onSave = { v ->
                val nome = v["nome"].orEmpty().trim()
                if (nome.isBlank()) return@EditorDialog "Il nome è obbligatorio."
                scope.launch {
                    // linea was captured when the dialog composed, so null here means create and
                    // non-null means update. The previous name lets linked maintenance and parts
                    // follow a rename; the saved id opens the site screen as soon as the list flow
                    // contains it.
                    saveLineaSitoHub(repository, linea, nome, v, vecchioNome, showNewLineaState, adminLineaState, selectedIdState)
                }
                null
            },
            helperText = "Scheda del luogo dove intervieni: azienda esterna, officina cliente, impianto senza galvanica/PVD. Poi associ il sito al cliente e lavori da lì."
        )
        return
    }

    // New sites are created through onOpen with a null row, so onSave returns null and does
    // nothing.
    RecordPage(
        title = Section.SitiImpianti.title,
        rows = linee.map { l ->
            val mCount = manuten.count { it.lineaSito == l.nome }
            // A record counts as an open alert only while its stato is exactly "Programmata".
            // Because matching is by name, two sites with the same name would share these counts.
            val aperti = manuten.count { it.lineaSito == l.nome && it.stato == "Programmata" }
            val pCount = pezzi.count { it.sitoNome == l.nome }
            // Blank fields are dropped. For example, tipo "Magazzino", blank address and
            // referente, 3 maintenance and 2 parts give "Magazzino · Manut. 3 · Pezzi 2".
            val sub = listOfNotNull(
                l.tipo.takeIf { it.isNotBlank() },
                l.indirizzo.takeIf { it.isNotBlank() },
                l.referente.takeIf { it.isNotBlank() }?.let { "Ref. $it" },
                "Manut. $mCount · Pezzi $pCount"
            ).joinToString(" · ")
            // The badge is empty when nothing is open; with 2 open records it reads "ALERT 2".
            RecordRow(
                id = l.id,
                title = l.nome,
                subtitle = sub,
                status = if (aperti > 0) "ALERT $aperti" else "",
                values = mapOf("nome" to l.nome)
            )
        },
        emptyText = "Nessun sito. Crea il primo luogo dove fai manutenzione esterna o fornisci pezzi.",
        addLabel = "Nuovo sito",
        fields = { emptyList() },
        onBack = onBack,
        onSave = { _, _ -> null },
        onDelete = { id -> scope.launch { deleteLineaSitoHub(repository, id) } },
        onOpen = { row ->
            if (row == null) showNewLinea = true else selectedId = row.id
        },
        header = SitiImpiantiTexts.sitiListHeader
    )
}

/**
 * One site's screen. The home view links to three areas, and sezione decides which one replaces
 * it. initialManutenzioneId opens the area holding that record, and showLineaAdmin controls the
 * edit and delete buttons.
 */
@Composable
fun SitoLineaScreen(
    repository: QuavaNexRepository,
    linea: LineaSito,
    onBack: () -> Unit,
    onEditLinea: () -> Unit = {},
    onDeletedLinea: () -> Unit = {},
    initialManutenzioneId: Long = -1L,
    showLineaAdmin: Boolean = true
) {
    val manuten by repository.manutenzioni.collectAsStateWithLifecycle(emptyList())
    // Parts are requested already filtered by site name. Maintenance, by contrast, is loaded in
    // full and filtered locally below.
    val pezzi by repository.pezziPerSito(linea.nome).collectAsStateWithLifecycle(emptyList())
    val scope = rememberCoroutineScope()
    // Not keyed, so the chosen area survives recomposition but starts at Home on a fresh entry.
    var sezione by remember { mutableStateOf(SitoSezione.Home) }
    val confirmDeleteState = remember { mutableStateOf(false) }
    var confirmDelete by confirmDeleteState

    // Recomputed only when the full list or the site name changes.
    val manutSito = remember(manuten, linea.nome) {
        manuten.filter { it.lineaSito == linea.nome }
    }
    // Only exact "Ordinaria" and "Straordinaria" records land in an area. Records with any other
    // tipo still count in alertAperti.
    val ordinarie = remember(manutSito) { manutSito.filter { it.tipo == "Ordinaria" } }
    val straordinarie = remember(manutSito) { manutSito.filter { it.tipo == "Straordinaria" } }
    // Counts open alerts across both types for the warning block on the home view.
    val alertAperti = remember(manutSito) { manutSito.count { it.stato == "Programmata" } }

    // Jump straight to the area holding the requested maintenance record
    LaunchedEffect(initialManutenzioneId, manuten) {
        // Zero or negative means no record was requested.
        if (initialManutenzioneId <= 0L) return@LaunchedEffect
        // If the record has not arrived yet, the effect waits. Because it is keyed on manuten,
        // every new emission of the list runs it again and sets sezione again.
        val target = manuten.find { it.id == initialManutenzioneId } ?: return@LaunchedEffect
        // Any tipo other than "Straordinaria" falls to the ordinary area.
        sezione = if (target.tipo == "Straordinaria") SitoSezione.ManutStra else SitoSezione.ManutOrd
    }

    // Each non-Home branch replaces the whole screen, and its onBack returns to Home rather than
    // leaving the site.
    when (sezione) {
        SitoSezione.ManutOrd -> {
            SitoManutListScreen(
                repository = repository,
                linea = linea,
                tipo = "Ordinaria",
                items = ordinarie,
                initialManutenzioneId = initialManutenzioneId,
                onBack = { sezione = SitoSezione.Home }
            )
        }
        // Same list screen as the ordinary area, fed with the extraordinary subset and its
        // suggestions.
        SitoSezione.ManutStra -> {
            SitoManutListScreen(
                repository = repository,
                linea = linea,
                tipo = "Straordinaria",
                items = straordinarie,
                initialManutenzioneId = initialManutenzioneId,
                onBack = { sezione = SitoSezione.Home }
            )
        }
        // Gets the name-filtered parts list collected above.
        SitoSezione.Pezzi -> {
            SitoPezziScreen(
                repository = repository,
                linea = linea,
                pezzi = pezzi,
                onBack = { sezione = SitoSezione.Home }
            )
        }
        SitoSezione.Home -> {
            // Registered only on the home view, so system back here leaves the site. In the areas,
            // their own onBack is used instead.
            BackHandler(onBack = onBack)
            Scaffold(
                topBar = {
                    NavyTopBar(linea.nome, onBack) {
                        // Editing and deleting the site are both hidden when showLineaAdmin is
                        // false.
                        if (showLineaAdmin) {
                            TextButton(onClick = onEditLinea, content = SitiImpiantiTexts.topBarEditButtonText)
                        }
                    }
                },
                containerColor = page
            ) { inner ->
                Column(
                    Modifier
                        .fillMaxSize()
                        .padding(inner)
                        .verticalScroll(rememberScrollState())
                        .padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // Only non-blank details are shown, one per line, with labels added to
                    // referente and telefono.
                    listOfNotNull(
                        linea.tipo.takeIf { it.isNotBlank() },
                        linea.indirizzo.takeIf { it.isNotBlank() },
                        linea.referente.takeIf { it.isNotBlank() }?.let { "Referente: $it" },
                        linea.telefono.takeIf { it.isNotBlank() }?.let { "Tel. $it" }
                    ).forEach { line ->
                        Text(line, color = slate, style = MaterialTheme.typography.bodyMedium)
                    }
                    if (linea.note.isNotBlank()) {
                        Text(linea.note, color = slate, style = MaterialTheme.typography.bodyMedium)
                    }
                    // The warning block appears only when at least one record is "Programmata".
                    if (alertAperti > 0) {
                        Text("⚠ $alertAperti alert aperti su questo sito", color = orange, style = MaterialTheme.typography.titleSmall)
                        // Lists at most five open records, in the order the repository list gives
                        // them. A blank intervento falls back to impianto and a blank due date to
                        // "—".
                        manutSito.filter { it.stato == "Programmata" }.take(5).forEach { m ->
                            Text(
                                "· ${m.tipo}: ${m.intervento.ifBlank { m.impianto }} — scadenza ${m.prossima.ifBlank { "—" }}",
                                color = navy,
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                    }
                    Text(
                        "Tre aree separate: così un controllo programmato, un guasto e una fornitura pezzi non si mischiano.",
                        color = slate,
                        style = MaterialTheme.typography.bodySmall
                    )
                    // The detail text reads, for example, "4 schede · 1 alert", and the card is
                    // highlighted whenever that alert count is above zero.
                    SitoAreaCard(
                        titolo = "Manutenzione ordinaria",
                        dettaglio = "${ordinarie.size} schede · ${ordinarie.count { it.stato == "Programmata" }} alert",
                        alert = ordinarie.any { it.stato == "Programmata" },
                        onClick = { sezione = SitoSezione.ManutOrd }
                    )
                    SitoAreaCard(
                        titolo = "Manutenzione straordinaria",
                        dettaglio = "${straordinarie.size} schede · ${straordinarie.count { it.stato == "Programmata" }} alert",
                        alert = straordinarie.any { it.stato == "Programmata" },
                        onClick = { sezione = SitoSezione.ManutStra }
                    )
                    // Parts carry no due dates, so this card is never highlighted.
                    SitoAreaCard(
                        titolo = "Pezzi, ricambi e sostituzioni",
                        dettaglio = "${pezzi.size} registrazioni · forniture e cambi pezzo",
                        alert = false,
                        onClick = { sezione = SitoSezione.Pezzi }
                    )
                    if (showLineaAdmin) {
                        TextButton(onClick = { confirmDelete = true }, content = SitiImpiantiTexts.deleteSitoButtonText)
                    }
                }
            }
            // Composed next to the Scaffold, so the confirmation overlays the home view.
            if (confirmDelete) {
                AlertDialog(
                    onDismissRequest = { confirmDelete = false },
                    confirmButton = {
                        TextButton(onClick = {
                            scope.launch {
                                // Deletes first, then closes the dialog. onDeletedLinea runs only
                                // after the repository call has returned; in the hub it clears
                                // selectedId, which brings back the site list.
                                deleteSitoLinea(repository, linea, onDeletedLinea, confirmDeleteState)
                            }
                        }, content = SitiImpiantiTexts.deleteConfirmButtonText)
                    },
                    dismissButton = { TextButton(onClick = { confirmDelete = false }, content = SitiImpiantiTexts.deleteCancelButtonText) },
                    title = { Text("Eliminare «${linea.nome}»?") },
                    text = SitiImpiantiTexts.deleteDialogText
                )
            }
        }
    }
}

/**
 * Clickable card for one area. The alert flag alone switches the tint, the border, the title
 * colour and the "⚠" prefix.
 */
@Composable
private fun SitoAreaCard(
    titolo: String,
    dettaglio: String,
    alert: Boolean,
    onClick: () -> Unit
) {
    Column(
        Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .background(if (alert) orange.copy(alpha = 0.12f) else Color.White, RoundedCornerShape(10.dp))
            .border(1.dp, if (alert) orange else slate.copy(alpha = 0.35f), RoundedCornerShape(10.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Text(
            if (alert) "⚠ $titolo" else titolo,
            color = if (alert) orange else navy,
            style = MaterialTheme.typography.titleMedium
        )
        Text(dettaglio, color = slate, style = MaterialTheme.typography.bodySmall)
        Text("Apri →", color = navy, style = MaterialTheme.typography.labelLarge)
    }
}

/**
 * List and editor for one maintenance type on one site. tipo is passed to the repository on every
 * save, so records created here always belong to this area.
 */
@Composable
private fun SitoManutListScreen(
    repository: QuavaNexRepository,
    linea: LineaSito,
    tipo: String,
    items: List<Manutenzione>,
    initialManutenzioneId: Long,
    onBack: () -> Unit
) {
    val scope = rememberCoroutineScope()
    // Context is needed to schedule and cancel the alert for a record.
    val context = LocalContext.current
    val editingState = remember { mutableStateOf<Manutenzione?>(null) }
    var editing by editingState
    val creatingState = remember { mutableStateOf(false) }
    var creating by creatingState
    // Keyed on the requested id so the auto-open happens once per id. Closing the editor then does
    // not reopen it when items emits again.
    val openedFor = remember(initialManutenzioneId) { mutableStateOf(false) }
    // Any tipo other than "Straordinaria" gets the ordinary suggestions.
    val interventi = if (tipo == "Straordinaria") interventiSitoStraordinaria else interventiSitoOrdinaria

    // Open the requested record once, as soon as it shows up in the list
    LaunchedEffect(items, initialManutenzioneId) {
        // Skips if this id was already opened or no record was requested.
        if (openedFor.value || initialManutenzioneId <= 0L) return@LaunchedEffect
        // Waits for a later emission of items if the record is not in it yet.
        val target = items.find { it.id == initialManutenzioneId } ?: return@LaunchedEffect
        editing = target
        openedFor.value = true
    }

    // editing non-null edits that record; creating alone opens an empty form.
    if (creating || editing != null) {
        val m = editing
        // Computed when the editor branch first composes, and used as the default for a blank
        // execution date.
        val today = remember { formatEditorDate(LocalDate.now()) }
        // New records start with stato "Programmata", so they count as open alerts until set to
        // "Fatta".
        EditorDialog(
            title = "Manutenzione $tipo — ${linea.nome}",
            fields = listOf(
                EditorField("data", "Data eseguita", m?.data.orEmpty().ifBlank { today }, group = "Date", isDate = true),
                EditorField("prossima", "Scadenza prossima", m?.prossima.orEmpty(), isDate = true),
                manutenzioneAlertEditorField(m?.alertMinuti.orEmpty()),
                EditorField(
                    "intervento", "Intervento", m?.intervento.orEmpty(),
                    multiline = true, group = "Intervento", suggestions = interventi
                ),
                EditorField("stato", "Stato", m?.stato.orEmpty().ifBlank { "Programmata" }, options = listOf("Programmata", "Fatta")),
                EditorField("note", "Note / testo alert", m?.note.orEmpty(), multiline = true)
            ),
            onDismiss = {
                creating = false
                editing = null
            },
            onSave = { v ->
                scope.launch {
                    // m was captured at composition: null means add, otherwise update the same id.
                    // The saved record's alert is scheduled, then the form closes.
                    saveManutenzioneHub(v, m, linea, tipo, repository, context, creatingState, editingState)
                }
                null
            },
            helperText = "Programmata = alert + notifica push alle 08:00 della scadenza."
        )
        return
    }

    // The badge shows "ALERT" for "Programmata" and otherwise the raw stato, for example "Fatta".
    // The title falls back to impianto when intervento is blank.
    RecordPage(
        title = "$tipo — ${linea.nome}",
        rows = items.map { x ->
            RecordRow(
                id = x.id,
                title = x.intervento.ifBlank { x.impianto },
                subtitle = listOfNotNull(
                    x.prossima.takeIf { it.isNotBlank() }?.let { "Scadenza $it" },
                    x.data.takeIf { it.isNotBlank() }?.let { "Eseguita $it" }
                ).joinToString(" · "),
                status = if (x.stato == "Programmata") "ALERT" else x.stato,
                values = emptyMap()
            )
        },
        emptyText = "Nessuna manutenzione $tipo. Aggiungi la prima.",
        addLabel = "Nuova $tipo",
        fields = { emptyList() },
        onBack = onBack,
        onSave = { _, _ -> null },
        onDelete = { id ->
            scope.launch {
                // The alert is cancelled before the row is deleted, both by the same id, inside
                // one coroutine.
                cancelAndDeleteManutenzione(context, id, repository)
            }
        },
        onOpen = { row ->
            if (row != null) editing = items.find { it.id == row.id } else creating = true
        },
        header = {
            Text(
                if (tipo == "Ordinaria") "Interventi ricorrenti su questo sito: controlli, ispezioni, scadenze."
                else "Guasti, sostituzioni urgenti, interventi fuori piano.",
                color = slate,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    )
}

/**
 * List and editor for parts supplied or replaced at one site. Records are saved with the site name
 * only, which is what ties them to the site.
 */
@Composable
private fun SitoPezziScreen(
    repository: QuavaNexRepository,
    linea: LineaSito,
    pezzi: List<PezzoSito>,
    onBack: () -> Unit
) {
    val scope = rememberCoroutineScope()
    val editingState = remember { mutableStateOf<PezzoSito?>(null) }
    var editing by editingState
    val creatingState = remember { mutableStateOf(false) }
    var creating by creatingState

    if (creating || editing != null) {
        // null means a new part, otherwise the one being edited.
        val p = editing
        // Default date for a new part. Quantity defaults to "1" and unit to "pz".
        val today = remember { formatEditorDate(LocalDate.now()) }
        EditorDialog(
            title = if (p == null) "Nuovo pezzo / ricambio" else "Modifica pezzo",
            fields = listOf(
                EditorField("data", "Data", p?.data.orEmpty().ifBlank { today }, isDate = true),
                EditorField("pezzo", "Pezzo / ricambio", p?.pezzo.orEmpty(), placeholder = "Codice o descrizione"),
                EditorField("quantita", "Quantità", p?.quantita.orEmpty().ifBlank { "1" }),
                EditorField("unita", "Unità", p?.unita.orEmpty().ifBlank { "pz" }, options = listOf("pz", "kg", "m", "lt", "set")),
                EditorField("intervento", "Motivo / dove montato", p?.intervento.orEmpty(), multiline = true),
                EditorField("note", "Note", p?.note.orEmpty(), multiline = true)
            ),
            onDismiss = {
                creating = false
                editing = null
            },
            onSave = { v ->
                val pezzo = v["pezzo"].orEmpty().trim()
                if (pezzo.isBlank()) return@EditorDialog "Il pezzo è obbligatorio."
                scope.launch {
                    // The map + replaces the raw "pezzo" entry with the trimmed value checked
                    // above.
                    val values = v + ("pezzo" to pezzo)
                    saveSitoPezzo(repository, p, values, linea, pezzo, creatingState, editingState)
                }
                null
            },
            helperText = "Fornitura o sostituzione su «${linea.nome}». Non è una manutenzione: è il materiale lasciato o cambiato."
        )
        return
    }

    // Each row title joins the part name with quantity and unit. For example, "Filtro", "2", "pz"
    // gives "Filtro · 2 pz"; if both quantity and unit are blank it gives just "Filtro".
    RecordPage(
        title = "Pezzi — ${linea.nome}",
        rows = pezzi.map { p ->
            RecordRow(
                id = p.id,
                title = listOfNotNull(
                    p.pezzo,
                    listOf(p.quantita, p.unita).filter { it.isNotBlank() }.joinToString(" ").takeIf { it.isNotBlank() }
                ).joinToString(" · "),
                subtitle = listOfNotNull(
                    p.data.takeIf { it.isNotBlank() },
                    p.intervento.takeIf { it.isNotBlank() }
                ).joinToString(" · "),
                values = emptyMap()
            )
        },
        emptyText = "Nessun pezzo. Registra forniture e sostituzioni qui.",
        addLabel = "Nuovo pezzo",
        fields = { emptyList() },
        onBack = onBack,
        onSave = { _, _ -> null },
        onDelete = { id -> scope.launch { deletePezzoSito(repository, id) } },
        onOpen = { row ->
            if (row != null) editing = pezzi.find { it.id == row.id } else creating = true
        },
        header = SitiImpiantiTexts.pezziListHeader
    )
}
