/*
 * Records collaudi di messa in servizio of impianti. A list of cards opens a full-screen editor
 * dialog drawn over it. The editor builds the checklist from the line type of the chosen impianto
 * and stores it as a JSON object mapping each voce to a boolean. readChecklist turns that object
 * back into ticks for the editor and into a ticked/total fact on each card. Saves and deletes are
 * launched in a coroutine scope and handed to saveAndLogCollaudo and deleteCollaudo.
 */
package com.quavanex.app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.quavanex.app.data.CollaudoImpianto
import com.quavanex.app.data.Impianto
import com.quavanex.app.data.QuavaNexRepository
import com.quavanex.app.ui.theme.navy
import com.quavanex.app.ui.theme.orange
import com.quavanex.app.ui.theme.page
import com.quavanex.app.ui.theme.slate
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.time.LocalDate

/**
 * A new collaudo starts with the first esito.
 */
private val esitiCollaudo = listOf("Da verificare", "Conforme", "Non conforme")

/** Checks of a commissioning by line type; a "Misto" impianto gets both lines' checks. */
private fun checklistCollaudo(tipo: String): List<String> {
    // Example: "Misto" gives 3 + 3 + 2 = 8 voci; a blank or unknown tipo gives only the 2 common
    // ones.
    val galvanica = listOf("Raddrizzatori e quadro elettrico", "Vasche, livelli e riscaldamento", "Aspirazione e depurazione")
    val pvd = listOf("Vuoto e tenute camera", "Gas di processo e raffreddamento", "Target e catodi")
    val comuni = listOf("Sicurezze ed emergenze", "Ciclo di prova")
    return when (tipo) {
        "Galvanica" -> galvanica
        "PVD" -> pvd
        "Misto" -> galvanica + pvd
        else -> emptyList()
    } + comuni
}

/** The checklist as stored in checklistJson: {"<voce>": true|false}; unreadable text gives none. */
private fun readChecklist(json: String): Map<String, Boolean> = runCatching {
    // A malformed string makes JSONObject throw, and runCatching turns that into an empty map.
    // optBoolean gives false for a value it cannot read as a boolean.
    val o = JSONObject(json)
    o.keys().asSequence().associateWith { o.optBoolean(it) }
}.getOrDefault(emptyMap())

/** Collaudi di messa in servizio: one card per collaudo, opened in [CollaudoImpiantoEditor]. */
@Composable
fun CollaudoScreen(repository: QuavaNexRepository, onBack: () -> Unit) {
    // The editor reads impianti for its picker and for the preselection lookup.
    val collaudi by repository.collaudiImpianto.collectAsStateWithLifecycle(emptyList())
    val impianti by repository.impianti.collectAsStateWithLifecycle(emptyList())
    val scope = rememberCoroutineScope()
    // editing holds the row being edited and open shows the editor; a null row with open set to
    // true means a new collaudo.
    var editing by remember { mutableStateOf<RecordRow?>(null) }
    var open by remember { mutableStateOf(false) }
    RecordPage(
        title = Section.Collaudo.title,
        rows = collaudi.map { c ->
            val checklist = readChecklist(c.checklistJson)
            // The values map carries the stored fields to the editor as strings. status is null
            // when esito is blank.
            RecordRow(
                id = c.id,
                title = c.impiantoEtichetta.ifBlank { "Impianto #${c.impiantoId}" },
                subtitle = listOf(c.data, c.tipo, c.operatore).filter { it.isNotBlank() }.joinToString(" · "),
                status = c.esito.ifBlank { null },
                values = mapOf(
                    "impiantoId" to c.impiantoId.toString(),
                    "data" to c.data,
                    "checklistJson" to c.checklistJson,
                    "esito" to c.esito,
                    "operatore" to c.operatore,
                    "note" to c.note,
                ),
                facts = listOfNotNull(
                    checklist.takeIf { it.isNotEmpty() }?.let { RecordFact("Checklist", "${it.count { e -> e.value }}/${it.size}") },
                ),
            )
        },
        emptyText = "Nessun collaudo. Si apre dopo un nuovo impianto, oppure da qui.",
        addLabel = "Nuovo collaudo",
        fields = { emptyList() },
        onBack = onBack,
        onSave = { _, _ -> null },
        onDelete = { id -> scope.launch { deleteCollaudo(repository, id) } },
        onOpen = { row ->
            editing = row
            open = true
        },
    )
    // Composed after RecordPage, so the dialog sits over the list.
    if (open) {
        val row = editing
        // The preselection is the impianto whose id is stored in the row; it is null for a new
        // collaudo or when no impianto has that id.
        CollaudoImpiantoEditor(
            row = row,
            impianti = impianti,
            preselectImpianto = impianti.firstOrNull { it.id == row?.values?.get("impiantoId")?.toLongOrNull() },
            onDismiss = { open = false },
            onSave = { entity ->
                scope.launch { saveAndLogCollaudo(repository, entity) }
                open = false
            },
        )
    }
}

/**
 * Collaudo of one impianto: impianto, data, the checklist of its line type, esito, operatore and
 * note. [row] is the collaudo being edited (null = new); "Salva" hands the entity to [onSave]
 * once an impianto is chosen.
 */
