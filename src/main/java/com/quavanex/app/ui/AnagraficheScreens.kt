/*
 * Builds the master-data screens for users, impianti, machines and materials, all on the shared
 * RecordPage list and editor. Each screen collects repository flows into state, maps every entity
 * to a RecordRow whose values map is keyed like the editor fields, and turns the saved values back
 * into a repository write through a helper. Save callbacks check the input at once and return an
 * error text or null, then launch the write in a coroutine. ImpiantoScreen adds its own views,
 * checked in a fixed order with early returns: collaudo editor, impianto editor, schemi, detail,
 * then list. An impianto's type comes from its linked galvanica and PVD lines.
 */
package com.quavanex.app.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.quavanex.app.data.Cliente
import com.quavanex.app.data.Impianto
import com.quavanex.app.data.Manutenzione
import com.quavanex.app.data.QuavaNexRepository
import com.quavanex.app.data.Nota
import com.quavanex.app.data.giacenzaMateriale
import com.quavanex.app.data.sottoScorta
import com.quavanex.app.ui.theme.navy
import com.quavanex.app.ui.theme.orange
import com.quavanex.app.ui.theme.page
import com.quavanex.app.ui.theme.slate
import kotlinx.coroutines.launch

/**
 * Picks the type by precedence: both lines set gives "Misto", then a single line, then the
 * fallback, then "Altro". Example: galvanica "G1" and blank PVD gives "Galvanica". Blank lines
 * with fallback "Misto" give "Misto". All three blank give "Altro".
 */
fun deriveImpiantoTipo(
    lineaGalvanica: String,
    lineaPvd: String,
    fallback: String = "Altro",
): String = when {
    lineaGalvanica.isNotBlank() && lineaPvd.isNotBlank() -> "Misto"
    lineaGalvanica.isNotBlank() -> "Galvanica"
    lineaPvd.isNotBlank() -> "PVD"
    // The fallback counts only when both lines are blank, and a blank fallback drops to "Altro". A
    // type stored by hand can never override a linked line.
    fallback.isNotBlank() -> fallback
    else -> "Altro"
}

/**
 * The stored tipo is passed as the fallback, so it shows only while no line is linked.
 */
fun Impianto.tipoDaLinee(): String =
    deriveImpiantoTipo(lineaGalvanica, lineaPvd, tipo)

/**
 * Builds the one-line label used in titles, the delete log and the delete dialog. Example: codice
 * "A1", blank nome, galvanica "G2" and PVD "P3" give "A1 · Misto (Galv. G2 + PVD P3)". A record
 * with every text blank and id 7 gives "Impianto #7 · Altro", unless its stored tipo says
 * otherwise.
 */
fun Impianto.labelCliente(): String {
    val base = when {
        codice.isNotBlank() && nome.isNotBlank() -> "$codice · $nome"
        nome.isNotBlank() -> nome
        codice.isNotBlank() -> codice
        else -> "Impianto #$id"
    }
    // The type is recomputed here, not read from the stored tipo, so the label matches the linked
    // lines.
    val tipoAuto = tipoDaLinee()
    // Blank lines are turned into null and dropped, so the " + " separator appears only when both
    // lines are linked.
    val linee = listOfNotNull(
        lineaGalvanica.takeIf { it.isNotBlank() }?.let { "Galv. $it" },
        lineaPvd.takeIf { it.isNotBlank() }?.let { "PVD $it" },
    ).joinToString(" + ")
    // Without linked lines the parenthesised part is left out entirely, so no empty "()" appears.
    return if (linee.isNotBlank()) "$base · $tipoAuto ($linee)" else "$base · $tipoAuto"
}

