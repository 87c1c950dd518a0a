/*
 * Compose screens for PVD production records, each reading repository flows as lifecycle-aware
 * state that starts as an empty list and showing them through RecordPage. The per-line screen
 * filters cycles and maintenance entries by line name. Its header holds an ordinary and an
 * extraordinary maintenance list, and picking an entry or adding one stores a (type, item) pair in
 * state that swaps the whole page for an EditorDialog. Saves and deletes run on a coroutine scope
 * remembered per composition. The onSave lambdas return a message string when they refuse input,
 * and null as soon as the save coroutine is launched, without waiting for it to finish.
 */
package com.quavanex.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.quavanex.app.data.Manutenzione
import com.quavanex.app.data.QuavaNexRepository
import com.quavanex.app.ui.theme.navy
import com.quavanex.app.ui.theme.slate
import java.time.LocalDate
import kotlinx.coroutines.launch

/** Choice value for a recipe: "<id>|<label>". */
private fun ricettaChoice(id: Long, label: String): String = "$id|$label"

/**
 * Production cycles and maintenance for the PVD line named by linea. Rows and both maintenance
 * lists keep only entries whose line field equals linea exactly, so a line name that differs only
 * in case or spacing matches nothing.
 */
@Composable
fun PvdLineaCicliScreen(repository: QuavaNexRepository, linea: String, section: Section, onBack: () -> Unit) {
    // Until the flow emits, this is the empty initial value, so the page first renders the empty
    // text even when cycles exist.
    val cicliPvd by repository.cicliPvd.collectAsStateWithLifecycle(emptyList())
    // Keyed on both the list and linea, so the filter runs again only when the data or the line
    // changes, not on every recomposition.
    val rows = remember(cicliPvd, linea) { cicliPvd.filter { it.linea == linea } }
    val manutenzioni by repository.manutenzioni.collectAsStateWithLifecycle(emptyList())
    val processiPvd by repository.processiPvd.collectAsStateWithLifecycle(emptyList())
    val macchine by repository.macchine.collectAsStateWithLifecycle(emptyList())
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Each recipe becomes one "id|title" string. That same text is the dropdown option, the stored
    // "ricetta" value of a row, and the input that onSave splits at the first '|' to recover the
    // id.
    val ricette = processiPvd.map { ricettaChoice(it.id, pvdTitle(it)) }
    // Machine label falls back from codice to nome to "Macchina <id>". An empty machine list turns
    // into the single option "Macchina PVD", which lets macchineChoice.first() in the field
    // builder never throw.
    val macchineChoice = macchine.map { m ->
        m.codice.ifBlank { m.nome }.ifBlank { "Macchina ${m.id}" }
    }.ifEmpty { listOf("Macchina PVD") }
    // Null means no dialog is open. Otherwise the pair holds the maintenance type ("Ordinaria" or
    // "Straordinaria") and the entry being edited, or null for a new one.
    var editingManutenzione by remember { mutableStateOf<Pair<String, Manutenzione?>?>(null) }
    // Type is matched by exact string, so a maintenance entry with any other tipo value appears in
    // neither list.
    val ordinarie = remember(manutenzioni, linea) {
        manutenzioni.filter { it.lineaPvd == linea && it.tipo == "Ordinaria" }
    }
    val straordinarie = remember(manutenzioni, linea) {
        manutenzioni.filter { it.lineaPvd == linea && it.tipo == "Straordinaria" }
    }

    // While an edit is pending, only the dialog is composed, and the early return below skips
    // RecordPage entirely. For a new entry, or one with a blank date, "data" starts as today's
    // date formatted by formatEditorDate. "impianto" defaults to linea and "stato" defaults to
    // "Programmata".
    editingManutenzione?.let { (tipo, item) ->
        EditorDialog(
            title = if (item == null) "Manutenzione $tipo — $linea" else "Modifica manutenzione",
            fields = listOf(
                EditorField(
                    key = "data",
                    label = "Data eseguita",
                    value = item?.data?.ifBlank { formatEditorDate(LocalDate.now()) } ?: formatEditorDate(LocalDate.now()),
                    isDate = true,
                    placeholder = "Giorno dell’intervento",
                ),
                EditorField("prossima", "Scadenza prossima", item?.prossima.orEmpty(), isDate = true, placeholder = "Prossimo richiamo"),
                manutenzioneAlertEditorField(item?.alertMinuti.orEmpty()),
                EditorField("impianto", "Impianto / macchina", item?.impianto?.ifBlank { null } ?: linea),
                EditorField("intervento", "Intervento", item?.intervento.orEmpty(), multiline = true, placeholder = "Esempio: pulizia camera"),
                EditorField(
                    "stato",
                    "Stato",
                    item?.stato?.ifBlank { null } ?: "Programmata",
                    listOf("Programmata", "Fatta"),
                    placeholder = "Programmata = alert · Fatta = chiusa",
                ),
                EditorField("note", "Note / alert", item?.note.orEmpty(), multiline = true),
            ),
            onDismiss = { editingManutenzione = null },
            onSave = { values ->
                scope.launch { savePvdManutenzione(values, item, tipo, linea, repository, context) }
                null
            },
            helperText = "Usa il calendario per data eseguita e scadenza. Programmata = alert attivo.",
        )
        // Returning here keeps the page out of the composition while the dialog is up. Clearing
        // editingManutenzione brings the page back on the next recomposition.
        return
    }

    // Subtitle and facts drop blank parts before joining. For example, data "X", blank macchina,
    // revisione "2" and esito "Conforme" give "X · Rev. applicata 2 · Conforme". The "ricetta"
    // value is rebuilt as "id|label" so the editor can preselect the matching option.
    RecordPage(
        title = section.title,
        rows = rows.map { item ->
            RecordRow(
                id = item.id,
                title = item.ricettaEtichetta.ifBlank { linea },
                subtitle = listOfNotNull(
                    item.data.ifBlank { null },
                    item.macchina.ifBlank { null },
                    item.revisioneApplicata.ifBlank { null }?.let { "Rev. applicata $it" },
                    item.esito.ifBlank { null },
                ).joinToString(" · "),
                status = item.stato,
                values = mapOf(
                    "data" to item.data,
                    "macchina" to item.macchina,
                    "ricetta" to ricettaChoice(item.ricettaId, item.ricettaEtichetta),
                    "revisioneApplicata" to item.revisioneApplicata,
                    "stato" to item.stato,
                    "esito" to item.esito,
                    "setpoint" to item.setpoint,
                    "valoriMacchina" to item.valoriMacchina,
                    "risultati" to item.risultati,
                    "note" to item.note,
                ),
                facts = listOfNotNull(
                    item.data.ifBlank { null }?.let { RecordFact("Data", it) },
                    item.macchina.ifBlank { null }?.let { RecordFact("Macchina", it) },
                    item.revisioneApplicata.ifBlank { null }?.let { RecordFact("Rev.", it) },
                ),
            )
        },
        emptyText = "Nessuna scheda di produzione su $linea. Pianifica con ricetta e revisione applicata.",
        addLabel = "Nuovo — $linea",
        fields = { row ->
            val ricetta = row?.values?.get("ricetta").orEmpty().ifBlank { ricette.firstOrNull().orEmpty() }
            val ricettaId = ricetta.substringBefore('|').toLongOrNull()
            listOf(
                EditorField("data", "Data", row?.values?.get("data") ?: "", group = "Pianificazione"),
                EditorField("macchina", "Macchina", row?.values?.get("macchina").orEmpty().ifBlank { macchineChoice.first() }, macchineChoice, group = "Pianificazione"),
                EditorField(
                    "ricetta",
                    "Ricetta archivio",
                    ricetta,
                    ricette.ifEmpty { listOf("Nessuna ricetta") },
                    group = "Pianificazione",
                ),
                EditorField(
                    "revisioneApplicata",
                    "Revisione applicata",
                    row?.values?.get("revisioneApplicata").orEmpty().ifBlank {
                        // The default revision is that of the recipe whose id was parsed from the
                        // row's stored choice, or of the first recipe for a new row. It falls back
                        // to "1" when no recipe matches or its revisione is blank, e.g. a stored
                        // "7|Nero" with no recipe 7 left gives "1".
                        processiPvd.firstOrNull { it.id == ricettaId }?.revisione.orEmpty().ifBlank { "1" }
                    },
                    group = "Pianificazione",
                ),
                EditorField(
                    "stato",
                    "Stato",
                    row?.values?.get("stato").orEmpty().ifBlank { "Programmato" },
                    listOf("Programmato", "In corso", "Chiuso"),
                    group = "Pianificazione",
                ),
                EditorField("setpoint", "Parametri impostati (setpoint)", row?.values?.get("setpoint") ?: "", multiline = true, group = "Tre informazioni separate"),
                EditorField("valoriMacchina", "Valori registrati dalla macchina", row?.values?.get("valoriMacchina") ?: "", multiline = true, group = "Tre informazioni separate"),
                EditorField("risultati", "Risultati controllo finale", row?.values?.get("risultati") ?: "", multiline = true, group = "Tre informazioni separate"),
                EditorField(
                    "esito",
                    "Esito",
                    row?.values?.get("esito").orEmpty().ifBlank { "Da verificare" },
                    listOf("Conforme", "Non conforme", "Da verificare"),
                    group = "Tre informazioni separate",
                ),
                EditorField("note", "Note", row?.values?.get("note") ?: "", multiline = true, group = "Tre informazioni separate"),
            )
        },
        onBack = onBack,
        onSave = { id, values ->
            if (processiPvd.isEmpty()) {
                "Crea prima almeno una ricetta PVD."
            } else {
                // When no recipes exist, the editor offers only "Nessuna ricetta", but that text
                // is never parsed because the empty-list check above rejects the save first.
                val ricettaText = values.text("ricetta")
                // toLongOrNull yields null for a blank choice or one whose part before '|' is not
                // a number. That case is answered with the prompt below instead of saving.
                val ricettaId = ricettaText.substringBefore('|').toLongOrNull()
                if (ricettaId == null) {
                    "Scegli la ricetta."
                } else {
                    // The label is the text after '|' (the whole text if it has none), else the
                    // title of the recipe, which may no longer be in processiPvd.
                    val pvd = processiPvd.firstOrNull { it.id == ricettaId }
                    // pvd is null when the chosen id no longer matches a recipe; it is passed
                    // through as is, alongside the raw choice text.
                    scope.launch { savePvdCiclo(repository, id, values, ricettaId, ricettaText, linea, pvd) }
                    // Null goes back to RecordPage at once, before savePvdCiclo has run.
                    null
                }
            }
        },
        onDelete = { id -> scope.launch { repository.deleteCicloPvd(id) } },
        header = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Section titles sit in the header, so they appear above the production rows
                // together with the two maintenance lists.
                Text("Manutenzione ordinaria", color = navy, style = MaterialTheme.typography.titleMedium)
                // Opening or adding sets editingManutenzione with the fixed type "Ordinaria", and
                // that switches this composable into dialog mode on the next recomposition.
                ManutenzioneMiniList(
                    empty = "Nessuna ordinaria su $linea.",
                    rows = ordinarie,
                    onAdd = { editingManutenzione = "Ordinaria" to null },
                    onOpen = { editingManutenzione = "Ordinaria" to it },
                )
                // Same layout as the ordinary section, but it sets the type "Straordinaria".
                Text("Manutenzione straordinaria", color = navy, style = MaterialTheme.typography.titleMedium)
                // Its rows come from the straordinarie filter, so an entry shows up in only one of
                // the two lists.
                ManutenzioneMiniList(
                    empty = "Nessuna straordinaria su $linea.",
                    rows = straordinarie,
                    onAdd = { editingManutenzione = "Straordinaria" to null },
                    onOpen = { editingManutenzione = "Straordinaria" to it },
                )
                // This heading labels the cycle rows that RecordPage draws below the header.
                Text("Produzione — $linea", color = navy, style = MaterialTheme.typography.titleMedium)
            }
        },
    )
}

