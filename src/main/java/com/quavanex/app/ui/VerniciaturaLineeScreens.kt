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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.quavanex.app.data.LineaVerniciatura
import com.quavanex.app.data.Manutenzione
import com.quavanex.app.data.QuavaNexRepository
import com.quavanex.app.ui.theme.Navy
import com.quavanex.app.ui.theme.Orange
import com.quavanex.app.ui.theme.Slate
import java.time.LocalDate
import kotlinx.coroutines.launch

/** Suggerimenti tipo verniciatura: puoi sceglierli o digitare un valore libero. */
val tipiVerniciaturaSuggeriti = listOf(
    "Liquido",
    "Polvere",
    "Cataphoresi",
    "E-coat",
    "Primer",
    "Top coat",
    "Vernice base + trasparente",
    "Altro",
)

/**
 * Suggested interventions for Ordinaria; free text is still accepted.
 */
val interventiVerniciaturaOrdinaria = listOf(
    "Pulizia cabina / forno",
    "Controllo filtri aria",
    "Controllo pistole / pompe",
    "Verifica temperatura forno",
    "Controllo viscosità / prodotto",
    "Pulizia ganci / skid",
    "Controllo ricircolo",
    "Ispezione ugelli",
)

/**
 * Suggested interventions for Straordinaria; free text is still accepted.
 */
val interventiVerniciaturaStraordinaria = listOf(
    "Sostituzione filtri cabina",
    "Manutenzione forno / bruciatori",
    "Riparazione pistola / pompa",
    "Cambio nastro / trasporto",
    "Pulizia completa impianto",
    "Intervento quadro elettrico",
    "Ripristino dopo anomalia",
    "Taratura spessore / colore",
)

@Composable
fun VerniciatureHubScreen(
    repository: QuavaNexRepository,
    onBack: () -> Unit,
    initialLineaId: Long = -1L,
) {
    val linee by repository.lineeVerniciatura.collectAsStateWithLifecycle(emptyList())
    val scope = rememberCoroutineScope()
    // Keyed on initialLineaId, so a caller passing a different id resets the selection.
    var selectedId by remember(initialLineaId) { mutableStateOf(initialLineaId) }
    var editing by remember { mutableStateOf<LineaVerniciatura?>(null) }
    var showNew by remember { mutableStateOf(false) }

    // The id is looked up in the live list. Until the flow emits, or after the line is deleted,
    // this is null and the hub list shows instead, while selectedId is kept.
    val selected = linee.firstOrNull { it.id == selectedId }
    if (selected != null) {
        VerniciaturaLineaScreen(
            repository = repository,
            linea = selected,
            onBack = { selectedId = -1L },
            onEditLinea = { editing = selected; selectedId = -1L },
            onDeletedLinea = { selectedId = -1L },
        )
        return
    }

    // Only one of line screen, editor or list is composed; each branch returns early.
    if (showNew || editing != null) {
        val existing = editing
        val fields = listOf(
            EditorField("nome", "Nome verniciatura", existing?.nome.orEmpty(), placeholder = "Esempio: Verniciatura Nord, Cabina 1, Linea polveri"),
            EditorField(
                "tipoVerniciatura",
                "Tipo verniciatura",
                existing?.tipoVerniciatura.orEmpty(),
                placeholder = "Tocca Liquido / Polvere / … oppure digita il tuo tipo",
                suggestions = tipiVerniciaturaSuggeriti,
            ),
            EditorField("note", "Note", existing?.note.orEmpty(), multiline = true, placeholder = "Ubicazione, prodotto, note libere"),
        )
        EditorDialog(
            title = if (existing == null) "Nuova verniciatura" else "Modifica verniciatura",
            fields = fields,
            onDismiss = { showNew = false; editing = null },
            onSave = { values ->
                val nome = values["nome"].orEmpty().trim()
                if (nome.isBlank()) {
                    "Il nome è obbligatorio."
                } else {
                    scope.launch {
                        repository.saveLineaVerniciatura(
                            LineaVerniciatura(
                                id = existing?.id ?: 0,
                                nome = nome,
                                tipoVerniciatura = values["tipoVerniciatura"].orEmpty().trim(),
                                note = values["note"].orEmpty().trim(),
                            ),
                        )
                        // The dialog flags are cleared only after the save returns, so the
                        // editor stays up while the save runs.
                        showNew = false
                        editing = null
                    }
                    // The string returned for a blank name is the validation message; null means
                    // the values were accepted.
                    null
                }
            },
            helperText = "Dai un nome alla linea (es. Verniciatura Nord) e indica il tipo: scegli un suggerimento oppure scrivilo a mano (liquido, polvere, …).",
        )
        return
    }

    val records = linee.map { l ->
        RecordRow(
            id = l.id,
            title = l.nome,
            subtitle = buildString {
                if (l.tipoVerniciatura.isNotBlank()) append("Tipo ${l.tipoVerniciatura}")
                if (l.note.isNotBlank()) {
                    // Adds a separator only when something is already in the subtitle, so an empty
                    // line gives just the trailing hint.
                    if (isNotEmpty()) append(" · ")
                    append(l.note)
                }
                if (isNotEmpty()) append(" · ")
                append("Tocca per aprire · cestino per eliminare")
            },
            values = mapOf("nome" to l.nome, "tipoVerniciatura" to l.tipoVerniciatura, "note" to l.note),
        )
    }

    RecordPage(
        Section.Verniciature.title,
        records,
        "Nessuna verniciatura. Aggiungi la prima (es. Verniciatura liquido / polvere).",
        "Nuova verniciatura",
        { emptyList() },
        onBack,
        { _, _ -> null },
        { id -> scope.launch { repository.deleteLineaVerniciatura(id) } },
        // Riga nulla = nuova linea, altrimenti apre la linea toccata.
        onOpen = { row -> if (row == null) showNew = true else selectedId = row.id },
        header = {
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Text(
                    "Aggiungi linee di verniciatura con nome e tipo (liquido, polvere, o testo libero). Ogni linea ha ordinaria e straordinaria come PVD/Galvanica.",
                    color = Slate, style = MaterialTheme.typography.bodyMedium,
                )
                if (linee.isNotEmpty()) {
                    Text("Rinomina / tipo", color = Navy, style = MaterialTheme.typography.titleSmall)
                    linee.forEach { l ->
                        TextButton(onClick = { editing = l }, modifier = Modifier.fillMaxWidth()) {
                            Text(
                                "Modifica «${l.nome}»" + l.tipoVerniciatura.takeIf { it.isNotBlank() }?.let { " · $it" }.orEmpty(),
                                modifier = Modifier.fillMaxWidth(),
                            )
                        }
                    }
                }
            }
        },
    )
}