@Composable
fun UtenteScreen(
    repository: QuavaNexRepository,
    onBack: () -> Unit,
) {
    // The empty list is only the initial value, so the first frame shows the empty text until the
    // repository emits.
    val utenti by repository.utenti.collectAsStateWithLifecycle(emptyList())
    val scope = rememberCoroutineScope()
    // The values keys must match the EditorField keys below, because the editor fills itself from
    // row.values when an existing user is opened.
    RecordPage(
        title = Section.Utenti.title,
        rows = utenti.map { u ->
            RecordRow(
                id = u.id,
                title = u.nome,
                subtitle = listOfNotNull(
                    u.ruolo,
                    u.telefono.takeIf { it.isNotBlank() },
                ).joinToString(" · "),
                status = u.attivo.ifBlank { "Attivo" },
                values = mapOf(
                    "nome" to u.nome,
                    "ruolo" to u.ruolo,
                    "telefono" to u.telefono,
                    "attivo" to u.attivo,
                    "note" to u.note,
                ),
                facts = listOfNotNull(
                    RecordFact("Ruolo", u.ruolo.ifBlank { "—" }),
                    u.telefono.takeIf { it.isNotBlank() }?.let { RecordFact("Tel.", it) },
                ),
            )
        },
        emptyText = "Nessun utente. Inserisci responsabile e operatori.",
        addLabel = "Nuovo utente",
        onBack = onBack,
        fields = { row ->
            listOf(
                EditorField("nome", "Nome", row?.values?.get("nome").orEmpty()),
                EditorField(
                    "ruolo", "Ruolo",
                    row?.values?.get("ruolo").orEmpty().ifBlank { "Operatore" },
                    listOf("Responsabile", "Operatore"),
                ),
                EditorField("telefono", "Telefono", row?.values?.get("telefono").orEmpty()),
                EditorField(
                    "attivo", "Stato",
                    row?.values?.get("attivo").orEmpty().ifBlank { "Attivo" },
                    listOf("Attivo", "Non attivo"),
                ),
                EditorField("note", "Note", row?.values?.get("note").orEmpty(), multiline = true),
            )
        },
        onSave = { id, values ->
            when {
                // Returning a string keeps the editor open with that message. Returning null
                // accepts the input.
                values.text("nome").isBlank() -> "Il nome è obbligatorio."
                else -> {
                    // The write is launched and not awaited, so null is returned and the editor
                    // closes before the save finishes.
                    scope.launch { saveUtente(repository, id, values) }
                    null
                }
            }
        },
        onDelete = { id -> scope.launch { deleteUtenteEntry(repository, id) } },
    )
}

/**
 * focusId above zero asks the screen to open that impianto once it is loaded. schemiElettrici is a
 * slot that renders the wiring-diagram view for an impianto id and is given a callback to return
 * to the detail.
 */
