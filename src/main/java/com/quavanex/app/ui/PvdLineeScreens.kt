/*
 * Lists, creates, renames, opens and deletes PVD lines held in the repository. Each composition
 * shows exactly one of three views, and the early returns set the priority: first the PvdScreen
 * for the open line, then an EditorDialog for a new or edited line, otherwise the RecordPage list.
 * The local state openId, editor and createNew picks the view. Repository writes run in the
 * coroutine scope and then reset that state, so the list comes back.
 */
package com.quavanex.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.quavanex.app.data.LineaPvd
import com.quavanex.app.data.QuavaNexRepository
import com.quavanex.app.ui.theme.navy
import com.quavanex.app.ui.theme.slate
import kotlinx.coroutines.launch

@Composable
fun PvdLineeHubScreen(
    repository: QuavaNexRepository,
    onBack: () -> Unit,
    initialLineaId: Long = -1L,
    schemiElettrici: @Composable (linea: String, onBack: () -> Unit) -> Unit,
) {
    // Starts empty until the repository flow emits, so an initialLineaId only opens its line once
    // the matching record has arrived; until then the list is shown.
    val linee by repository.lineePvd.collectAsStateWithLifecycle(initialValue = emptyList())
    val scope = rememberCoroutineScope()
    // -1 means no line is open
    var openId by remember(initialLineaId) { mutableStateOf(initialLineaId) }
    var editor by remember { mutableStateOf<LineaPvd?>(null) }
    var createNew by remember { mutableStateOf(false) }

    // Lookup is by id on every recomposition, so an id that is missing or already deleted falls
    // through to the editor or list views.
    val aperta = linee.firstOrNull { it.id == openId }
    if (aperta != null) {
        PvdScreen(
            repository = repository,
            onBack = { openId = -1L },
            linea = aperta.nome,
            section = Section.PvdLinee,
            onEdit = {
                editor = aperta
                openId = -1L
            },
            onDelete = {
                scope.launch {
                    repository.deleteLineaPvd(aperta.id)
                    // Reset only after the delete completes, so the detail screen stays up while
                    // the write is in progress.
                    openId = -1L
                }
            },
            schemiElettrici = schemiElettrici,
        )
        return
    }

    // Editor is filled either by the detail screen's onEdit or by a quick-rename button, while
    // createNew comes from the list's add action.
    if (createNew || editor != null) {
        val originale = editor
        // Captured when the dialog is composed, so the rename check below compares against the
        // name the line had before this edit.
        val nomePrecedente = originale?.nome.orEmpty()
        EditorDialog(
            title = if (originale == null) "Nuova linea PVD" else "Modifica nome linea PVD",
            fields = listOf(
                EditorField(
                    key = "nome",
                    label = "Nome linea PVD",
                    value = originale?.nome.orEmpty(),
                    placeholder = "Esempio: PVD Mariani, PVD 1, Camera nord"
                ),
                EditorField(
                    key = "note",
                    label = "Note",
                    value = originale?.note.orEmpty(),
                    multiline = true,
                    placeholder = "Macchina, ubicazione, referente"
                )
            ),
            onDismiss = {
                createNew = false
                editor = null
            },
            onSave = { values ->
                val nome = values["nome"].orEmpty().trim()
                if (nome.isBlank()) {
                    "Il nome è obbligatorio."
                } else {
                    // The write runs asynchronously while onSave returns right away. A blank or
                    // whitespace-only name instead returns the error text and saves nothing.
                    scope.launch {
                        // A new line is passed with id 0L and an edited one keeps its existing id;
                        // the name and note are trimmed first.
                        repository.saveLineaPvd(
                            LineaPvd(
                                id = originale?.id ?: 0L,
                                nome = nome,
                                note = values["note"].orEmpty().trim(),
                                0L
                            )
                        )
                        // Propagate the rename to records that reference the old name
                        if (originale != null && nomePrecedente.isNotBlank() && nomePrecedente != nome) {
                            // For example, renaming "PVD 1" to "PVD Mariani" calls
                            // rinominaLineaPvd("PVD 1", "PVD Mariani"). A new line, or a save with
                            // the same name, skips this.
                            repository.rinominaLineaPvd(nomePrecedente, nome)
                        }
                        // Cleared only after both writes finish, so the dialog stays composed
                        // until then and afterwards the list view returns.
                        createNew = false
                        editor = null
                        openId = -1L
                    }
                    // Null is the no-error result, in contrast to the message string returned for
                    // a blank name.
                    null
                }
            },
            helperText = "Come per la galvanica: puoi creare, rinominare o eliminare le linee PVD. Esempio: PVD Mariani, Camera 2, Reparto oro."
        )
        return
    }

    // Fields and onSave are no-ops here because all editing goes through the EditorDialog above.
    RecordPage(
        title = Section.PvdLinee.title,
        rows = linee.map { linea ->
            RecordRow(
                id = linea.id,
                title = linea.nome,
                subtitle = listOfNotNull(
                    linea.note?.takeIf { it.isNotBlank() },
                    "Tocca per aprire ricette e manutenzioni"
                ).joinToString(" · "),
                values = mapOf("nome" to linea.nome, "note" to linea.note)
            )
        },
        emptyText = "Nessuna linea PVD. Aggiungi la prima (es. PVD Mariani).",
        addLabel = "Nuova linea PVD",
        fields = { _ -> emptyList() },
        onBack = onBack,
        onSave = { _, _ -> null },
        onDelete = { id -> scope.launch { repository.deleteLineaPvd(id) } },
        onOpen = { row: RecordRow? ->
            if (row == null) {
                // A null row is the list's add action, which opens the empty editor.
                createNew = true
            } else {
                openId = row.id
            }
        },
        header = {
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Text(
                    "Crea linee PVD con il nome che preferisci. Dentro ogni linea: ricette (foglio), manutenzioni ordinaria/straordinaria. In Clienti puoi associare linee e relative manutenzioni.",
                    color = slate,
                    style = MaterialTheme.typography.bodyMedium
                )
                // One rename button per line sets editor directly, so renaming does not need the
                // detail screen to be opened first.
                if (linee.isNotEmpty()) {
                    Text("Rinomina rapida", color = navy, style = MaterialTheme.typography.titleSmall)
                    linee.forEach { linea ->
                        TextButton(
                            onClick = { editor = linea },
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            Text("Modifica «${linea.nome}»", modifier = Modifier.fillMaxWidth())
                        }
                    }
                }
            }
        }
    )
}
