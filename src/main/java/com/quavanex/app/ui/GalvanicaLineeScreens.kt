/*
 * Compose screens for electroplating lines and their maintenance records, both fed by flows from
 * QuavaNexRepository. GalvanicheHubScreen shows one view at a time: an open line, a name editor,
 * or the line list. Which one depends on selectedLineaId, galvanicaCreating and galvanicaEdit, and
 * resetting them goes back to the list. GalvanicaLineaScreen matches maintenance records to a line
 * by name and splits them by type. It shows them with alert banners and replaces itself with an
 * editor dialog or the caller's schemiElettrici content while one is open. Every save or delete is
 * handed to a helper launched in the screen's coroutine scope.
 */
package com.quavanex.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.quavanex.app.data.LineaGalvanica
import com.quavanex.app.data.Manutenzione
import com.quavanex.app.data.QuavaNexRepository
import com.quavanex.app.ui.theme.Navy
import com.quavanex.app.ui.theme.Orange
import com.quavanex.app.ui.theme.Slate
import java.time.LocalDate
import kotlinx.coroutines.launch

/**
 * Tank numbers "1" through "30" as strings, offered as options for the numeroVasca field, where an
 * empty entry is placed in front so that no tank can be chosen.
 */
val numeriVascaGalvanica = (1..30).map { it.toString() }

/**
 * Suggested tank or bath types for the tipoVasca field, which also accepts custom text; the editor
 * preselects "Nichel" when a record has none.
 */
val tipiVascaGalvanicaSuggeriti = listOf(
    "Sgrassatura",
    "Attivazione",
    "Rame",
    "Nichel",
    "Oro",
    "Argento",
    "Risciacquo",
    "Passivazione",
    "Recupero",
    "Altro"
)

/**
 * Intervention suggestions used when the editor's type is anything other than "Straordinaria",
 * including records opened with a blank type.
 */
val interventiGalvanicaOrdinaria = listOf(
    "Controllo livello vasca",
    "Misura pH / temperatura",
    "Aggiunta prodotto",
    "Cambio sachetti filtro",
    "Pulizia vasca",
    "Controllo anodi",
    "Verifica ricircolo / pompe",
    "Controllo riscaldamento"
)

/**
 * Intervention suggestions used only when the editor's type is exactly "Straordinaria".
 */
val interventiGalvanicaStraordinaria = listOf(
    "Svuotamento e pulizia completa vasca",
    "Sostituzione filtro / cartucce",
    "Riparazione pompa / ricircolo",
    "Sostituzione anodi",
    "Rabbocco / rinnovo bagno",
    "Intervento su riscaldamento",
    "Ripristino dopo anomalia",
    "Manutenzione impianto ausiliario"
)

/**
 * ELENCO GALVANICHE: ogni voce e' una linea. [schemiElettrici] mostra gli schemi elettrici di una
 * linea (per nome) fino al suo onBack.
 */