@Composable
fun ImpiantoScreen(
    repository: QuavaNexRepository,
    onBack: () -> Unit,
    focusId: Long = -1L,
    schemiElettrici: @Composable (impiantoId: Long, onBack: () -> Unit) -> Unit,
) {
    // Six flows are collected here. The detail and list views filter clients, maintenance and
    // notes in memory against the selected impianto.
    val impianti by repository.impianti.collectAsStateWithLifecycle(emptyList())
    val clienti by repository.clienti.collectAsStateWithLifecycle(emptyList())
    val manutenzioni by repository.manutenzioni.collectAsStateWithLifecycle(emptyList())
    val note by repository.note.collectAsStateWithLifecycle(emptyList())
    val lineeGalvanica by repository.lineeGalvanica.collectAsStateWithLifecycle(emptyList())
    val lineePvd by repository.lineePvd.collectAsStateWithLifecycle(emptyList())
    val scope = rememberCoroutineScope()
    val deleteLogger = LocalDeleteLogger.current
    // The MutableState objects themselves are kept, not just the delegated values, so they can be
    // handed to the save and delete helpers below. The value -1 means "nothing selected".
    val selectedIdState = rememberSaveable { mutableStateOf(-1L) }
    var selectedId by selectedIdState
    // rememberSaveable keeps the open editor, the selection and the collaudo target across
    // configuration changes.
    var showEditor by rememberSaveable { mutableStateOf(false) }
    val editIdState = rememberSaveable { mutableStateOf(-1L) }
    var editId by editIdState
    val collaudoIdState = rememberSaveable { mutableStateOf(-1L) }
    var collaudoId by collaudoIdState
    // Keyed on focusId, so a new focus request re-arms the one-time jump.
    var didFocus by remember(focusId) { mutableStateOf(false) }
    // Keyed on selectedId, so selecting a different impianto, or clearing the selection, closes
    // the schemi view.
    var showSchemi by remember(selectedId) { mutableStateOf(false) }

    // Opens the requested impianto once, as soon as it appears in the list.
    LaunchedEffect(focusId, impianti) {
        // The impianti list starts empty, so the effect re-runs on each emission until the focused
        // id shows up. After that, didFocus stops it from stealing the selection again when the
        // list changes.
        if (!didFocus && focusId > 0L && impianti.any { it.id == focusId }) {
            selectedId = focusId
            didFocus = true
        }
    }

    // The leading "" lets the user unlink a line. Names are trimmed, blanks are dropped, and
    // duplicates are removed before sorting. Example: ["B ", "A", "B", " "] becomes ["", "A",
    // "B"].
    val galvanicaOptions = remember(lineeGalvanica) {
        listOf("") + lineeGalvanica.map { it.nome.trim() }.filter { it.isNotBlank() }.distinct().sorted()
    }
    val pvdOptions = remember(lineePvd) {
        listOf("") + lineePvd.map { it.nome.trim() }.filter { it.isNotBlank() }.distinct().sorted()
    }

    // The collaudo editor takes priority over every other view. The return means nothing else
    // composes while it is open.
    if (collaudoId > 0L) {
        CollaudoImpiantoEditor(
            row = null,
            impianti = impianti,
            preselectImpianto = impianti.firstOrNull { it.id == collaudoId },
            onDismiss = { collaudoId = -1L },
            onSave = { entity ->
                scope.launch { saveCollaudoAndLog(repository, entity) }
                collaudoId = -1L
            },
        )
        // Leaving early here, and in the branches below, makes the views exclusive; their order
        // decides which view wins when several flags are set.
        return
    }

    // editId -1, or an id missing from the list, finds no impianto, so the dialog opens empty as
    // "Nuovo impianto".
    if (showEditor) {
        val impianto = impianti.firstOrNull { it.id == editId }
        EditorDialog(
            title = if (impianto == null) "Nuovo impianto" else "Modifica impianto",
            fields = impiantoFieldsFor(
                galvanicaOptions = galvanicaOptions,
                pvdOptions = pvdOptions,
                row = impianto?.let {
                    // The prefill row uses the derived type rather than the stored tipo, so the
                    // Tipo field shows what the lines imply.
                    RecordRow(
                        id = it.id,
                        title = it.labelCliente(),
                        subtitle = "",
                        values = mapOf(
                            "codice" to it.codice,
                            "nome" to it.nome,
                            "tipo" to it.tipoDaLinee(),
                            "ubicazione" to it.ubicazione,
                            "note" to it.note,
                            "lineaGalvanica" to it.lineaGalvanica,
                            "lineaPvd" to it.lineaPvd,
                        ),
                    )
                },
            ),
            onDismiss = { showEditor = false },
            onSave = onConfirm@{ values ->
                if (values.text("codice").isBlank()) return@onConfirm "Il codice è obbligatorio."
                // Both line values are read before launching, so the coroutine works on the values
                // as submitted.
                val galv = values.text("lineaGalvanica")
                val pvd = values.text("lineaPvd")
                // Captured synchronously, because editId is plain screen state that may change
                // before the launched save runs.
                val wasNew = editId <= 0L
                scope.launch {
                    saveImpiantoFromValues(
                        repository, values, galv, pvd, wasNew, editIdState, selectedIdState, collaudoIdState,
                    )
                }
                // The editor closes at once; the save runs afterwards, so the list updates only
                // when the repository emits.
                showEditor = false
                null
            },
        )
        return
    }

    // If the selected impianto was deleted or is not loaded yet, this is null and the screen falls
    // through to the list.
    val impianto = impianti.firstOrNull { it.id == selectedId }

    // The schemi view replaces the detail and returns to it through the callback, which clears
    // showSchemi.
    if (impianto != null && showSchemi) {
        schemiElettrici(impianto.id) { showSchemi = false }
        return
    }

    if (impianto != null) {
        // The schemi flow is collected only while a detail is shown; only its size is used, for
        // the count.
        val schemiImpianto by repository.schemiByImpianto(impianto.id)
            .collectAsStateWithLifecycle(emptyList())
        // A client belongs to the impianto when any value in its multi-value impiantiIds parses to
        // this id. Values that do not parse as numbers are ignored.
        ImpiantoDettaglio(
            impianto = impianto,
            clienti = clienti.filter { cliente ->
                splitMultiValues(cliente.impiantiIds).any { it.toLongOrNull() == impianto.id }
            },
            manutenzioni = manutenzioni.filter {
                // A maintenance record matches by impianto id or by a shared line name. The blank
                // checks stop an impianto without a line from matching every record whose line is
                // also blank. Example: an impianto on galvanica "G1" shows a record for "G1" even
                // when that record has a different impiantoId.
                it.impiantoId == impianto.id ||
                    (impianto.lineaGalvanica.isNotBlank() && it.lineaGalvanica == impianto.lineaGalvanica) ||
                    (impianto.lineaPvd.isNotBlank() && it.lineaPvd == impianto.lineaPvd)
            },
            note = note.filter { it.impiantoId == impianto.id },
            schemiCount = schemiImpianto.size,
            onBack = { selectedId = -1L },
            onEdit = {
                editId = impianto.id
                showEditor = true
            },
            onCollaudo = { collaudoId = impianto.id },
            onOpenSchemi = { showSchemi = true },
            onDelete = {
                scope.launch {
                    // The deletion is logged with the label captured before the delete, while the
                    // impianto is still in memory.
                    deleteLogger(Section.Impianti.title, impianto.labelCliente())
                    deleteImpiantoAndClearDetail(repository, impianto, selectedIdState)
                }
            },
        )
        return
    }

    // The RecordPage save callback accepts and does nothing here; new and existing rows go through
    // onOpen to this screen's own editor and detail views.
    RecordPage(
        title = Section.Impianti.title,
        rows = impianti.map { i ->
            val tipoAuto = i.tipoDaLinee()
            // Counts linked clients with the same id-parsing rule as the detail view, so both
            // views agree.
            val clientiCollegati = clienti.count { cliente ->
                splitMultiValues(cliente.impiantiIds).any { it.toLongOrNull() == i.id }
            }
            // The client count follows Italian plural forms: 1 gives "1 cliente" and 2 gives "2
            // clienti". A count of zero is left out of the subtitle.
            RecordRow(
                id = i.id,
                title = if (i.nome.isBlank()) i.codice else "${i.codice} · ${i.nome}",
                subtitle = listOfNotNull(
                    tipoAuto,
                    i.lineaGalvanica.takeIf { it.isNotBlank() }?.let { "Galv. $it" },
                    i.lineaPvd.takeIf { it.isNotBlank() }?.let { "PVD $it" },
                    i.ubicazione.takeIf { it.isNotBlank() },
                    clientiCollegati.takeIf { it > 0 }?.let { "$it client${if (it == 1) "e" else "i"}" },
                ).joinToString(" · "),
                status = tipoAuto,
                values = mapOf(
                    "codice" to i.codice,
                    "nome" to i.nome,
                    "tipo" to tipoAuto,
                    "ubicazione" to i.ubicazione,
                    "note" to i.note,
                    "lineaGalvanica" to i.lineaGalvanica,
                    "lineaPvd" to i.lineaPvd,
                ),
                facts = listOfNotNull(
                    RecordFact("Tipo", tipoAuto),
                    i.lineaGalvanica.takeIf { it.isNotBlank() }?.let { RecordFact("Linea Galvanica", it) },
                    i.lineaPvd.takeIf { it.isNotBlank() }?.let { RecordFact("Linea PVD", it) },
                    i.ubicazione.takeIf { it.isNotBlank() }?.let { RecordFact("Ubicazione", it) },
                ),
            )
        },
        emptyText = "Nessun impianto. Crea l’impianto, poi collega una linea Galvanica e/o PVD per definirne il tipo.",
        addLabel = "Nuovo impianto",
        fields = { row -> impiantoFieldsFor(galvanicaOptions, pvdOptions, row) },
        onBack = onBack,
        onSave = { _, _ -> null },
        onDelete = { id -> scope.launch { deleteImpiantoById(repository, id) } },
        onOpen = { row ->
            if (row == null) {
                // A null row is the add action. editId -1 makes the editor treat it as a new
                // impianto.
                editId = -1L
                showEditor = true
            } else {
                // Opening an existing row only selects it. The detail branch above takes over on
                // the next composition.
                selectedId = row.id
            }
        },
    )
}

