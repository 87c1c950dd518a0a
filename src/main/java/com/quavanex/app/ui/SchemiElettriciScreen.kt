/*
 * Manages folders of electrical schematics kept on the device. It has a folder list, a create/edit
 * dialog and a per-folder detail view where files are imported, opened, shared, renamed and
 * deleted. The top composable collects folders, plants and both line lists from the repository as
 * lifecycle-aware state. Local state then picks one view: the editor when showNew or editing is
 * set, the detail when selectedId matches a folder, otherwise the list. Focus parameters narrow
 * the list to folders linked to one plant or line, hide creation, and swap Modifica for Dissocia,
 * which saves a copy with that link cleared. The bottom helpers copy picked documents into a
 * directory, infer MIME types from extensions and pass files to other apps as FileProvider URIs.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.quavanex.app.ui

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.quavanex.app.data.Impianto
import com.quavanex.app.data.QuavaNexRepository
import com.quavanex.app.data.SchemaCartella
import com.quavanex.app.data.SchemaFile
import com.quavanex.app.ui.theme.Navy
import com.quavanex.app.ui.theme.Orange
import com.quavanex.app.ui.theme.Page
import com.quavanex.app.ui.theme.Slate
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

// MIME types accepted by the file picker (PDF, Excel, CSV, images).
private val SchemiMimeTypes = arrayOf(
    "application/pdf",
    "application/vnd.ms-excel",
    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
    "application/vnd.oasis.opendocument.spreadsheet",
    "text/csv",
    "text/comma-separated-values",
    "image/jpeg",
    "image/png",
    "image/webp",
)

/**
 * Sezione «Schemi elettrici»: cartelle di file PDF/Excel/immagini conservati sul tablet, collegabili
 * a un Impianto, a una linea Galvanica o a una linea PVD.
 *
 * focusImpiantoId/focusLineaGalvanica/focusLineaPvd: se valorizzati, mostra solo le cartelle
 * associate a quel collegamento e nasconde la creazione di nuove cartelle.
 */
