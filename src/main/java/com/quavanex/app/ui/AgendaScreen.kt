/*
 * Compose screen for appointments. It reads the repository's appointment flow, sorts it by parsed
 * date and then time, and shows each entry as a record card. A single editor dialog and the delete
 * dialogs are driven by shared `MutableState` holders, which the row content sets and this screen
 * reads. A `focusId` opens the editor once, as soon as that appointment shows up in the data.
 * Saving turns the editor's values back into an `Appuntamento`, mapping the alert label back to
 * its minutes, and launches the save in the screen's coroutine scope.
 */
package com.quavanex.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Scaffold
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
import com.quavanex.app.agenda.AgendaAlertOptions
import com.quavanex.app.agenda.AgendaAlerts
import com.quavanex.app.data.Appuntamento
import com.quavanex.app.data.QuavaNexRepository
import com.quavanex.app.ui.theme.orange
import com.quavanex.app.ui.theme.page
import com.quavanex.app.ui.theme.slate
import java.time.LocalDate
import kotlinx.coroutines.launch

/** Label of an alert offset in [AgendaAlertOptions]; an offset not listed shows as typed. */
private fun alertLabel(minuti: String) = AgendaAlertOptions.firstOrNull { it.first == minuti.trim() }?.second ?: minuti

/** One appointment: title, date and time, state badge, reference and alert. */
@Composable
fun AgendaRow(item: Appuntamento, onEdit: () -> Unit, onDelete: () -> Unit) {
    // The title falls back to "Appuntamento" when the readable text is blank. The subtitle joins
    // only the non-blank parts, so an appointment with time "09:30" and no date shows just
    // "09:30". The reference fact is left out when blank, but the notification fact is always
    // present.
    val row = RecordRow(
        id = item.id,
        title = readableNoteField(item.titolo, "Appuntamento").ifBlank { "Appuntamento" },
        subtitle = listOf(item.data, item.ora).filter { it.isNotBlank() }.joinToString(" · "),
        status = item.stato,
        values = emptyMap(),
        facts = listOfNotNull(
            readableNoteField(item.riferimento, "Cliente/luogo manoscritto").takeIf { it.isNotBlank() }?.let { RecordFact("", it) },
            RecordFact("Notifica", alertLabel(item.alertMinuti)),
        ),
    )
    RecordCard(row, onEdit, onDelete)
}

/** The editor's fields for [item] (null = new appointment, dated today). */
private fun agendaFields(item: Appuntamento?) = listOf(
    EditorField("data", "Data", item?.data ?: formatEditorDate(LocalDate.now()), isDate = true),
    EditorField("ora", "Ora", item?.ora.orEmpty(), placeholder = "HH:mm"),
    EditorField("titolo", "Titolo", item?.titolo.orEmpty()),
    EditorField("riferimento", "Cliente o luogo", item?.riferimento.orEmpty()),
    EditorField("note", "Note", item?.note.orEmpty(), multiline = true),
    EditorField("alertMinuti", "Notifica", alertLabel(item?.alertMinuti ?: "15"), options = AgendaAlertOptions.map { it.second }),
    EditorField("tipo", "Tipo", item?.tipo ?: "appuntamento"),
    EditorField("stato", "Stato", item?.stato ?: "Programmata", options = listOf("Programmata", "Fatta")),
)

/**
 * Agenda: the appointments by date, each with its alert. A [focusId] (deep link of a notification)
 * opens that appointment; the top bar's "Taccuino" opens the notes.
 */