/**
 * Shared by the impianto editor dialog and by RecordPage, so both offer the same fields and
 * prefill. allowCustom lets the user type a line name that is not in the options. The Tipo field
 * only matters while both lines are blank, because deriveImpiantoTipo ignores it otherwise.
 */
private fun impiantoFieldsFor(
    galvanicaOptions: List<String>,
    pvdOptions: List<String>,
    row: RecordRow?,
): List<EditorField> = listOf(
    EditorField("codice", "Codice", row?.values?.get("codice").orEmpty()),
    EditorField("nome", "Nome", row?.values?.get("nome").orEmpty()),
    EditorField(
        "lineaGalvanica",
        "Linea galvanica",
        row?.values?.get("lineaGalvanica").orEmpty(),
        options = galvanicaOptions,
        placeholder = "Collega una linea già creata in Galvanica (opzionale)",
        allowCustom = true,
    ),
    EditorField(
        "lineaPvd",
        "Linea PVD",
        row?.values?.get("lineaPvd").orEmpty(),
        options = pvdOptions,
        placeholder = "Collega una linea già creata in PVD (opzionale)",
        allowCustom = true,
    ),
    EditorField(
        "tipo",
        "Tipo (se nessuna linea)",
        row?.values?.get("tipo").orEmpty().ifBlank { "Altro" },
        options = listOf("Galvanica", "PVD", "Misto", "Altro"),
        placeholder = "Se colleghi Galvanica/PVD il tipo si calcola da solo",
    ),
    EditorField("ubicazione", "Ubicazione", row?.values?.get("ubicazione").orEmpty()),
    EditorField("note", "Note", row?.values?.get("note").orEmpty(), multiline = true),
)

