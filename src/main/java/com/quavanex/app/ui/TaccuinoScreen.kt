/*
 * Shows the shop-floor notes as a list and edits them in a full-screen dialog. TaccuinoScreen
 * collects notes, clienti and impianti from the repository and hands four shared state holders to
 * the list's item content; the item content sets them, and the screen reads them back to show the
 * editor, the denied dialog or the delete confirmation. TaccuinoEditor keeps its own copy of every
 * field, seeded from the note or from a new note dated today, and builds the finished Nota only
 * when one of its two save buttons is pressed. Saving and deleting run in the screen's coroutine
 * scope.
 */
package com.quavanex.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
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
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.quavanex.app.data.Cliente
import com.quavanex.app.data.Impianto
import com.quavanex.app.data.Nota
import com.quavanex.app.data.QuavaNexRepository
import com.quavanex.app.ui.theme.navy
import com.quavanex.app.ui.theme.orange
import com.quavanex.app.ui.theme.page
import com.quavanex.app.ui.theme.slate
import java.time.LocalDate
import kotlinx.coroutines.launch

/** One note: what was done, when and where, with its cliente and impianto. */
@Composable
fun TaccuinoRow(nota: Nota, clienteNome: String?, impiantoLabel: String?, onOpen: () -> Unit, onDelete: () -> Unit) {
    // The title falls back twice: titolo, else the readable text of testo (with "Nota manoscritta"
    // as its default), else "Nota". Blank parts of the subtitle are dropped before joining, so a
    // note with ora blank gets "data · dove" with one separator. The Cliente and Impianto facts
    // appear only when their names are non-null.
    val row = RecordRow(
        id = nota.id,
        title = nota.titolo.ifBlank { readableNoteField(nota.testo, "Nota manoscritta").ifBlank { "Nota" } },
        subtitle = listOf(nota.data, nota.ora, nota.dove).filter { it.isNotBlank() }.joinToString(" · "),
        values = emptyMap(),
        facts = listOfNotNull(clienteNome?.let { RecordFact("Cliente", it) }, impiantoLabel?.let { RecordFact("Impianto", it) }),
    )
    // The card gets the same open and delete callbacks for every row, with no pre-check of its
    // own.
    RecordCard(row, onOpen, onDelete)
}