@Composable
fun GalvanicheHubScreen(
    repository: QuavaNexRepository,
    onBack: () -> Unit,
    initialLineaId: Long = -1L,
    schemiElettrici: @Composable (lineaGalvanica: String, onBack: () -> Unit) -> Unit
) {
    // The list starts empty until the flow emits, so a line requested through initialLineaId is
    // not found on the first frames; it opens once the lines arrive, because selectedLineaId keeps
    // the id.
    val linee by repository.lineeGalvanica.collectAsStateWithLifecycle(initialValue = emptyList())
    val scope = rememberCoroutineScope()
    // Keyed by initialLineaId, so a new id from the caller replaces the current selection; -1
    // means no line is open.
    var selectedLineaId by remember(initialLineaId) { mutableStateOf(initialLineaId) }
    var galvanicaEdit by remember { mutableStateOf<LineaGalvanica?>(null) }
    var galvanicaCreating by remember { mutableStateOf(false) }
    // An id that is not in the current list, for example a deleted line, yields null and the list
    // is shown instead.
    val openLinea = linee.firstOrNull { it.id == selectedLineaId }

    // The open line replaces the whole hub. Each of its callbacks resets the selection to -1, and
    // the rename callback also loads that line into the name editor.
    if (openLinea != null) {
        GalvanicaLineaScreen(
            repository = repository,
            linea = openLinea,
            onBack = { selectedLineaId = -1L },
            onEditLinea = {
                galvanicaEdit = openLinea
                selectedLineaId = -1L
            },
            onDeletedLinea = { selectedLineaId = -1L },
            schemiElettrici = schemiElettrici
        )
        // Returning here keeps the list from also being composed under the open line.
        return
    }

    // The editor serves both cases: galvanicaCreating alone means a new line, a non-null
    // galvanicaEdit means renaming that line.
    if (galvanicaCreating || galvanicaEdit != null) {
        val edit = galvanicaEdit
        // The name before editing is captured here and is empty when creating. salvaLineaGalvanica
        // receives it alongside the new name.
        val nomeOriginale = edit?.nome.orEmpty()
        EditorDialog(
            title = if (edit == null) "Nuova galvanica" else "Modifica nome galvanica",
            fields = listOf(
                EditorField(
                    "nome",
                    "Nome galvanica",
                    edit?.nome.orEmpty(),
                    placeholder = "Esempio: Galvanica Alfa, Linea oro, Reparto 2"
                ),
                EditorField("note", "Note", edit?.note.orEmpty(), multiline = true, placeholder = "Ubicazione, referente, note libere")
            ),
            onDismiss = {
                galvanicaEdit = null
                galvanicaCreating = false
            },
            onSave = { values ->
                val nome = values["nome"].orEmpty().trim()
                if (nome.isBlank()) {
                    "Il nome è obbligatorio."
                } else {
                    // A blank name returns the message and skips the save. Otherwise the save is
                    // launched and null is returned at once, without waiting for it to finish. The
                    // three setters let salvaLineaGalvanica change this screen's creating, editing and
                    // selection state.
                    scope.launch {
                        // A null edit is passed as is, which tells the helper the line is new; the
                        // trimmed name is passed separately from the raw values map.
                        salvaLineaGalvanica(repository, edit, nome, values, nomeOriginale, { galvanicaCreating = it }, { galvanicaEdit = it }, { selectedLineaId = it })
                    }
                    null
                }
            },
            helperText = "Puoi creare, rinominare o eliminare (cestino in lista) le galvaniche. Esempio nome: Galvanica Alfa."
        )
        // Returning here keeps the dialog as the only content while creating or renaming.
        return
    }

    // RecordPage gets no fields and a save that does nothing, because adding and opening are
    // routed through onOpen to this screen's own state. A note "Reparto 2" gives the subtitle
    // "Reparto 2 · Tocca per aprire · cestino per eliminare", and a blank note leaves only the
    // hint.
    RecordPage(
        title = Section.Galvaniche.title,
        rows = linee.map { RecordRow(it.id, it.nome, listOfNotNull(it.note.ifBlank { null }, "Tocca per aprire · cestino per eliminare").joinToString(" · "), values = mapOf("nome" to it.nome, "note" to it.note)) },
        onBack = onBack,
        fields = { _ -> emptyList() },
        onSave = { _, _ -> null },
        onDelete = { id -> scope.launch { eliminaLineaGalvanica(repository, id) } },
        emptyText = "Nessuna galvanica. Aggiungi la prima (es. Galvanica Alfa).",
        addLabel = "Nuova galvanica",
        onOpen = { row -> if (row == null) galvanicaCreating = true else selectedLineaId = row.id },
        header = {
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Text(
                    "Aggiungi galvaniche con il nome di reparto. Tocca una voce per aprirla, usa il cestino per eliminarla. Dentro puoi modificare il nome.",
                    color = Slate,
                    style = MaterialTheme.typography.bodyMedium
                )
                // Each quick rename button opens the name editor for its line without opening the
                // line itself.
                if (linee.isNotEmpty()) {
                    Text("Rinomina rapida", color = Navy, style = MaterialTheme.typography.titleSmall)
                    linee.forEach { linea ->
                        TextButton(
                            modifier = Modifier.fillMaxWidth(),
                            onClick = { galvanicaEdit = linea }
                        ) {
                            Text("Modifica «${linea.nome}»", modifier = Modifier.fillMaxWidth())
                        }
                    }
                }
            }
        }
    )
}