/**
 * Read-only detail page for one impianto. The caller passes clients, maintenance and notes already
 * filtered. Every action goes back to ImpiantoScreen through the callbacks.
 */
@Composable
private fun ImpiantoDettaglio(
    impianto: Impianto,
    clienti: List<Cliente>,
    manutenzioni: List<Manutenzione>,
    note: List<Nota>,
    schemiCount: Int,
    onBack: () -> Unit,
    onEdit: () -> Unit,
    onCollaudo: () -> Unit,
    onOpenSchemi: () -> Unit,
    onDelete: () -> Unit,
) {
    // Local dialog flags reset whenever the detail leaves composition.
    var showDelete by remember { mutableStateOf(false) }
    // A role that may not delete gets the refusal instead of the confirmation.
    val allowDelete = LocalAllowDelete.current
    // Set instead of showDelete when the role may not delete, so the refusal dialog appears in
    // place of the confirmation.
    var denyDelete by remember { mutableStateOf(false) }
    val tipo = impianto.tipoDaLinee()
    // Only an exact stato of "Programmata" counts as an alert. The same rule colours each
    // maintenance line orange.
    val alerts = manutenzioni.count { it.stato == "Programmata" }
    // System back clears the selection, as the top-bar arrow does, instead of leaving the whole
    // screen.
    BackHandler(onBack = onBack)
    Scaffold(
        topBar = {
            NavyTopBar(
                title = impianto.labelCliente(),
                onBack = onBack,
                trailing = {
                    TextButton(onClick = onEdit, content = AnagraficheTexts.topBarEditButtonText)
                },
            )
        },
        containerColor = page,
    ) { inner ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(inner)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text("Scheda impianto", color = navy, style = MaterialTheme.typography.titleMedium)
            // Example: tipo "PVD", ubicazione "Reparto 2" and 3 alerts give "Tipo PVD · ⚠ 3 alert"
            // after "Reparto 2", shown in orange.
            Text(
                listOfNotNull(
                    "Tipo $tipo",
                    impianto.ubicazione.takeIf { it.isNotBlank() },
                    if (alerts > 0) "⚠ $alerts alert" else null,
                ).joinToString(" · ").ifBlank { "—" },
                color = if (alerts > 0) orange else slate,
            )
            if (impianto.note.isNotBlank()) {
                Text(impianto.note, color = slate)
            }
            Text("Linee collegate", color = navy, style = MaterialTheme.typography.titleMedium)
            // With neither line linked, a hint replaces the list, because the type then falls back
            // to the stored tipo.
            if (impianto.lineaGalvanica.isBlank() && impianto.lineaPvd.isBlank()) {
                Text(
                    "Nessuna. In Modifica collega Galvanica e/o PVD per definire il tipo.",
                    color = slate,
                )
            } else {
                if (impianto.lineaGalvanica.isNotBlank()) {
                    Text("Galvanica: ${impianto.lineaGalvanica}", color = navy)
                }
                if (impianto.lineaPvd.isNotBlank()) {
                    Text("PVD: ${impianto.lineaPvd}", color = navy)
                }
            }
            Text("Clienti", color = navy, style = MaterialTheme.typography.titleMedium)
            if (clienti.isEmpty()) {
                Text("Nessun cliente. Associalo da Clienti → Impianti.", color = slate)
            } else {
                clienti.forEach { cliente ->
                    Text(cliente.nome, color = navy)
                }
            }
            Text("Manutenzioni", color = navy, style = MaterialTheme.typography.titleMedium)
            if (manutenzioni.isEmpty()) {
                Text("Nessuna. Creale in Manutenzioni o sulla linea collegata.", color = slate)
            } else {
                // At most the first 12 matches are shown, in the order the repository emitted
                // them.
                manutenzioni.take(12).forEach { m ->
                    Text(
                        listOfNotNull(
                            m.tipo.takeIf { it.isNotBlank() },
                            m.stato.takeIf { it.isNotBlank() },
                            m.intervento.takeIf { it.isNotBlank() },
                            m.prossima.takeIf { it.isNotBlank() }?.let { "scade $it" },
                        ).joinToString(" · "),
                        color = if (m.stato == "Programmata") orange else slate,
                    )
                }
            }
            Text("Note taccuino", color = navy, style = MaterialTheme.typography.titleMedium)
            if (note.isEmpty()) {
                Text("Nessuna nota collegata a questo impianto.", color = slate)
            } else {
                // Notes are capped at 8. nota.data and nota.titolo are joined with " · ".
                note.take(8).forEach { nota ->
                    Text(
                        listOfNotNull(nota.data, nota.titolo).joinToString(" · "),
                        color = slate,
                    )
                }
            }
            // The whole schemi section, button included, is hidden while no folder is linked. The
            // schemi view is then reachable only after the count rises.
            if (schemiCount > 0) {
                Text("Schemi elettrici", color = navy, style = MaterialTheme.typography.titleMedium)
                // Italian agreement: 1 gives "1 cartella associata" and 3 gives "3 cartelle
                // associate".
                Text(
                    "$schemiCount cartell${if (schemiCount == 1) "a" else "e"} associat${if (schemiCount != 1) "e" else "a"}.",
                    color = slate,
                )
                Button(
                    onClick = onOpenSchemi,
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(containerColor = navy, contentColor = Color.White),
                ) {
                    Text("Schemi elettrici ($schemiCount)")
                }
            }
            Button(
                onClick = onCollaudo,
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(containerColor = orange, contentColor = Color.White),
                content = AnagraficheTexts.collaudoButtonText,
            )
            Button(
                onClick = onEdit,
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(containerColor = navy, contentColor = Color.White),
                content = AnagraficheTexts.editImpiantoButtonText,
            )
            // The permission check runs on each tap, so it uses the current LocalAllowDelete
            // value.
            TextButton(
                onClick = { if (allowDelete) showDelete = true else denyDelete = true },
                content = AnagraficheTexts.deleteImpiantoButtonText,
            )
        }
    }
    // The dialogs are placed outside the Scaffold so they overlay the whole page. Confirming
    // resets the flag first, then calls onDelete, which logs and deletes in ImpiantoScreen.
    if (showDelete) {
        AlertDialog(
            onDismissRequest = { showDelete = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        showDelete = false
                        onDelete()
                    },
                    content = AnagraficheTexts.deleteConfirmButtonText,
                )
            },
            dismissButton = { TextButton(onClick = { showDelete = false }, content = AnagraficheTexts.deleteCancelButtonText) },
            title = { Text("Eliminare «${impianto.labelCliente()}»?") },
            text = AnagraficheTexts.deleteDialogText,
        )
    }
    // The refusal dialog only resets its flag; nothing is deleted.
    if (denyDelete) DeleteDeniedDialog(onDismiss = { denyDelete = false })
}