@Composable
fun SchemiElettriciScreen(
    repository: QuavaNexRepository,
    onBack: (() -> Unit)?,
    focusImpiantoId: Long = 0L,
    focusLineaGalvanica: String = "",
    focusLineaPvd: String = "",
) {
    // Every flow starts from an empty list, so until the first emission the list shows its
    // empty-state text and plant names fall back to "#id".
    val cartelle by repository.schemiCartelle.collectAsStateWithLifecycle(initialValue = emptyList())
    val impianti by repository.impianti.collectAsStateWithLifecycle(initialValue = emptyList())
    val galvaniche by repository.lineeGalvanica.collectAsStateWithLifecycle(initialValue = emptyList())
    val pvds by repository.lineePvd.collectAsStateWithLifecycle(initialValue = emptyList())

    val scope = rememberCoroutineScope()
    // Read from the LocalAllowDelete composition local; it decides whether the delete buttons
    // appear in both the folder rows and the file rows.
    val allowDelete = LocalAllowDelete.current

    // Zero and blank strings mean "not set"; any one set argument switches the screen into focus
    // mode.
    val hasFocus = focusImpiantoId > 0 || focusLineaGalvanica.isNotBlank() || focusLineaPvd.isNotBlank()
    // Same precedence as isAssociated: plant, then Galvanica, then PVD. Example: focus plant 7
    // with nome "" and codice "Q1" gives "Impianto Q1". If both nome and codice are blank, or the
    // plant is not loaded yet, it gives "Impianto #7".
    val focusLabel = when {
        focusImpiantoId > 0 -> {
            val imp = impianti.firstOrNull { it.id == focusImpiantoId }
            "Impianto ${imp?.let { it.nome.ifBlank { it.codice } }.orEmpty().ifBlank { "#$focusImpiantoId" }}"
        }
        focusLineaGalvanica.isNotBlank() -> "Galvanica «$focusLineaGalvanica»"
        focusLineaPvd.isNotBlank() -> "PVD «$focusLineaPvd»"
        else -> ""
    }

    /** Vero se la cartella è associata al collegamento in focus. */
    fun isAssociated(
        focusImpiantoId: Long,
        focusLineaGalvanica: String,
        focusLineaPvd: String,
        c: SchemaCartella,
    ): Boolean = when {
        // Only the first set focus argument is compared. With plant 5 and Galvanica "G1" both
        // given, a folder matches on impiantoId == 5 alone, whatever its Galvanica line.
        focusImpiantoId > 0L -> c.impiantoId == focusImpiantoId
        focusLineaGalvanica.isNotBlank() -> c.lineaGalvanica == focusLineaGalvanica
        focusLineaPvd.isNotBlank() -> c.lineaPvd == focusLineaPvd
        else -> false
    }

    // Cartelle associate al collegamento in focus (vuoto senza focus).
    val associatedCartelle = remember(cartelle, focusImpiantoId, focusLineaGalvanica, focusLineaPvd) {
        // hasFocus is not a remember key, but it is derived only from the three focus keys, so the
        // cached list cannot disagree with it.
        if (!hasFocus) emptyList()
        else cartelle.filter { isAssociated(focusImpiantoId, focusLineaGalvanica, focusLineaPvd, it) }
    }
    // Outside focus mode every folder is shown and associatedCartelle stays empty.
    val filtered = if (hasFocus) associatedCartelle else cartelle

    // -1 means no folder is open. Setting a real id switches the screen to the detail view on the
    // next recomposition.
    var selectedId by remember { mutableStateOf(-1L) }
    var showNew by remember { mutableStateOf(false) }
    var editing by remember { mutableStateOf<SchemaCartella?>(null) }
    var pendingDelete by remember { mutableStateOf<SchemaCartella?>(null) }
    // Set by the detail view (open failures) and by a failed Dissocia. It is rendered only in the
    // list layout, under the intro text.
    var statusMsg by remember { mutableStateOf<String?>(null) }

    // Cartella aperta: cercata prima tra quelle mostrate, poi tra tutte.
    val sel = filtered.find { it.id == selectedId } ?: cartelle.find { it.id == selectedId }
    // The delegated vars are copied into plain vals so the when branches and the delete dialog can
    // smart-cast them from nullable.
    val editingCartella = editing
    val pendingDeleteCartella = pendingDelete

    // The order matters. The editor wins over the detail, so Modifica from the detail opens the
    // dialog and closing it returns to the same folder, because selectedId is untouched. sel looks
    // in filtered first and then in all folders, so a folder stays open even after an edit removes
    // the focused link.
    when {
        showNew || editingCartella != null -> {
            // The line pickers get only the line names; folders store lines by name, and the plant
            // by id.
            SchemaCartellaEditorDialog(
                initial = editingCartella,
                impianti = impianti,
                lineeGalv = galvaniche.map { it.nome },
                lineePvd = pvds.map { it.nome },
                onDismiss = { showNew = false; editing = null },
                onSave = { draft ->
                    scope.launch {
                        // The dialog state is cleared only after the save returns. Only an
                        // existing folder (id > 0) is reopened. A new draft has id 0, so after
                        // creation the list is shown again.
                        repository.saveSchemaCartella(draft)
                        showNew = false
                        editing = null
                        if (draft.id > 0L) selectedId = draft.id
                    }
                },
            )
        }
        // Deleting from the detail and going back both reset selectedId to -1, which shows the
        // list again.
        sel != null -> SchemaCartellaDetail(
            repository = repository,
            cartella = sel,
            allowDelete = allowDelete,
            onBack = { selectedId = -1L },
            onEdit = { editing = sel },
            onDeleted = { selectedId = -1L },
            onStatus = { statusMsg = it },
        )
        else -> {
            // The folder delete confirmation exists only in the list branch. It is composed before
            // the Scaffold and stays open until deleteSchemaCartella returns.
            pendingDeleteCartella?.let { c ->
                AlertDialog(
                    onDismissRequest = { pendingDelete = null },
                    confirmButton = {
                        TextButton(onClick = {
                            scope.launch {
                                repository.deleteSchemaCartella(c.id)
                                pendingDelete = null
                            }
                        }) { Text("Elimina") }
                    },
                    dismissButton = {
                        TextButton(onClick = { pendingDelete = null }) { Text("Annulla") }
                    },
                    title = { Text("Eliminare cartella «${c.nome}»?") },
                    text = { Text("Verranno rimossi anche i file contenuti nella cartella.") },
                )
            }
            // With a null onBack the handler is disabled, so system back is left to whatever
            // handles it outside this screen.
            BackHandler(enabled = onBack != null) { onBack?.invoke() }
            Scaffold(
                topBar = {
                    TopAppBar(
                        title = {
                            Text(if (hasFocus) "Schemi · $focusLabel" else Section.SchemiElettrici.title)
                        },
                        navigationIcon = {
                            if (onBack != null) IconButton(onClick = onBack) {
                                Icon(ShopIcons.arrowBack, contentDescription = "Indietro", tint = Color.White)
                            }
                        },
                        colors = TopAppBarDefaults.topAppBarColors(
                            containerColor = Navy,
                            titleContentColor = Color.White,
                            navigationIconContentColor = Color.White,
                        ),
                    )
                },
                floatingActionButton = {
                    if (!hasFocus) {
                        // Creation is offered only without focus. The focused views can only show
                        // or unlink folders that are already linked.
                        FloatingActionButton(
                            onClick = { showNew = true },
                            containerColor = Orange,
                            contentColor = Color.White,
                        ) { Icon(ShopIcons.add, contentDescription = "Nuova cartella") }
                    }
                },
                containerColor = Page,
            ) { padding ->
                Column(
                    modifier = Modifier.fillMaxSize().padding(padding).padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    Text(
                        if (hasFocus) {
                            "Schemi già collegati a $focusLabel. Per crearne o collegarne altri usa il menu Schemi elettrici."
                        } else {
                            "Crea cartelle PDF/Excel e, se serve, collegale a una linea PVD, Galvanica o a un Impianto. " +
                                "Su PVD/Galvanica appariranno solo se associate."
                        },
                        color = Slate,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    // The message stays until it is replaced; nothing shown here clears it.
                    statusMsg?.let { Text(it, color = Orange, style = MaterialTheme.typography.bodySmall) }
                    if (filtered.isEmpty()) {
                        Text(
                            if (hasFocus) "Nessuna cartella associata a $focusLabel."
                            else "Nessuna cartella. Tocca + per crearne una e scegliere il collegamento.",
                            color = Slate,
                            modifier = Modifier.padding(top = 12.dp),
                        )
                    } else {
                        LazyColumn(
                            modifier = Modifier.fillMaxSize(),
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                        ) {
                            // Keying by folder id keeps each row's composition tied to its folder
                            // when the repository list reorders or shrinks.
                            items(filtered, key = { it.id }) { c ->
                                SchemaCartellaRow(
                                    cartella = c,
                                    impiantoLabel = when {
                                        // A plant id of 0 or less means "no plant". An id with no
                                        // loaded plant shows as "#id". Example: impiantoId 12,
                                        // plant nome "" and codice "F2" gives "F2".
                                        c.impiantoId <= 0L -> ""
                                        else -> impianti.find { it.id == c.impiantoId }
                                            ?.let { im -> im.nome.ifBlank { im.codice } }
                                            .orEmpty()
                                            .ifBlank { "#${c.impiantoId}" }
                                    },
                                    allowDelete = allowDelete,
                                    showDissocia = hasFocus,
                                    onOpen = { selectedId = c.id },
                                    onEdit = { editing = c },
                                    onDelete = { pendingDelete = c },
                                    onDissocia = if (hasFocus) {
                                        {
                                            scope.launch {
                                                // Example: focus plant 5 on a folder with impiantoId
                                                // 5 and lineaPvd "L2" saves impiantoId 0 and keeps
                                                // "L2". Each field whose focus argument is set is
                                                // cleared. The saved folder then no longer matches,
                                                // so it leaves the filtered list once the repository
                                                // emits. A failed save only sets statusMsg.
                                                val rimossa = c.clearAssociation(focusImpiantoId, focusLineaGalvanica, focusLineaPvd)
                                                runCatching { repository.saveSchemaCartella(rimossa) }
                                                    .onFailure { statusMsg = "Impossibile modificare l'associazione." }
                                            }
                                        }
                                    } else null,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/** Rimuove dalla cartella il collegamento in focus; usato da «Dissocia». */
fun SchemaCartella.clearAssociation(
    impiantoId: Long,
    lineaGalvanica: String,
    lineaPvd: String,
): SchemaCartella = copy(
    impiantoId = if (impiantoId > 0L) 0L else this.impiantoId,
    lineaGalvanica = if (lineaGalvanica.isNotBlank()) "" else this.lineaGalvanica,
    lineaPvd = if (lineaPvd.isNotBlank()) "" else this.lineaPvd,
)

// ===== Riga lista cartelle =====
@Composable
internal fun SchemaCartellaRow(
    cartella: SchemaCartella,
    impiantoLabel: String,
    allowDelete: Boolean,
    showDissocia: Boolean = false,
    onOpen: () -> Unit,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
    onDissocia: (() -> Unit)? = null,
) {
    // Parts are joined with " · " only after the first one. Example: plant label "Q1" and lineaPvd
    // "L2" give "Impianto Q1 · PVD L2". If nothing is linked, the whole builder is blank and the
    // text becomes "Nessun collegamento".
    val assoc = buildString {
        if (impiantoLabel.isNotBlank()) {
            if (isNotEmpty()) append(" · ")
            append("Impianto $impiantoLabel")
        }
        if (cartella.lineaGalvanica.isNotBlank()) {
            if (isNotEmpty()) append(" · ")
            append("Galv. ${cartella.lineaGalvanica}")
        }
        if (cartella.lineaPvd.isNotBlank()) {
            if (isNotEmpty()) append(" · ")
            append("PVD ${cartella.lineaPvd}")
        }
    }.ifBlank { "Nessun collegamento" }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(Color.White)
            .clickable(onClick = onOpen)
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(ShopIcons.report, contentDescription = null, tint = Orange)
        Column(Modifier.weight(1f)) {
            Text(
                cartella.nome,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.titleMedium,
                color = Navy,
            )
            Text(
                assoc,
                maxLines = 2,
                style = MaterialTheme.typography.bodySmall,
                color = Slate,
            )
        }
        // Dissocia replaces Modifica only when showDissocia is true and a callback was given;
        // otherwise the row offers editing.
        if (showDissocia && onDissocia != null) {
            TextButton(onClick = onDissocia) { Text("Dissocia") }
        } else {
            TextButton(onClick = onEdit) { Text("Modifica") }
        }
        // The delete icon only raises the caller's confirmation through onDelete; the row itself
        // deletes nothing.
        if (allowDelete) {
            IconButton(onClick = onDelete) {
                Icon(ShopIcons.delete, contentDescription = "Elimina", tint = Color.Red)
            }
        }
    }
}

// ===== Editor cartella (crea/modifica) =====
@Composable
private fun SchemaCartellaEditorDialog(
    initial: SchemaCartella?,
    impianti: List<Impianto>,
    lineeGalv: List<String>,
    lineePvd: List<String>,
    onDismiss: () -> Unit,
    onSave: (SchemaCartella) -> Unit,
) {
    // Both placeholders start with an em dash, and onSaveValues treats any value starting with "—"
    // as "no link". So typed custom text beginning with that character is also dropped.
    val nessun = "— nessuno —"
    val nessuna = "— nessuna —"
    // Each plant option is "id|label". Example: plant 12 named "Forno" becomes "12|Forno". The
    // label falls back to codice and then to "#12".
    val impiantoOptions = listOf(nessun) + impianti.map { im ->
        "${im.id}|${im.nome.ifBlank { im.codice }.ifBlank { "#${im.id}" }}"
    }
    // Matching on the "id|" prefix keeps plant 1 from matching "12|…". A plant id that is no
    // longer in the list falls back to the placeholder, which saves the folder without a plant.
    val impiantoInitial = if (initial != null && initial.impiantoId > 0) {
        impiantoOptions.find { it.startsWith("${initial.impiantoId}|") } ?: nessun
    } else {
        nessun
    }
    val title = if (initial == null) "Nuova cartella schemi" else "Modifica cartella"
    // The field keys ("nome", "note", "impianto", "lineaGalvanica", "lineaPvd") are the keys
    // onSaveValues reads from the returned map.
    val fields = listOf(
        EditorField("nome", "Nome cartella", initial?.nome.orEmpty(), placeholder = "Es. Quadro linea 1"),
        EditorField("note", "Note", initial?.note.orEmpty(), multiline = true),
        EditorField("impianto", "Impianto", impiantoInitial, options = impiantoOptions, allowCustom = true),
        EditorField("lineaGalvanica", "Linea Galvanica", initial?.lineaGalvanica.orEmpty().ifBlank { nessuna }, options = listOf(nessuna) + lineeGalv, allowCustom = true),
        EditorField("lineaPvd", "Linea PVD", initial?.lineaPvd.orEmpty().ifBlank { nessuna }, options = listOf(nessuna) + lineePvd, allowCustom = true),
    )
    // Returns the message text when the trimmed name is blank. Otherwise it builds the draft,
    // passes it to onSave and returns null.
    val onSaveValues: (Map<String, String>) -> String? = { values ->
        val nome = values["nome"].orEmpty().trim()
        when {
            nome.isBlank() -> "Il nome è obbligatorio."
            else -> {
                val impRaw = values["impianto"].orEmpty()
                // Example: "12|Forno" gives 12. Custom text such as "Forno" has no numeric prefix,
                // so toLongOrNull fails and the folder is saved with no plant (0).
                val impId = if (impRaw.startsWith("—") || impRaw.isBlank()) {
                    0L
                } else {
                    impRaw.substringBefore('|').toLongOrNull() ?: 0L
                }
                // Placeholder values become empty strings. Any other text, picked or typed, is
                // stored trimmed as the line name.
                val g = values["lineaGalvanica"].orEmpty().trim().takeIf { !it.startsWith("—") }.orEmpty()
                val p = values["lineaPvd"].orEmpty().trim().takeIf { !it.startsWith("—") }.orEmpty()
                val nota = values["note"].orEmpty().trim()
                // id and createdAt come from the edited folder, or 0 for a new one. The trailing
                // positional 0L fills the next constructor parameter.
                val draft = SchemaCartella(
                    id = initial?.id ?: 0L,
                    nome = nome,
                    note = nota,
                    impiantoId = impId,
                    lineaGalvanica = g,
                    lineaPvd = p,
                    createdAt = initial?.createdAt ?: 0L,
                    0L,
                )
                onSave(draft)
                null
            }
        }
    }
    EditorDialog(
        title = title,
        fields = fields,
        onDismiss = onDismiss,
        onSave = onSaveValues,
        helperText = "Nome obbligatorio. Opzionale: collega a Impianto, linea Galvanica e/o linea PVD (così appare sulla scheda di quella linea).",
    )
}

// ===== Dettaglio cartella: lista file + carica/apri/rinomina/elimina =====
@Composable
private fun SchemaCartellaDetail(
    repository: QuavaNexRepository,
    cartella: SchemaCartella,
    allowDelete: Boolean,
    onBack: () -> Unit,
    onEdit: () -> Unit,
    onDeleted: () -> Unit,
    onStatus: (String) -> Unit,
) {
    // Collects only the files of this folder id, starting from an empty list.
    val files by repository.schemiFileByCartella(cartella.id)
        .collectAsStateWithLifecycle(initialValue = emptyList())
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    var fileForRename by remember { mutableStateOf<SchemaFile?>(null) }
    var fileForDelete by remember { mutableStateOf<SchemaFile?>(null) }

    // OpenDocument returns a null Uri when the user cancels, and that case is ignored.
    val openDocumentLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.OpenDocument(),
    ) { uri: Uri? ->
        if (uri != null) {
            // The import runs in this composable's scope with the folder, context and onStatus, so
            // its messages reach the parent screen.
            scope.launch { importSchemaFile(onStatus, repository, cartella, context, uri) }
        }
    }

    // The confirmation closes only after deleteSchemaFile returns.
    fileForDelete?.let { f ->
        AlertDialog(
            onDismissRequest = { fileForDelete = null },
            confirmButton = {
                TextButton(onClick = {
                    scope.launch {
                        repository.deleteSchemaFile(f.id)
                        fileForDelete = null
                    }
                }) { Text("Elimina") }
            },
            dismissButton = {
                TextButton(onClick = { fileForDelete = null }) { Text("Annulla") }
            },
            title = { Text("Eliminare «${f.nome}»?") },
            text = { Text("Il file verrà eliminato dal tablet.") },
        )
    }

    // name is remembered per file id, so opening the dialog for another file starts from that
    // file's current name.
    fileForRename?.let { f ->
        var name by remember(f.id) { mutableStateOf(f.nome) }
        AlertDialog(
            onDismissRequest = { fileForRename = null },
            confirmButton = {
                TextButton(onClick = {
                    val nuovo = name.trim()
                    if (nuovo.isNotBlank()) {
                        // A blank trimmed name leaves the dialog open and saves nothing.
                        scope.launch {
                            // The dialog closes only after saveSchemaFile returns.
                            repository.saveSchemaFile(f.copy(nome = nuovo))
                            fileForRename = null
                        }
                    }
                }) { Text("Salva") }
            },
            dismissButton = {
                TextButton(onClick = { fileForRename = null }) { Text("Annulla") }
            },
            title = { Text("Rinomina file") },
            text = {
                OutlinedTextField(
                    value = name,
                    onValueChange = { name = it },
                    label = { Text("Nuovo nome") },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                )
            },
        )
    }

    // Always enabled, so system back in the detail calls onBack, which returns to the list.
    BackHandler(onBack = onBack)

    // The FAB launches the picker with SchemiMimeTypes. A launch failure, such as no picker
    // activity, is caught and reported through onStatus.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(cartella.nome) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(ShopIcons.arrowBack, contentDescription = "Indietro", tint = Color.White)
                    }
                },
                actions = {
                    TextButton(onClick = onEdit) { Text("Modifica") }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Navy,
                    titleContentColor = Color.White,
                    navigationIconContentColor = Color.White,
                    actionIconContentColor = Color.White,
                ),
            )
        },
        floatingActionButton = {
            FloatingActionButton(
                onClick = {
                    runCatching { openDocumentLauncher.launch(SchemiMimeTypes) }
                        .onFailure { onStatus("Impossibile aprire il selettore file.") }
                },
                containerColor = Orange,
                contentColor = Color.White,
            ) { Icon(ShopIcons.add, contentDescription = "Carica file") }
        },
        containerColor = Page,
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // The order is Galvanica, PVD, plant, and the plant appears only as its id. Example:
            // lineaPvd "L2" and impiantoId 7 give "PVD L2 · Impianto #7". With no links the line
            // is omitted.
            val linked = listOfNotNull(
                cartella.lineaGalvanica.takeIf { it.isNotBlank() }?.let { "Galv. $it" },
                cartella.lineaPvd.takeIf { it.isNotBlank() }?.let { "PVD $it" },
                if (cartella.impiantoId > 0) "Impianto #${cartella.impiantoId}" else null,
            ).joinToString(" · ")
            if (linked.isNotBlank()) {
                Text(
                    linked,
                    color = Slate,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            if (cartella.note.isNotBlank()) {
                Text(cartella.note, color = Slate)
            }
            Text(
                "Tocca un file per aprirlo (PDF / Excel). + per caricare.",
                color = Slate,
                style = MaterialTheme.typography.bodySmall,
            )
            if (files.isEmpty()) {
                Text("Nessun file in questa cartella.", color = Slate)
            } else {
                LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // openSchemaFile returns null on success. Only an error text reaches onStatus,
                    // which sets the parent's statusMsg; that text is shown in the list layout.
                    items(files, key = { it.id }) { f ->
                        SchemaFileRow(
                            file = f,
                            allowDelete = allowDelete,
                            onOpen = {
                                openSchemaFile(context, f)?.let(onStatus)
                            },
                            onShare = { shareSchemaFile(context, f) },
                            onRename = { fileForRename = f },
                            onDelete = { fileForDelete = f },
                        )
                    }
                }
            }
        }
    }
}

/** Sottocartella privata (filesDir) che contiene i file della cartella. */
fun schemiDir(context: Context, cartella: SchemaCartella): File {
    // Each folder gets its own directory, filesDir/schemi/<id>, so files of different folders with
    // equal names do not collide.
    val d = File(context.filesDir, "schemi/${cartella.id}")
    // The result of mkdirs is not checked; a failure shows up later when a file is written there.
    if (!d.exists()) d.mkdirs()
    return d
}

/**
 * The row's click opens the file. The share, rename and delete controls only call back to the
 * caller.
 */
@Composable
internal fun SchemaFileRow(
    file: SchemaFile,
    allowDelete: Boolean,
    onOpen: () -> Unit,
    onShare: () -> Unit,
    onRename: () -> Unit,
    onDelete: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(Color.White)
            .clickable(onClick = onOpen)
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(ShopIcons.note, contentDescription = null, tint = Navy)
        Column(Modifier.weight(1f)) {
            Text(
                file.nome,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.titleSmall,
                color = Navy,
            )
            // A stored MIME type is shown as it is. Only a blank one falls back to the label from
            // tipoDaNome.
            Text(
                file.mimeType.ifBlank { tipoDaNome(file.nome) },
                style = MaterialTheme.typography.bodySmall,
                color = Slate,
            )
        }
        IconButton(onClick = onShare) {
            Icon(ShopIcons.share, contentDescription = "Condividi", tint = Navy)
        }
        TextButton(onClick = onRename) { Text("Rinomina") }
        if (allowDelete) {
            IconButton(onClick = onDelete) {
                Icon(ShopIcons.delete, contentDescription = "Elimina", tint = Color.Red)
            }
        }
    }
}

// ======================= helpers IO =======================

/**
 * Copia il contenuto di [uri] (risultato di OpenDocument) in [destDir], senza sovrascrivere file
 * esistenti. Restituisce il file, il nome originale e il mime type, oppure null in caso di errore.
 */
fun copyUriIntoSchemi(
    context: Context,
    uri: Uri,
    destDir: File,
): CopiedSchema? = runCatching {
    // Any exception in the block, including the mkdirs, query or copy, is turned into a null
    // result by getOrElse.
    if (!destDir.exists()) destDir.mkdirs()
    val resolver: ContentResolver = context.contentResolver
    // Used only when the provider reports no usable display name: "schema_" plus a yyyyMMdd_HHmmss
    // timestamp.
    var display = "schema_${SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ITALIAN).format(Date())}"
    // Only the first row's DISPLAY_NAME is read. A missing column (index -1), a null value or a
    // blank name keeps the timestamp default.
    resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
        if (cursor.moveToFirst()) {
            val idx = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            if (idx >= 0) {
                val n = cursor.getString(idx)?.trim().orEmpty()
                if (n.isNotBlank()) display = n
            }
        }
    }
    // The resolver's type is preferred. A null or blank type falls back to the extension-based
    // guess from the display name.
    val mime = resolver.getType(uri)?.takeIf { it.isNotBlank() } ?: mimeFromName(display)
    // Each of \ / : * ? " < > | becomes an underscore. Example: "quadro/linea:1.pdf" becomes
    // "quadro_linea_1.pdf".
    val safe = display.replace(Regex("[\\\\/:*?\"<>|]"), "_")
    val dest: File = File(destDir, safe)
    // On a name clash an HHmmss stamp goes before the last extension. Example: "quadro.pdf" at
    // 14:03:05 becomes "quadro_140305.pdf". With no dot, or a leading dot as in ".config", the
    // stamp is appended at the end.
    val target = if (dest.exists()) {
        val stamp = SimpleDateFormat("HHmmss", Locale.ITALIAN).format(Date())
        val dot = safe.lastIndexOf('.')
        if (dot > 0) File(destDir, "${safe.take(dot)}_${stamp}${safe.drop(dot)}") else File(destDir, "${safe}_$stamp")
    } else {
        dest
    }
    // A null input stream makes the whole function return null. The output file is only created
    // once a stream exists.
    resolver.openInputStream(uri)?.use { input ->
        target.outputStream().use { out -> input.copyTo(out) }
    } ?: return@runCatching null
    // nomeOriginale is the unsanitized display name. It can differ from file.name after sanitizing
    // or clash renaming.
    CopiedSchema(file = target, nomeOriginale = display, mimeType = mime)
}.getOrElse { null }

/**
 * Result of copyUriIntoSchemi: where the bytes were written, the name reported by the provider,
 * and the resolved MIME type.
 */
data class CopiedSchema(
    val file: File,
    val nomeOriginale: String,
    val mimeType: String,
)

private fun mimeFromName(nome: String): String {
    /**
     * The text after the last dot, lowercased. Example: "Quadro.XLSX" gives "xlsx". A name without
     * a dot gives an empty extension.
     */
    val ext = nome.substringAfterLast('.', "").lowercase(Locale.ROOT)
    /**
     * The platform MimeTypeMap is tried first. The table below is used only when it has no entry,
     * and unknown extensions end as application/octet-stream.
     */
    return MimeTypeMap.getSingleton()
        .getMimeTypeFromExtension(ext)
        ?: when (ext) {
            "pdf" -> "application/pdf"
            "xlsx" -> "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
            "xls" -> "application/vnd.ms-excel"
            "ods" -> "application/vnd.oasis.opendocument.spreadsheet"
            "csv" -> "text/csv"
            "png", "jpg", "jpeg", "webp" -> "image/$ext"
            else -> "application/octet-stream"
        }
}

private fun tipoDaNome(nome: String): String {
    // Example: "schema.xlsx" gives "Foglio XLSX", "foto.jpeg" gives "Immagine", and "nota.txt"
    // gives "TXT". A name with no dot gives "File".
    val ext = nome.substringAfterLast('.', "").uppercase(Locale.ROOT)
    return when (ext) {
        "PDF" -> "PDF"
        "XLSX", "XLS", "ODS", "CSV" -> "Foglio $ext"
        "PNG", "JPG", "JPEG", "WEBP" -> "Immagine"
        else -> ext.ifBlank { "File" }
    }
}

/** Apre il file in un'app esterna (PDF, Excel, ecc.); restituisce un messaggio d'errore o null. */
fun openSchemaFile(
    context: Context,
    item: SchemaFile,
): String? {
    val f = File(item.filePath)
    // A stale path, for example after the file was removed from disk, returns this message instead
    // of launching anything.
    if (!f.exists()) return "File non trovato sul tablet."
    // The authority must match a FileProvider declared in the manifest with a path covering this
    // file; otherwise getUriForFile throws an IllegalArgumentException.
    val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", f)
    // A blank stored type is guessed from the display name, not from the file on disk.
    val mime = item.mimeType.ifBlank { mimeFromName(item.nome) }
    val intent = Intent(Intent.ACTION_VIEW).apply {
        setDataAndType(uri, mime)
        // Without this grant the receiving app could not read the content URI.
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // Needed so startActivity also works when the context is not an Activity.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    // Only the chooser launch is inside the try. Any exception from it is returned as the
    // user-facing message.
    return try {
        context.startActivity(Intent.createChooser(intent, "Apri con"))
        null
    } catch (_: Exception) {
        "Nessuna app per aprire questo tipo di file (installa un lettore PDF o Excel)."
    }
}

/** Condivide il file con un'altra app. */
fun shareSchemaFile(
    context: Context,
    item: SchemaFile,
) {
    val f = File(item.filePath)
    // A missing file returns silently; unlike openSchemaFile, no message is produced.
    if (!f.exists()) return
    val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", f)
    val mime = item.mimeType.ifBlank { mimeFromName(item.nome) }
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = mime
        putExtra(Intent.EXTRA_STREAM, uri)
        putExtra(Intent.EXTRA_SUBJECT, item.nome)
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    // The chooser carries the stream, subject and read grant from the wrapped SEND intent.
    // Exceptions from this call are not caught here.
    context.startActivity(Intent.createChooser(intent, "Condividi file"))
}