/** Taccuino: the shop-floor notes, newest first, and their editor. */
@Composable
fun TaccuinoScreen(repository: QuavaNexRepository, onBack: () -> Unit) {
    // A plain value, so the list's count and its item content read the same notes.
    val note = repository.note.collectAsStateWithLifecycle(emptyList()).value
    // Both lists start empty until the first emission, and their id maps are rebuilt on every
    // recomposition; with duplicate ids, associateBy keeps the last entry.
    val clienti by repository.clienti.collectAsStateWithLifecycle(emptyList())
    val impianti by repository.impianti.collectAsStateWithLifecycle(emptyList())
    val scope = rememberCoroutineScope()
    val deleteLogger = LocalDeleteLogger.current
    // These four holders are passed as MutableState objects so the item content can write to them.
    // editorItem null with editorOpen true means a new note.
    val editorItem = remember { mutableStateOf<Nota?>(null) }
    val editorOpen = remember { mutableStateOf(false) }
    val denyDelete = remember { mutableStateOf(false) }
    val pendingDelete = remember { mutableStateOf<Nota?>(null) }
    val itemContent = TaccuinoItemContent(
        note, clienti.associateBy { it.id }, impianti.associateBy { it.id }, LocalAllowDelete.current,
        editorItem, editorOpen, denyDelete, pendingDelete,
    )
    Scaffold(
        topBar = { NavyTopBar(Section.Note.title, onBack) },
        floatingActionButton = {
            ExtendedFloatingActionButton(
                onClick = { editorItem.value = null; editorOpen.value = true },
                icon = ComposableSingletons.RecordChromeTexts.addIcon,
                text = { Text("Nuova nota") },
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
            // When there are no notes, only this message shows, because items() below then adds
            // zero rows.
            if (note.isEmpty()) item { Text("Nessuna nota.", color = slate) }
            // Keys come from the note ids through TaccuinoItemsKey. TaccuinoNoContentType returns
            // null for every item, so all rows share one content type.
            items(
                note.size,
                key = TaccuinoItemsKey({ it.id }, note),
                contentType = TaccuinoItemsContentType(TaccuinoNoContentType, note),
            ) { index -> itemContent(this, index) }
        }
    }
    // The save coroutine is launched in the screen's scope, not the editor's, so it keeps running
    // after the editor calls onDismiss right after onSave.
    if (editorOpen.value) {
        TaccuinoEditor(editorItem.value, clienti, impianti, onDismiss = { editorOpen.value = false }) { nota ->
            scope.launch { saveTaccuinoNota(repository, nota) }
        }
    }
    // Shown when the item content refuses a delete; dismissing it only clears the flag.
    if (denyDelete.value) DeleteDeniedDialog(onDismiss = { denyDelete.value = false })
    // The note is captured before pendingDelete is cleared, so the dialog closes at once while the
    // delete runs with the right note.
    pendingDelete.value?.let { nota ->
        ConfirmDeleteDialog(
            onConfirm = {
                pendingDelete.value = null
                scope.launch { deleteTaccuinoNota(deleteLogger, nota, repository) }
            },
            onDismiss = { pendingDelete.value = null },
        )
    }
}

/** A choice among [options] by label; "—" clears it (id 0). */
@Composable
private fun <T> TaccuinoPicker(label: String, selected: String, options: List<T>, name: (T) -> String, onPick: (T?) -> Unit) {
    // Local to each picker, so opening one picker's menu leaves the other closed.
    var expanded by remember { mutableStateOf(false) }
    Box {
        // The field is read-only and ignores input; it only displays the current label, and the
        // menu opens from the trailing icon.
        OutlinedTextField(
            value = selected,
            onValueChange = {},
            readOnly = true,
            label = { Text(label) },
            trailingIcon = { IconButton(onClick = { expanded = true }) { Icon(Icons.Filled.ArrowDropDown, contentDescription = label) } },
            modifier = Modifier.fillMaxWidth(),
        )
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // Picking "—" or any option closes the menu in the same click.
            DropdownMenuItem(text = { Text("—") }, onClick = { onPick(null); expanded = false })
            options.forEach { option -> DropdownMenuItem(text = { Text(name(option)) }, onClick = { onPick(option); expanded = false }) }
        }
    }
}

/**
 * Editor of a note (null = new, dated today): date, time, place, what was done, cliente and
 * impianto (whose lines the note takes), then the note by pen or by keyboard.
 */