/**
 * Compact clickable list of maintenance entries: each entry is a full-width text button that calls
 * onOpen with that item. The list ends with an add button.
 */
@Composable
private fun ManutenzioneMiniList(
    empty: String,
    rows: List<Manutenzione>,
    onAdd: () -> Unit,
    onOpen: (Manutenzione) -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
        // With no entries, only the muted empty text is shown before the add button.
        if (rows.isEmpty()) {
            Text(empty, color = slate, style = MaterialTheme.typography.bodySmall)
        } else {
            rows.forEach { item ->
                TextButton(
                    onClick = { onOpen(item) },
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    // Label joins the non-blank impianto, intervento and stato with " · ". An
                    // entry with all three blank gets an empty label, but its button can still be
                    // clicked.
                    Text(
                        listOfNotNull(
                            item.impianto.ifBlank { null },
                            item.intervento.ifBlank { null },
                            item.stato.ifBlank { null },
                        ).joinToString(" · "),
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
            }
        }
        // The add button is shown whether or not the list is empty.
        TextButton(onClick = onAdd) {
            Icon(Icons.Default.Add, contentDescription = null)
            Text(" Aggiungi")
        }
    }
}

/**
 * Fixes the line to "PVD 1" and uses the Section.Pvd1 title, so it only shows cycles and
 * maintenance whose line field is exactly that string.
 */
@Composable
fun PvdCicliScreen(repository: QuavaNexRepository, onBack: () -> Unit) =
    PvdLineaCicliScreen(repository, "PVD 1", Section.Pvd1, onBack)

/**
 * Flat list of PVD tests with no filtering and no header.
 */
@Composable
fun PvdProveScreen(repository: QuavaNexRepository, onBack: () -> Unit) {
    // Starts as an empty list until the repository flow emits.
    val rows by repository.provePvd.collectAsStateWithLifecycle(emptyList())
    // The remembered scope is tied to this composition, so a save or delete launched just before
    // leaving the screen is cancelled with it.
    val scope = rememberCoroutineScope()
    RecordPage(
        title = Section.PvdProve.title,
        rows = rows.map {
            // Title falls back from campione to riferimento to "Prova PVD". Status is null when
            // approvazione is blank, while the editor preselects "Da verificare" for that case.
            RecordRow(
                id = it.id,
                title = it.campione.ifBlank { it.riferimento.ifBlank { "Prova PVD" } },
                subtitle = listOfNotNull(
                    it.data.ifBlank { null },
                    it.spessore.ifBlank { null }?.let { value -> "Spessore $value" },
                    it.coloreOttenuto.ifBlank { null },
                    it.difetti.ifBlank { null },
                ).joinToString(" · "),
                status = it.approvazione.ifBlank { null },
                values = mapOf(
                    "data" to it.data,
                    "riferimento" to it.riferimento,
                    "campione" to it.campione,
                    "spessore" to it.spessore,
                    "coloreOttenuto" to it.coloreOttenuto,
                    "difetti" to it.difetti,
                    "approvazione" to it.approvazione,
                    "note" to it.note,
                ),
                facts = listOfNotNull(
                    it.data.ifBlank { null }?.let { value -> RecordFact("Data", value) },
                    it.spessore.ifBlank { null }?.let { value -> RecordFact("Spessore", value) },
                    it.approvazione.ifBlank { null }?.let { value -> RecordFact("Esito", value) },
                ),
            )
        },
        emptyText = "Nessuna prova PVD.",
        addLabel = "Nuova prova PVD",
        fields = { row ->
            listOf(
                EditorField("data", "Data", row?.values?.get("data") ?: ""),
                EditorField("riferimento", "Riferimento", row?.values?.get("riferimento") ?: ""),
                EditorField("campione", "Campione", row?.values?.get("campione") ?: ""),
                EditorField("spessore", "Spessore", row?.values?.get("spessore") ?: ""),
                EditorField("coloreOttenuto", "Colore ottenuto", row?.values?.get("coloreOttenuto") ?: ""),
                EditorField("difetti", "Difetti", row?.values?.get("difetti") ?: "", multiline = true),
                EditorField("approvazione", "Approvazione", row?.values?.get("approvazione").orEmpty().ifBlank { "Da verificare" }, listOf("Approvata", "Respinta", "Da verificare")),
                EditorField("note", "Note", row?.values?.get("note") ?: "", multiline = true),
            )
        },
        onBack = onBack,
        onSave = { id, values ->
            scope.launch { savePvdProva(repository, id, values) }
            null
        },
        onDelete = { id -> scope.launch { repository.deleteProvaPvd(id) } },
    )
}