/**
 * Machines keep their impianto as free text, not as an id link. The status shows "OK" when stato
 * is blank, and the editor defaults it the same way.
 */
@Composable
fun MacchinaScreen(
    repository: QuavaNexRepository,
    onBack: () -> Unit,
) {
    val macchine by repository.macchine.collectAsStateWithLifecycle(emptyList())
    val scope = rememberCoroutineScope()
    RecordPage(
        title = Section.Macchine.title,
        rows = macchine.map { m ->
            RecordRow(
                id = m.id,
                title = if (m.nome.isBlank()) m.codice else "${m.codice} · ${m.nome}",
                subtitle = listOfNotNull(
                    m.tipo,
                    m.impianto.takeIf { it.isNotBlank() },
                ).joinToString(" · "),
                status = m.stato.ifBlank { "OK" },
                values = mapOf(
                    "codice" to m.codice,
                    "nome" to m.nome,
                    "tipo" to m.tipo,
                    "impianto" to m.impianto,
                    "stato" to m.stato,
                    "note" to m.note,
                ),
                facts = listOfNotNull(
                    m.tipo.takeIf { it.isNotBlank() }?.let { RecordFact("Tipo", it) },
                    m.impianto.takeIf { it.isNotBlank() }?.let { RecordFact("Impianto", it) },
                ),
            )
        },
        emptyText = "Nessuna macchina. Collega macchine agli impianti.",
        addLabel = "Nuova macchina",
        onBack = onBack,
        fields = { row ->
            listOf(
                EditorField("codice", "Codice", row?.values?.get("codice").orEmpty()),
                EditorField("nome", "Nome", row?.values?.get("nome").orEmpty()),
                EditorField("tipo", "Tipo", row?.values?.get("tipo").orEmpty()),
                EditorField("impianto", "Impianto", row?.values?.get("impianto").orEmpty()),
                EditorField(
                    "stato", "Stato",
                    row?.values?.get("stato").orEmpty().ifBlank { "OK" },
                    listOf("OK", "Manutenzione", "Ferma"),
                ),
                EditorField("note", "Note", row?.values?.get("note").orEmpty(), multiline = true),
            )
        },
        onSave = { id, values ->
            when {
                // Only codice is required; every other field may be saved blank.
                values.text("codice").isBlank() -> "Il codice è obbligatorio."
                else -> {
                    scope.launch { saveMacchinaFromValues(repository, id, values) }
                    null
                }
            }
        },
        onDelete = { id -> scope.launch { deleteMacchinaById(repository, id) } },
    )
}