@Composable
private fun TaccuinoEditor(
    nota: Nota?,
    clienti: List<Cliente>,
    impianti: List<Impianto>,
    onDismiss: () -> Unit,
    onSave: (Nota) -> Unit,
) {
    // For a new note, the date is today's in editor format, titolo and testo are blank and
    // updatedAt is 0; the other fields take Nota's defaults.
    val base = nota ?: Nota(data = formatEditorDate(LocalDate.now()), titolo = "", testo = "", updatedAt = 0L)
    // remember has no keys, so these copies are seeded once each time the dialog enters
    // composition and are not reset if nota changes while it is open.
    var data by remember { mutableStateOf(base.data) }
    var ora by remember { mutableStateOf(base.ora) }
    var dove by remember { mutableStateOf(base.dove) }
    var titolo by remember { mutableStateOf(base.titolo) }
    // testo holds both the typed text and the ink; notePlainText takes only the typed part to fill
    // the keyboard field.
    var typed by remember { mutableStateOf(notePlainText(base.testo)) }
    // Looked up by id in the current lists; an id of 0, or one no longer listed, leaves the picker
    // empty.
    var cliente by remember { mutableStateOf(clienti.firstOrNull { it.id == base.clienteId }) }
    var impianto by remember { mutableStateOf(impianti.firstOrNull { it.id == base.impiantoId }) }
    // The pad starts from the ink stored in testo, or from an empty string when there is none.
    val ink = rememberSignatureState(noteInkBase64(base.testo).orEmpty())
    // Opens in pen mode only when the note already carries ink; otherwise it opens on the
    // keyboard.
    var mode by remember { mutableStateOf(if (ink.kept.isNotBlank()) TaccuinoWriteMode.Pennino else TaccuinoWriteMode.Tastiera) }
    // copy keeps the note's id and any fields not edited here. Ink and typed text are both encoded
    // whatever the mode, so switching modes never drops the other content. With no cliente or
    // impianto the ids become 0, and the galvanic and PVD lines are copied from the chosen
    // impianto, or blank when there is none.
    val save = {
        onSave(
            base.copy(
                data = data.trim(), ora = ora.trim(), dove = dove.trim(), titolo = titolo.trim(),
                testo = encodeNoteTesto(ink.result(), typed.trim()),
                clienteId = cliente?.id ?: 0L, impiantoId = impianto?.id ?: 0L,
                lineaGalvanica = impianto?.lineaGalvanica.orEmpty(), lineaPvd = impianto?.lineaPvd.orEmpty(),
            ),
        )
        onDismiss()
    }
    // Turning off the platform default width lets the inner Scaffold fill the whole screen.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Scaffold(
            topBar = {
                NavyTopBar(nota?.titolo?.ifBlank { null } ?: Section.Note.title, onDismiss) {
                    // This calls the same save lambda as the bottom button.
                    TextButton(onClick = save, content = ScreenTexts.noteTopBarSaveButtonText)
                }
            },
            containerColor = page,
        ) { inner ->
            Column(
                modifier = Modifier.fillMaxSize().padding(inner).verticalScroll(rememberScrollState()).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Edits change only the local state; nothing reaches the repository until save.
                OutlinedTextField(data, { data = it }, label = ScreenTexts.dateLabel, singleLine = true, modifier = Modifier.fillMaxWidth())
                OutlinedTextField(ora, { ora = it }, label = ScreenTexts.timeLabel, singleLine = true, modifier = Modifier.fillMaxWidth())
                OutlinedTextField(dove, { dove = it }, label = ScreenTexts.placeLabel, singleLine = true, modifier = Modifier.fillMaxWidth())
                OutlinedTextField(titolo, { titolo = it }, label = ScreenTexts.whatWasDoneLabel, modifier = Modifier.fillMaxWidth())
                TaccuinoPicker("Cliente", cliente?.nome.orEmpty(), clienti, { it.nome }) { cliente = it }
                TaccuinoPicker("Impianto", impianto?.labelCliente().orEmpty(), impianti, { it.labelCliente() }) { impianto = it }
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Chips only switch the visible input; both inputs keep their content.
                    FilterChip(mode == TaccuinoWriteMode.Pennino, { mode = TaccuinoWriteMode.Pennino }, label = ScreenTexts.penModeLabel)
                    FilterChip(mode == TaccuinoWriteMode.Tastiera, { mode = TaccuinoWriteMode.Tastiera }, label = ScreenTexts.keyboardModeLabel)
                }
                when (mode) {
                    // The pad has no title or hint and a fixed 260 dp height, drawing into the
                    // same ink state that save reads.
                    TaccuinoWriteMode.Pennino -> SignaturePad(ink, Modifier.fillMaxWidth(), title = "", hint = "", padHeight = 260.dp)
                    TaccuinoWriteMode.Tastiera -> OutlinedTextField(
                        typed, { typed = it }, label = ScreenTexts.noteTextLabel, minLines = 4, modifier = Modifier.fillMaxWidth(),
                    )
                }
                // A second save button at the end of the scrolling form, with the same effect as
                // the one in the top bar.
                Button(
                    onClick = save,
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(containerColor = navy, contentColor = Color.White),
                    content = ScreenTexts.noteSaveButtonText,
                )
            }
        }
    }
}