@Composable
fun CollaudoImpiantoEditor(
    row: RecordRow?,
    impianti: List<Impianto>,
    preselectImpianto: Impianto?,
    onDismiss: () -> Unit,
    onSave: (CollaudoImpianto) -> Unit,
) {
    // For a new collaudo v is empty, so every field below takes its default.
    val v = row?.values.orEmpty()
    // Keyed on the preselection: a just-saved impianto may reach the list after the editor opens.
    var impianto by remember(preselectImpianto) { mutableStateOf(preselectImpianto) }
    // A new collaudo defaults to today's date, formatted by formatEditorDate.
    var data by remember { mutableStateOf(v["data"].orEmpty().ifBlank { formatEditorDate(LocalDate.now()) }) }
    // A snapshot map seeded from the stored checklist, so each tick recomposes its Checkbox. Keys
    // for voci outside the current list stay in the map but are not saved.
    val checklist = remember { mutableStateMapOf(*readChecklist(v["checklistJson"].orEmpty()).toList().toTypedArray()) }
    var esito by remember { mutableStateOf(v["esito"].orEmpty().ifBlank { esitiCollaudo.first() }) }
    var operatore by remember { mutableStateOf(v["operatore"].orEmpty()) }
    var note by remember { mutableStateOf(v["note"].orEmpty()) }
    var error by remember { mutableStateOf<String?>(null) }
    // tipo follows the chosen impianto, so picking another impianto rebuilds the checklist at
    // once.
    val tipo = impianto?.tipoDaLinee().orEmpty()
    val voci = checklistCollaudo(tipo)
    // Saving needs an impianto. Every current voce is written as true or false, and stored entries
    // for voci no longer listed are dropped. Example: with tipo "PVD" the JSON always has 5 keys.
    val save = {
        val scelto = impianto
        if (scelto == null) {
            error = "Scegli l’impianto."
        } else {
            onSave(
                CollaudoImpianto(
                    id = row?.id ?: 0L,
                    data = data.trim(),
                    impiantoId = scelto.id,
                    impiantoEtichetta = scelto.labelCliente(),
                    tipo = tipo,
                    checklistJson = JSONObject(voci.associateWith { checklist[it] == true }).toString(),
                    esito = esito,
                    operatore = operatore.trim(),
                    note = note.trim(),
                ),
            )
        }
    }
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Scaffold(
            topBar = {
                NavyTopBar(if (row == null) "Nuovo collaudo" else "Modifica collaudo", onDismiss) {
                    // Same save as the bottom button, so the impianto check applies to both.
                    TextButton(onClick = save, content = salva)
                }
            },
            containerColor = page,
        ) { inner ->
            Column(
                modifier = Modifier.fillMaxSize().padding(inner).verticalScroll(rememberScrollState()).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // The menu index maps straight into impianti, since the labels are built in the
                // same order.
                CollaudoScelta("Impianto", impianto?.labelCliente().orEmpty(), impianti.map { it.labelCliente() }) { i ->
                    impianto = impianti[i]
                }
                // A dash stands for a missing impianto or a blank tipo.
                Text(if (tipo.isBlank()) "Tipo linea: —" else "Tipo linea: $tipo", color = slate)
                OutlinedTextField(data, { data = it }, label = dataLabel, singleLine = true, modifier = Modifier.fillMaxWidth())
                Text("Checklist", color = navy, style = MaterialTheme.typography.titleSmall)
                voci.forEach { voce ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // A voce missing from the map counts as unchecked; ticking it adds the
                        // key.
                        Checkbox(checked = checklist[voce] == true, onCheckedChange = { checklist[voce] = it })
                        Text(voce, color = navy)
                    }
                }
                // esito is only ever set from the menu, so it is one of esitiCollaudo unless the
                // stored value was something else.
                CollaudoScelta("Esito", esito, esitiCollaudo) { esito = esitiCollaudo[it] }
                OutlinedTextField(operatore, { operatore = it }, label = operatoreResponsabile, singleLine = true, modifier = Modifier.fillMaxWidth())
                OutlinedTextField(note, { note = it }, label = noteCollaudo, minLines = 3, modifier = Modifier.fillMaxWidth())
                error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                Button(
                    onClick = save,
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(containerColor = orange, contentColor = Color.White),
                    content = salvaCollaudo,
                )
                // Annulla discards the edits by closing the dialog without calling onSave.
                TextButton(onClick = onDismiss, content = annulla)
            }
        }
    }
}

/** A read-only field whose menu offers [options]; [onPick] gets the chosen index. */
@Composable
private fun CollaudoScelta(label: String, value: String, options: List<String>, onPick: (Int) -> Unit) {
    // The menu's open state is local to each field, so two fields never share it.
    var expanded by remember { mutableStateOf(false) }
    Box {
        OutlinedTextField(value, {}, label = { Text(label) }, readOnly = true, modifier = Modifier.fillMaxWidth())
        // A transparent layer over the field opens the menu; a read-only field takes no clicks itself.
        Box(Modifier.matchParentSize().clickable { expanded = true })
        // The menu is anchored to the surrounding Box, so it opens beneath the field.
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // Picking an item reports its index first, then closes the menu.
            options.forEachIndexed { i, option ->
                DropdownMenuItem(text = { Text(option) }, onClick = { onPick(i); expanded = false })
            }
        }
    }
}