/**
 * Stock is not stored: it is computed for each material from the movement list, so both flows are
 * collected and every row is rebuilt when either emits.
 */
@Composable
fun MaterialeScreen(
    repository: QuavaNexRepository,
    onBack: () -> Unit,
) {
    val materiali by repository.materiali.collectAsStateWithLifecycle(emptyList())
    val movimenti by repository.movimentiMagazzino.collectAsStateWithLifecycle(emptyList())
    val scope = rememberCoroutineScope()
    RecordPage(
        title = Section.Materiali.title,
        rows = materiali.map { m ->
            val giacenza = giacenzaMateriale(m, movimenti)
            // The giacenza in the subtitle and facts is the value from giacenzaMateriale for this
            // row. The status is set to "Sotto scorta" only when sottoScorta is true and stays
            // null otherwise.
            RecordRow(
                id = m.id,
                title = if (m.nome.isBlank()) m.codice else "${m.codice} · ${m.nome}",
                subtitle = listOfNotNull(
                    m.categoria.takeIf { it.isNotBlank() },
                    "Giacenza $giacenza",
                    m.ubicazione.takeIf { it.isNotBlank() },
                ).joinToString(" · "),
                status = if (sottoScorta(m, movimenti)) "Sotto scorta" else null,
                values = mapOf(
                    "codice" to m.codice,
                    "nome" to m.nome,
                    "categoria" to m.categoria,
                    "unita" to m.unita,
                    "scortaMinima" to m.scortaMinima,
                    "ubicazione" to m.ubicazione,
                    "giacenzaIniziale" to m.giacenzaIniziale,
                    "note" to m.note,
                ),
                facts = listOfNotNull(
                    RecordFact("Giacenza", giacenza.toString()),
                    m.scortaMinima.takeIf { it.isNotBlank() }?.let { RecordFact("Scorta min.", it) },
                ),
            )
        },
        emptyText = "Nessun materiale.",
        addLabel = "Nuovo materiale",
        onBack = onBack,
        fields = { row ->
            listOf(
                EditorField("codice", "Codice", row?.values?.get("codice").orEmpty()),
                EditorField("nome", "Nome", row?.values?.get("nome").orEmpty()),
                EditorField("categoria", "Categoria", row?.values?.get("categoria").orEmpty()),
                EditorField("unita", "Unità", row?.values?.get("unita").orEmpty().ifBlank { "pz" }),
                EditorField("scortaMinima", "Scorta minima", row?.values?.get("scortaMinima").orEmpty()),
                EditorField("ubicazione", "Ubicazione", row?.values?.get("ubicazione").orEmpty()),
                EditorField(
                    "giacenzaIniziale", "Giacenza iniziale",
                    row?.values?.get("giacenzaIniziale").orEmpty(),
                ),
                EditorField("note", "Note", row?.values?.get("note").orEmpty(), multiline = true),
            )
        },
        onSave = { id, values ->
            when {
                // A material needs at least one identifier: codice or nome alone is enough; both
                // blank is rejected.
                values.text("codice").isBlank() && values.text("nome").isBlank() ->
                    "Indica codice oppure nome."
                else -> {
                    scope.launch { saveMaterialeFromValues(repository, id, values) }
                    null
                }
            }
        },
        onDelete = { id -> scope.launch { deleteMaterialeById(repository, id) } },
    )
}