@Composable
fun VerniciaturaLineaScreen(
    repository: QuavaNexRepository,
    linea: LineaVerniciatura,
    onBack: () -> Unit,
    onEditLinea: () -> Unit = {},
    onDeletedLinea: () -> Unit = {},
) {
    val manutenzioni by repository.manutenzioni.collectAsStateWithLifecycle(emptyList())
    val scope = rememberCoroutineScope()
    // Null shows the page. Otherwise the pair holds the maintenance tipo and the record being
    // edited, with null meaning a new record.
    var selected by remember { mutableStateOf<Pair<String, Manutenzione?>?>(null) }
    var confirmDelete by remember { mutableStateOf(false) }
    // Records are tied to a line by its name, not its id, so records saved under an earlier name
    // stop appearing here after the line is renamed.
    val lineaManut = manutenzioni.filter { it.lineaVerniciatura == linea.nome }
    // Exact match: a record with blank or other tipo is in neither chip list but still shows in
    // the page list.
    val ordinaria = lineaManut.filter { it.tipo == "Ordinaria" }
    val straordinaria = lineaManut.filter { it.tipo == "Straordinaria" }

    // Apre l'editor sulla prima manutenzione programmata del tipo, o su una nuova se non ce ne sono.
    fun openManut(tipo: String, list: List<Manutenzione>) {
        selected = tipo to list.firstOrNull { it.stato == "Programmata" }
    }

    val sel = selected
    if (sel != null) {
        val (tipo, manut) = sel
        // Remembered while the dialog is shown, so the default date stays fixed across
        // recompositions.
        val today = remember { LocalDate.now() }
        // Suggestions follow the tipo: straordinaria lists for Straordinaria, ordinaria lists for
        // anything else.
        val intOptions = if (tipo == "Straordinaria") interventiVerniciaturaStraordinaria else interventiVerniciaturaOrdinaria
        EditorDialog(
            title = "Manutenzione $tipo — ${linea.nome}",
            fields = listOf(
                EditorField("data", "Data eseguita", manut?.data?.ifBlank { null } ?: formatEditorDate(today), isDate = true, group = "Date"),
                EditorField("prossima", "Scadenza prossima", manut?.prossima.orEmpty(), isDate = true),
                manutenzioneAlertEditorField(manut?.alertMinuti.orEmpty()),
                EditorField(
                    "intervento",
                    "Intervento",
                    manut?.intervento.orEmpty(),
                    group = "Intervento",
                    multiline = true,
                    suggestions = intOptions,
                    placeholder = "Suggerimento o testo libero",
                ),
                EditorField(
                    "stato",
                    "Stato",
                    manut?.stato?.ifBlank { null } ?: "Programmata",
                    options = listOf("Programmata", "Fatta"),
                ),
                EditorField("note", "Note / testo alert", manut?.note.orEmpty(), multiline = true),
            ),
            onDismiss = { selected = null },
            onSave = { values ->
                scope.launch {
                    // Update when editing an existing record (its id), insert otherwise (id 0).
                    val saved = Manutenzione(
                        id = manut?.id ?: 0,
                        impianto = linea.nome,
                        tipo = tipo,
                        data = values["data"].orEmpty(),
                        prossima = values["prossima"].orEmpty(),
                        stato = values["stato"].orEmpty(),
                        intervento = values["intervento"].orEmpty(),
                        note = values["note"].orEmpty().trim(),
                        lineaVerniciatura = linea.nome,
                        alertMinuti = values["alertMinuti"].orEmpty().trim(),
                    )
                    repository.saveManutenzione(saved)
                }
                null
            },
            helperText = "Programmata = alert + notifica push alle 08:00 della scadenza.",
        )
        return
    }

    RecordPage(
        linea.nome,
        lineaManut.map { m ->
            RecordRow(
                id = m.id,
                title = listOf(m.tipo, m.intervento).filter { it.isNotBlank() }.joinToString(" · ").ifBlank { m.impianto },
                subtitle = buildString {
                    if (m.prossima.isNotBlank()) append("Scadenza ${m.prossima}")
                    if (linea.tipoVerniciatura.isNotBlank()) {
                        if (m.prossima.isNotBlank()) append(" · ")
                        append(linea.tipoVerniciatura)
                    }
                },
                status = if (m.stato == "Programmata") "ALERT" else m.stato,
                values = emptyMap(),
            )
        },
        "Nessuna manutenzione su ${linea.nome}. Usa Ordinaria o Straordinaria in alto.",
        "Manutenzione",
        { emptyList() },
        onBack,
        { _, _ -> null },
        { id -> scope.launch { repository.deleteManutenzione(id) } },
        onOpen = { row ->
            if (row != null) {
                val m = lineaManut.firstOrNull { it.id == row.id }
                // A blank tipo is opened as Ordinaria, so it gets the ordinaria suggestions.
                if (m != null) selected = m.tipo.ifBlank { "Ordinaria" } to m
            } else {
                openManut("Ordinaria", ordinaria)
            }
        },
        header = {
            val alerts = lineaManut.filter { it.stato == "Programmata" }
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                if (linea.tipoVerniciatura.isNotBlank()) {
                    Text("Tipo: ${linea.tipoVerniciatura}", color = Navy, style = MaterialTheme.typography.titleSmall)
                }
                if (linea.note.isNotBlank()) {
                    Text(linea.note, color = Slate, style = MaterialTheme.typography.bodyMedium)
                }
                Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                    TextButton(onClick = onEditLinea) { Text("Modifica linea") }
                    TextButton(onClick = { confirmDelete = true }) { Text("Elimina linea") }
                }
                // Each scheduled record gets an orange box that opens it for editing.
                alerts.forEach { m ->
                    Column(
                        Modifier
                            .fillMaxWidth()
                            .clickable { selected = m.tipo.ifBlank { "Ordinaria" } to m }
                            .background(Orange.copy(alpha = 0.16f), RoundedCornerShape(4.dp))
                            .border(1.dp, Orange, RoundedCornerShape(4.dp))
                            .padding(10.dp),
                    ) {
                        Text("⚠ ALERT ${m.tipo}", color = Orange, style = MaterialTheme.typography.titleSmall)
                        Text(
                            listOfNotNull(
                                m.prossima.takeIf { it.isNotBlank() }?.let { "Scadenza $it" },
                                m.intervento.takeIf { it.isNotBlank() },
                            ).joinToString(" · "),
                            color = Navy,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
            }
        },
        showAdd = false,
        actions = {
            VernManutChip("Ordinaria", ordinaria.any { it.stato == "Programmata" }) {
                // Opens the first scheduled ordinaria record if there is one, otherwise a new
                // record.
                openManut("Ordinaria", ordinaria)
            }
            VernManutChip("Straordinaria", straordinaria.any { it.stato == "Programmata" }) {
                openManut("Straordinaria", straordinaria)
            }
        },
    )

    // Composed after RecordPage, outside the early return, so the confirmation sits over the page.
    if (confirmDelete) {
        AlertDialog(
            onDismissRequest = { confirmDelete = false },
            confirmButton = {
                TextButton(onClick = {
                    scope.launch {
                        // The dialog closes and onDeletedLinea runs only after the delete returns;
                        // the hub then clears its selection.
                        repository.deleteLineaVerniciatura(linea.id)
                        confirmDelete = false
                        onDeletedLinea()
                    }
                }) { Text("Elimina") }
            },
            dismissButton = {
                TextButton(onClick = { confirmDelete = false }) { Text("Annulla") }
            },
            title = { Text("Eliminare «${linea.nome}»?") },
            text = { Text("L'operazione non può essere annullata.") },
        )
    }
}

@Composable
private fun VernManutChip(label: String, alert: Boolean, onClick: () -> Unit) {
    // The label turns orange with ⚠ when the tipo has at least one scheduled record, and is white
    // otherwise.
    TextButton(onClick = onClick) {
        Text(
            if (alert) "$label ⚠" else label,
            color = if (alert) Orange else Color.White,
            maxLines = 1,
            style = MaterialTheme.typography.labelLarge,
        )
    }
}