/**
 * Shows one line's maintenance records with Ordinaria and Straordinaria chips, alert banners for
 * records still "Programmata", and optional rename/delete and wiring diagram buttons.
 * initialManutenzioneId opens that record's editor once, when it appears in the data;
 * showLineaAdmin hides the rename and delete buttons.
 */
@Composable
fun GalvanicaLineaScreen(
    repository: QuavaNexRepository,
    linea: LineaGalvanica,
    onBack: () -> Unit,
    onEditLinea: () -> Unit = {},
    onDeletedLinea: () -> Unit = {},
    initialManutenzioneId: Long = -1L,
    showLineaAdmin: Boolean = true,
    schemiElettrici: @Composable (lineaGalvanica: String, onBack: () -> Unit) -> Unit
) {
    // Every maintenance record is collected and filtered here by the line's name, so records
    // follow a line only while their lineaGalvanica text matches linea.nome.
    val manutenzioni by repository.manutenzioni.collectAsStateWithLifecycle(initialValue = emptyList())
    val schemiLinea by repository.schemiByLineaGalvanica(linea.nome)
        .collectAsStateWithLifecycle(initialValue = emptyList())
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Null means no editor; otherwise the pair holds the editor's type and the record to edit, or
    // null for a new record.
    var manutEdit by remember { mutableStateOf<Pair<String, Manutenzione?>?>(null) }
    // The MutableState object is kept as well as the delegate so that eliminaLineaConferma can
    // close the confirmation itself.
    val confirmDeleteLineaState = remember { mutableStateOf(false) }
    var confirmDeleteLinea by confirmDeleteLineaState
    var openSchemiLinea by remember { mutableStateOf(false) }
    // Keyed by initialManutenzioneId, so a different requested record can be opened once again.
    var openedInitial by remember(initialManutenzioneId) { mutableStateOf(false) }

    // While open, the diagrams for this line's name replace the whole screen, and their back
    // action returns here.
    if (openSchemiLinea) {
        schemiElettrici(linea.nome) { openSchemiLinea = false }
        return
    }

    val allByLinea = remember(manutenzioni, linea.nome) {
        manutenzioni.filter { it.lineaGalvanica == linea.nome }
    }
    // Records whose type is neither "Ordinaria" nor "Straordinaria" still appear in the rows, but
    // they count toward neither chip.
    val ordinarie = remember(allByLinea) { allByLinea.filter { it.tipo == "Ordinaria" } }
    val straordinarie = remember(allByLinea) { allByLinea.filter { it.tipo == "Straordinaria" } }

    // Apre una sola volta l'editor della manutenzione richiesta all'ingresso.
    LaunchedEffect(manutenzioni, initialManutenzioneId) {
        // After the first opening, or without a positive id, the effect does nothing, so later
        // list updates do not reopen a dismissed editor.
        if (openedInitial || initialManutenzioneId <= 0L) return@LaunchedEffect
        // Because the effect is keyed by manutenzioni, it runs again when the list emits and finds
        // a record that was missing at first.
        val man = manutenzioni.firstOrNull { it.id == initialManutenzioneId } ?: return@LaunchedEffect
        // A record with a blank type opens as "Ordinaria", the same default used when a row or
        // banner is tapped.
        val tipo = man.tipo.ifBlank { "Ordinaria" }
        manutEdit = tipo to man
        openedInitial = true
    }

    // While a record is being edited, the dialog replaces the page and the delete confirmation.
    manutEdit?.let { (tipo, man) ->
        val dataDefault = remember { formatEditorDate(LocalDate.now()) }
        val interventoSuggerimenti = if (tipo == "Straordinaria") interventiGalvanicaStraordinaria else interventiGalvanicaOrdinaria
        // Defaults for a new or incomplete record: the date is today, formatted once by
        // formatEditorDate; the tank type is "Nichel"; the state is "Programmata". Fields keep any
        // value already stored.
        EditorDialog(
            title = "Manutenzione $tipo — ${linea.nome}",
            fields = listOf(
                EditorField(
                    "data",
                    "Data eseguita",
                    man?.data.orEmpty().ifBlank { dataDefault },
                    group = "Date",
                    isDate = true,
                    placeholder = "Giorno dell’intervento"
                ),
                EditorField(
                    "prossima",
                    "Scadenza prossima",
                    man?.prossima.orEmpty(),
                    isDate = true,
                    placeholder = "Attiva push se Programmata"
                ),
                manutenzioneAlertEditorField(
                    initialMinuti = man?.alertMinuti.orEmpty()
                ),
                EditorField(
                    "numeroVasca",
                    "Numero vasca",
                    man?.numeroVasca.orEmpty(),
                    options = listOf("") + numeriVascaGalvanica,
                    group = "Vasca",
                    allowCustom = true,
                    placeholder = "Scegli da 1 a 30"
                ),
                EditorField(
                    "tipoVasca",
                    "Tipo vasca / bagno",
                    man?.tipoVasca?.ifBlank { null } ?: "Nichel",
                    options = tipiVascaGalvanicaSuggeriti,
                    allowCustom = true,
                    placeholder = "Sgrassatura, Nichel, Oro…"
                ),
                EditorField(
                    "intervento",
                    "Intervento",
                    man?.intervento.orEmpty(),
                    multiline = true,
                    group = "Intervento",
                    placeholder = "Tocca un suggerimento oppure scrivi a mano",
                    suggestions = interventoSuggerimenti
                ),
                EditorField(
                    "stato",
                    "Stato",
                    man?.stato.orEmpty().ifBlank { "Programmata" },
                    options = listOf("Programmata", "Fatta"),
                    placeholder = "Programmata = alert · Fatta = chiusa"
                ),
                EditorField("note", "Note / testo alert", man?.note.orEmpty(), multiline = true)
            ),
            onDismiss = { manutEdit = null },
            onSave = { values ->
                scope.launch {
                    // The saved values go to the helper together with the original record, null
                    // for a new one, and with this line and the editor's type; onSave returns null
                    // at once without waiting for the save.
                    salvaManutenzioneLinea(values, man, linea, tipo, repository, context)
                }
                null
            },
            helperText = "Scegli numero vasca (1–30), tipo vasca e intervento (suggerimento o testo libero). Programmata = alert + notifica push alle 08:00 della scadenza."
        )
        return
    }

    // Prefills with the first record of that type still "Programmata". For example, with one
    // "Fatta" and one "Programmata" Ordinaria record, the chip opens the latter; with none, a new
    // record is started.
    fun openManut(tipo: String, preFill: List<Manutenzione>) {
        manutEdit = tipo to preFill.firstOrNull { it.stato == "Programmata" }
    }

    // Row titles join type, tank number and tank type, so "Ordinaria", "5", "Nichel" gives
    // "Ordinaria · Vasca 5 · Nichel". If all three are blank, the title falls back to impianto;
    // state "Programmata" is shown as the status "ALERT".
    RecordPage(
        title = linea.nome,
        rows = allByLinea.map { m ->
            val sub = listOfNotNull(
                m.tipo.ifBlank { null },
                m.numeroVasca.takeIf { it.isNotBlank() }?.let { "Vasca $it" },
                m.tipoVasca.ifBlank { null }
            ).joinToString(" · ").ifBlank { m.impianto }
            // The detail line joins the intervention and "Scadenza <date>", skipping the parts
            // that are blank, so it can be empty.
            val dettaglio = listOfNotNull(
                m.intervento.ifBlank { null },
                m.prossima.ifBlank { null }?.let { "Scadenza $it" }
            ).joinToString(" · ")
            RecordRow(
                id = m.id,
                title = sub,
                subtitle = dettaglio,
                status = if (m.stato == "Programmata") "ALERT" else m.stato,
                values = emptyMap()
            )
        },
        onBack = onBack,
        fields = { _ -> emptyList() },
        onSave = { _, _ -> null },
        onDelete = { id -> scope.launch { annullaManutenzioneLinea(context, id, repository) } },
        emptyText = "Nessuna manutenzione su ${linea.nome}. Usa Ordinaria o Straordinaria in alto.",
        addLabel = "Manutenzione",
        onOpen = { row ->
            if (row == null) {
                // A null row is handled as a request for an Ordinaria record, the same as tapping
                // the Ordinaria chip.
                openManut("Ordinaria", ordinarie)
            } else {
                // An existing row opens with the record's own type, so Straordinaria records get
                // the extraordinary suggestions.
                allByLinea.firstOrNull { it.id == row.id }?.let { m ->
                    manutEdit = (m.tipo.ifBlank { "Ordinaria" }) to m
                }
            }
        },
        header = {
            val activeAlerts = allByLinea.filter { it.stato == "Programmata" }
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                if (linea.note.isNotBlank()) {
                    Text(linea.note, color = Slate, style = MaterialTheme.typography.bodyMedium)
                }
                // Rename hands control back to the caller through onEditLinea; delete only raises
                // the confirmation flag checked below the page.
                if (showLineaAdmin) {
                    Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                        TextButton(onClick = onEditLinea) { Text("Rinomina") }
                        TextButton(onClick = { confirmDeleteLinea = true }) { Text("Elimina galvanica") }
                    }
                }
                // The wiring diagram button appears only when at least one diagram matches this
                // line's name, and shows their count.
                if (schemiLinea.isNotEmpty()) {
                    TextButton(
                        modifier = Modifier.fillMaxWidth(),
                        onClick = { openSchemiLinea = true }
                    ) {
                        Text("Schemi elettrici (${schemiLinea.size})", modifier = Modifier.fillMaxWidth())
                    }
                }
                // Each open alert is a tappable orange banner that opens its record's editor; a
                // blank tank number is shown as "—".
                activeAlerts.forEach { alert ->
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { manutEdit = (alert.tipo.ifBlank { "Ordinaria" }) to alert }
                            .background(Orange.copy(alpha = 0.16f), RoundedCornerShape(4.dp))
                            .border(1.dp, Orange, RoundedCornerShape(4.dp))
                            .padding(10.dp),
                        verticalArrangement = Arrangement.Top
                    ) {
                        Text(
                            "⚠ ALERT ${alert.tipo} · Vasca ${alert.numeroVasca.ifBlank { "—" }}",
                            color = Orange,
                            style = MaterialTheme.typography.titleSmall
                        )
                        Text(
                            listOfNotNull(
                                alert.prossima.ifBlank { null }?.let { "Scadenza $it" },
                                alert.intervento.ifBlank { null }
                            ).joinToString(" · "),
                            color = Navy,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
            }
        },
        showAdd = false,
        actions = {
            GalvManutChip("Ordinaria", alert = ordinarie.any { it.stato == "Programmata" }) {
                // Both chips go through openManut, each with its own filtered list, so a pending
                // record of that type is reopened instead of a new one being created.
                openManut("Ordinaria", ordinarie)
            }
            GalvManutChip("Straordinaria", alert = straordinarie.any { it.stato == "Programmata" }) {
                openManut("Straordinaria", straordinarie)
            }
        }
    )

    // Shown above the page after "Elimina galvanica"; Annulla or dismissing only clears the flag.
    if (confirmDeleteLinea) {
        AlertDialog(
            onDismissRequest = { confirmDeleteLinea = false },
            title = { Text("Eliminare «${linea.nome}»?") },
            text = { Text("Eliminare anche le manutenzioni su questa galvanica.") },
            confirmButton = {
                TextButton(onClick = {
                    scope.launch {
                        // The helper receives the state object and onDeletedLinea, letting it
                        // close this dialog and send the hub back to its list.
                        eliminaLineaConferma(repository, linea, onDeletedLinea, confirmDeleteLineaState)
                    }
                }) { Text("Elimina") }
            },
            dismissButton = { TextButton(onClick = { confirmDeleteLinea = false }) { Text("Annulla") } }
        )
    }
}

/**
 * Marks a chip with "⚠" in orange when its type has a pending record; otherwise the label is plain
 * white, on a single line.
 */
@Composable
private fun GalvManutChip(label: String, alert: Boolean, onClick: () -> Unit) {
    TextButton(onClick = onClick) {
        Text(
            if (alert) "$label ⚠" else label,
            color = if (alert) Orange else Color.White,
            style = MaterialTheme.typography.labelLarge,
            maxLines = 1
        )
    }
}