@Composable
fun AgendaScreen(repository: QuavaNexRepository, onBack: () -> Unit, focusId: Long = -1L) {
    // The flow starts from an empty list, so the "Nessun appuntamento." message appears until the
    // repository's first emission.
    val appuntamenti by repository.appuntamenti.collectAsStateWithLifecycle(emptyList())
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val allowDelete = LocalAllowDelete.current
    val deleteLogger = LocalDeleteLogger.current
    // These holders are kept as `MutableState` objects, not delegated vars, so they can be handed
    // to `AgendaOpenEditor` and `AgendaItemContent`, which set them.
    val editorItem = remember { mutableStateOf<Appuntamento?>(null) }
    val editorOpen = remember { mutableStateOf(false) }
    val denyDelete = remember { mutableStateOf(false) }
    val pendingDelete = remember { mutableStateOf<Appuntamento?>(null) }
    var taccuino by remember { mutableStateOf(false) }
    // Because `remember` is keyed on `focusId`, a new deep link resets the flag and focuses again.
    // The same `focusId` opens the editor only once, even when the list re-emits.
    var didFocus by remember(focusId) { mutableStateOf(false) }
    // The list is re-sorted on each recomposition, by the date from `parseDate` and then the time
    // from `parseTime`.
    val items = appuntamenti.sortedWith(compareBy({ AgendaAlerts.parseDate(it.data) }, { AgendaAlerts.parseTime(it.ora) }))
    // The effect restarts when `focusId` or the list changes, so a deep link that arrives before
    // the data loads still opens its appointment once that appointment is emitted.
    LaunchedEffect(focusId, appuntamenti) {
        val focused = appuntamenti.firstOrNull { it.id == focusId }
        if (!didFocus && focused != null) {
            didFocus = true
            // `AgendaOpenEditor` returns an action, and the trailing `()` runs it at once to fill
            // `editorItem` and open the dialog.
            AgendaOpenEditor(focused, editorItem, editorOpen)()
        }
    }
    // The notes screen replaces this whole screen. Its callback clears `taccuino` to come back.
    // The state remembered above this return survives the switch, but the dialogs below are not
    // shown while the notes screen is open.
    if (taccuino) return TaccuinoScreen(repository) { taccuino = false }

    Scaffold(
        topBar = {
            NavyTopBar(Section.Appuntamenti.title, onBack) {
                // This button is labelled with the Note section's title and only switches to the
                // notes screen.
                TextButton(onClick = { taccuino = true }) { Text(Section.Note.title, color = Color.White) }
            }
        },
        floatingActionButton = {
            ExtendedFloatingActionButton(
                onClick = { editorItem.value = null; editorOpen.value = true },
                icon = ComposableSingletons.RecordChromeTexts.addIcon,
                text = { Text("Nuovo appuntamento") },
                containerColor = orange,
                contentColor = Color.White,
            )
        },
        containerColor = page,
    ) { inner ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(inner),
            contentPadding = PaddingValues(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 88.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // On an empty list, `items(0)` below adds no rows, so this message is the only
            // content.
            if (items.isEmpty()) item { Text("Nessun appuntamento.", color = slate) }
            // Keying rows by id keeps each row's state attached to its appointment when re-sorting
            // moves it. `AgendaNoContentType` gives every row a null content type.
            items(
                items.size,
                key = AgendaItemKey({ it.id }, items),
                contentType = AgendaItemContentType(AgendaNoContentType, items),
            ) { index -> AgendaItemContent(items, index, allowDelete, editorItem, editorOpen, denyDelete, pendingDelete) }
        }
    }
    // The dialog is composed after the `Scaffold`, so it overlays the list. A null `editorItem`
    // means a new appointment.
    if (editorOpen.value) {
        val item = editorItem.value
        EditorDialog(
            title = item?.titolo?.let { readableNoteField(it, "Appuntamento") } ?: "Nuovo appuntamento",
            fields = agendaFields(item),
            onDismiss = { editorOpen.value = false },
            onSave = onSave@{ values ->
                if (values.text("titolo").isBlank()) return@onSave "Il titolo è obbligatorio."
                // The editor shows alert labels, but the stored value is the first element of the
                // matching pair. A value that matches no option is stored as typed, mirroring
                // `alertLabel`.
                val alert = values.text("alertMinuti").let { v -> AgendaAlertOptions.firstOrNull { it.second == v }?.first ?: v }
                // `copy` keeps the id and any fields not set from the editor. A new appointment
                // starts from empty strings and an `updatedAt` of 0L.
                val entity = (item ?: Appuntamento(data = "", ora = "", titolo = "", riferimento = "", note = "", updatedAt = 0L)).copy(
                    data = values.text("data"),
                    ora = values.text("ora"),
                    titolo = values.text("titolo"),
                    riferimento = values.text("riferimento"),
                    note = values.text("note"),
                    alertMinuti = alert,
                    tipo = values.text("tipo"),
                    stato = values.text("stato"),
                )
                // The save runs in `rememberCoroutineScope`, so leaving the screen cancels a save
                // that has not finished.
                scope.launch { saveAgendaAppuntamento(context, entity, repository) }
                // Returning null means no error, as opposed to the message string returned for a
                // blank title.
                null
            },
        )
    }
    if (denyDelete.value) DeleteDeniedDialog(onDismiss = { denyDelete.value = false })
    // `pendingDelete` is cleared before the delete is launched, so the dialog closes right away.
    // `item` is captured by `let`, so the coroutine still has it after the state is cleared.
    pendingDelete.value?.let { item ->
        ConfirmDeleteDialog(
            onConfirm = {
                pendingDelete.value = null
                scope.launch { deleteAgendaAppuntamento(context, item, deleteLogger, repository) }
            },
            onDismiss = { pendingDelete.value = null },
        )
    }
}
