/*
 * Three views of clienti share one screen: the editor dialog, a cliente's scheda, or the list,
 * picked in that order from state that survives recreation. The repository flows give clienti,
 * impianti and manutenzioni. A cliente keeps its links as text: ids and line names joined by " |
 * ", read back through splitMultiValues and idsOf. When the editor deselects a line or site,
 * clienteEditorPruneManSel drops manutenzioni that no longer fit. Saves, deletes and new sites are
 * launched in a coroutine scope and handed to repository helpers, so the views never wait on them.
 */
package com.quavanex.app.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.quavanex.app.data.Cliente
import com.quavanex.app.data.Impianto
import com.quavanex.app.data.Manutenzione
import com.quavanex.app.data.QuavaNexRepository
import com.quavanex.app.ui.theme.navy
import com.quavanex.app.ui.theme.page
import com.quavanex.app.ui.theme.slate
import kotlinx.coroutines.launch

/** Ids kept in a multi-value text, e.g. "3 | 5" gives {3, 5}. */
private fun idsOf(text: String): Set<Long> = splitMultiValues(text).mapNotNull { it.toLongOrNull() }.toSet()

/** Whether [m] lies on a line or site that is not among the chosen ones. */
private fun fuoriLinee(m: Manutenzione, galv: Set<String>, pvd: Set<String>, siti: Set<String>): Boolean =
    (m.lineaGalvanica.isNotBlank() || m.lineaPvd.isNotBlank() || m.lineaSito.isNotBlank()) &&
        m.lineaGalvanica !in galv && m.lineaPvd !in pvd && m.lineaSito !in siti

/**
 * Drops from [manSel] the manutenzioni whose line or site is no longer chosen, e.g. after a
 * galvanica line is deselected; manutenzioni on no line stay.
 */
fun clienteEditorPruneManSel(
    manSel: MutableState<Set<Long>>,
    manutenzioni: List<Manutenzione>,
    galv: Set<String>,
    pvd: Set<String>,
    siti: Set<String>,
) {
    // Each selected id is kept unless a manutenzione with that id lies off the chosen lines. Ids
    // that match no manutenzione stay as well. Example: manSel {1, 2}, m1 on galvanica "A", m2 on
    // no line, galv now empty: m1 is off the lines and m2 has none, so the result is {2}.
    manSel.value = manSel.value.filterNot { id -> manutenzioni.any { it.id == id && fuoriLinee(it, galv, pvd, siti) } }.toSet()
}

/** Clienti: the list, a cliente's scheda with what it links, and its editor. */
@Composable
fun ClientiScreen(repository: QuavaNexRepository, onBack: () -> Unit) {
    // All three flows start as empty lists, so until the first emission every id lookup below
    // finds nothing.
    val clienti by repository.clienti.collectAsStateWithLifecycle(emptyList())
    val impianti by repository.impianti.collectAsStateWithLifecycle(emptyList())
    val manutenzioni by repository.manutenzioni.collectAsStateWithLifecycle(emptyList())
    val scope = rememberCoroutineScope()
    val deleteLogger = LocalDeleteLogger.current
    // The id of the open scheda, with -1 meaning none. It is kept as a MutableState object rather
    // than a delegate so that clienteScreenEliminaCliente can receive it.
    val detailId = rememberSaveable { mutableStateOf(-1L) }
    // Both flags are saveable, so an open editor and its target survive recreation. The editor's
    // own field values are only remembered, not saved.
    var showEditor by rememberSaveable { mutableStateOf(false) }
    // With -1, or with an id missing from clienti, the editor gets a null cliente and starts as a
    // new one.
    var editId by rememberSaveable { mutableStateOf(-1L) }

    // The editor takes precedence over the scheda and the list.
    if (showEditor) {
        // onSave closes the editor at once, without waiting for the launched save to finish.
        ClienteEditor(
            repository = repository,
            cliente = clienti.firstOrNull { it.id == editId },
            impianti = impianti,
            manutenzioni = manutenzioni,
            onDismiss = { showEditor = false },
            onSave = { cliente ->
                scope.launch { clienteScreenSalvaCliente(repository, cliente) }
                showEditor = false
            },
        )
        // Returning here means the scheda and the list are not composed while the editor is open.
        return
    }

    // dettaglio stays null when detailId is -1, when the cliente was deleted, or when clienti has
    // not loaded yet; in each case the list is shown.
    val dettaglio = clienti.firstOrNull { it.id == detailId.value }
    if (dettaglio != null) {
        // The scheda lists manutenzioni that are either linked by id in the cliente's text or
        // whose clienteId points at this cliente.
        val manIds = idsOf(dettaglio.manutenzioniIds)
        ClienteDettaglio(
            cliente = dettaglio,
            impianti = impianti.filter { it.id in idsOf(dettaglio.impiantiIds) },
            manutenzioni = manutenzioni.filter { it.id in manIds || it.clienteId == dettaglio.id },
            onBack = { detailId.value = -1L },
            onEdit = {
                editId = dettaglio.id
                showEditor = true
            },
            onDelete = {
                scope.launch {
                    // The deletion is logged with the section title and the cliente's name before
                    // the delete helper runs.
                    deleteLogger(Section.Clienti.title, dettaglio.nome)
                    clienteScreenEliminaCliente(repository, dettaglio, detailId)
                }
            },
        )
        return
    }

    // RecordPage serves only as the list here. fields is empty and onSave returns null, because
    // creating and editing go through ClienteEditor via onOpen.
    RecordPage(
        title = Section.Clienti.title,
        rows = clienti.map { c ->
            RecordRow(
                id = c.id,
                title = c.nome,
                subtitle = listOf(c.telefono, c.email, c.indirizzo).filter { it.isNotBlank() }.joinToString(" · "),
                values = emptyMap(),
                facts = listOfNotNull(
                    idsOf(c.impiantiIds).size.takeIf { it > 0 }?.let { RecordFact("Impianti", "$it") },
                    splitMultiValues(c.lineeSiti).size.takeIf { it > 0 }?.let { RecordFact("Siti", "$it") },
                    idsOf(c.manutenzioniIds).size.takeIf { it > 0 }?.let { RecordFact("Manutenzioni", "$it") },
                ),
            )
        },
        emptyText = "Nessun cliente. Prima le linee e l’impianto, poi il cliente.",
        addLabel = "Nuovo cliente",
        fields = { emptyList() },
        onBack = onBack,
        onSave = { _, _ -> null },
        onDelete = { id -> scope.launch { clienteScreenEliminaClienteById(repository, id) } },
        onOpen = { row ->
            if (row == null) {
                // A null row opens the editor for a new cliente.
                editId = -1L
                showEditor = true
            } else {
                // Opening a row sets detailId, so the next composition shows that cliente's
                // scheda.
                detailId.value = row.id
            }
        },
    )
}

/**
 * Read-only scheda of one cliente. It shows the contacts, the note, and the linked impianti,
 * lines, sites and manutenzioni, with Modifica in the top bar and a delete button guarded by
 * LocalAllowDelete and a confirmation dialog.
 */
@Composable
private fun ClienteDettaglio(
    cliente: Cliente,
    impianti: List<Impianto>,
    manutenzioni: List<Manutenzione>,
    onBack: () -> Unit,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
) {
    // When deletion is not allowed, the button shows DeleteDeniedDialog instead of the
    // confirmation.
    val allowDelete = LocalAllowDelete.current
    var showDelete by remember { mutableStateOf(false) }
    var denyDelete by remember { mutableStateOf(false) }
    // System back closes the scheda and returns to the list instead of leaving the screen.
    BackHandler(onBack = onBack)
    Scaffold(
        topBar = { NavyTopBar(cliente.nome, onBack) { TextButton(onClick = onEdit, content = Modifica()) } },
        containerColor = page,
    ) { inner ->
        Column(
            modifier = Modifier.fillMaxSize().padding(inner).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Blank contact fields are skipped; if all three are blank, a dash is shown.
            Text(listOf(cliente.telefono, cliente.email, cliente.indirizzo).filter { it.isNotBlank() }.joinToString(" · ").ifBlank { "—" }, color = slate)
            if (cliente.note.isNotBlank()) Text(cliente.note, color = slate)
            // Only the impianti passed in are shown, already filtered by the cliente's
            // impiantiIds.
            ClienteVoci("Impianti", impianti.map { it.labelCliente() }, "Nessun impianto. Associalo in Modifica.")
            // Lines and sites are shown as the names stored in the cliente's text, not looked up
            // in the repository.
            ClienteVoci("Linee galvanica", splitMultiValues(cliente.lineeGalvanica), "Nessuna.")
            ClienteVoci("Linee PVD", splitMultiValues(cliente.lineePvd), "Nessuna.")
            ClienteVoci("Siti", splitMultiValues(cliente.lineeSiti), "Nessuno.")
            // Each manutenzione becomes one line of its non-blank tipo, stato, intervento and
            // prossima.
            ClienteVoci(
                "Manutenzioni",
                manutenzioni.map { m -> listOf(m.tipo, m.stato, m.intervento, m.prossima).filter { it.isNotBlank() }.joinToString(" · ") },
                "Nessuna.",
            )
            // The button only raises one of the two dialogs below; nothing is deleted until the
            // confirmation.
            TextButton(onClick = { if (allowDelete) showDelete = true else denyDelete = true }, content = EliminaCliente())
        }
    }
    // The confirmation closes itself before calling onDelete.
    if (showDelete) {
        AlertDialog(
            onDismissRequest = { showDelete = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        showDelete = false
                        onDelete()
                    },
                    content = Elimina(),
                )
            },
            dismissButton = { TextButton(onClick = { showDelete = false }, content = Annulla()) },
            title = { Text("Eliminare «${cliente.nome}»?") },
            text = RimozioneCliente(),
        )
    }
    // The deny dialog is shown instead of the confirmation, never together with it.
    if (denyDelete) DeleteDeniedDialog(onDismiss = { denyDelete = false })
}

/**
 * A heading, then one line per voce, or the vuoto text when there are none.
 */
@Composable
private fun ClienteVoci(titolo: String, voci: List<String>, vuoto: String) {
    Text(titolo, color = navy, style = MaterialTheme.typography.titleMedium)
    // The vuoto text appears only for an empty list, not for a list of blank strings.
    if (voci.isEmpty()) Text(vuoto, color = slate) else voci.forEach { Text(it, color = navy) }
}

/**
 * Anagrafica, then the impianti, lines, sites and manutenzioni the cliente links; a new site can
 * be created here and is chosen at once. The nome is required.
 */
@Composable
private fun ClienteEditor(
    repository: QuavaNexRepository,
    cliente: Cliente?,
    impianti: List<Impianto>,
    manutenzioni: List<Manutenzione>,
    onDismiss: () -> Unit,
    onSave: (Cliente) -> Unit,
) {
    // The editor offers every line and site from the repository as a choice, starting from empty
    // lists until the flows emit.
    val lineeGalvanica by repository.lineeGalvanica.collectAsStateWithLifecycle(emptyList())
    val lineePvd by repository.lineePvd.collectAsStateWithLifecycle(emptyList())
    val lineeSiti by repository.lineeSiti.collectAsStateWithLifecycle(emptyList())
    val scope = rememberCoroutineScope()
    // Initial values are read once from cliente. Later emissions of the same cliente do not reset
    // what the user has typed.
    var nome by remember { mutableStateOf(cliente?.nome.orEmpty()) }
    var telefono by remember { mutableStateOf(cliente?.telefono.orEmpty()) }
    var email by remember { mutableStateOf(cliente?.email.orEmpty()) }
    var indirizzo by remember { mutableStateOf(cliente?.indirizzo.orEmpty()) }
    var note by remember { mutableStateOf(cliente?.note.orEmpty()) }
    // The selections are MutableState objects rather than delegates so that toggleLinea,
    // clienteEditorPruneManSel and clienteEditorNuovoSito can read and replace them.
    val impSel = remember { mutableStateOf(idsOf(cliente?.impiantiIds.orEmpty())) }
    val galvSel = remember { mutableStateOf(splitMultiValues(cliente?.lineeGalvanica.orEmpty()).toSet()) }
    val pvdSel = remember { mutableStateOf(splitMultiValues(cliente?.lineePvd.orEmpty()).toSet()) }
    val sitiSel = remember { mutableStateOf(splitMultiValues(cliente?.lineeSiti.orEmpty()).toSet()) }
    val manSel = remember { mutableStateOf(idsOf(cliente?.manutenzioniIds.orEmpty())) }
    // State of the inline new-site form: whether it is open, whether a creation is running, and
    // its name and type.
    val creaSitoOpen = remember { mutableStateOf(false) }
    val creaBusy = remember { mutableStateOf(false) }
    val nuovoSitoNome = remember { mutableStateOf("") }
    val nuovoSitoTipo = remember { mutableStateOf("") }
    // A message shown above the save button: a missing nome, or whatever clienteEditorNuovoSito
    // reports.
    val error = remember { mutableStateOf<String?>(null) }
    // A line or site choice changes which manutenzioni belong: the ones left off are dropped.
    val toggleLinea: (MutableState<Set<String>>, String) -> Unit = { sel, nomeLinea ->
        sel.value = if (nomeLinea in sel.value) sel.value - nomeLinea else sel.value + nomeLinea
        clienteEditorPruneManSel(manSel, manutenzioni, galvSel.value, pvdSel.value, sitiSel.value)
    }
    // Manutenzioni offered as chips are those already chosen, those on a chosen impianto, those
    // already assigned to this cliente, and those on some line that lies among the chosen ones.
    // Example: m on galvanica "A" with "A" chosen is offered; m on no line, no chosen impianto and
    // another cliente is not.
    val manOfferte = manutenzioni.filter { m ->
        m.id in manSel.value || m.impiantoId in impSel.value || (cliente != null && m.clienteId == cliente.id) ||
            ((m.lineaGalvanica.isNotBlank() || m.lineaPvd.isNotBlank() || m.lineaSito.isNotBlank()) &&
                !fuoriLinee(m, galvSel.value, pvdSel.value, sitiSel.value))
    }
    // A blank or whitespace-only nome only sets the error. Otherwise the fields are trimmed and a
    // Cliente is built, with id 0 when it is new.
    val save = {
        if (nome.isBlank()) {
            error.value = "Il nome è obbligatorio."
        } else {
            // The selections are joined with " | ", the form idsOf and splitMultiValues read back.
            onSave(
                Cliente(
                    id = cliente?.id ?: 0L,
                    nome = nome.trim(),
                    telefono = telefono.trim(),
                    email = email.trim(),
                    indirizzo = indirizzo.trim(),
                    note = note.trim(),
                    lineeGalvanica = galvSel.value.joinToString(" | "),
                    lineePvd = pvdSel.value.joinToString(" | "),
                    lineeSiti = sitiSel.value.joinToString(" | "),
                    impiantiIds = impSel.value.joinToString(" | "),
                    manutenzioniIds = manSel.value.joinToString(" | "),
                    updatedAt = 0L,
                ),
            )
        }
    }
    // Full-width dialog, so the Scaffold fills the screen instead of the platform's default dialog
    // width.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Scaffold(
            topBar = {
                NavyTopBar(if (cliente == null) "Nuovo cliente" else "Modifica cliente", onDismiss) {
                    // The top-bar Salva runs the same save as the button at the bottom.
                    TextButton(onClick = save, content = Salva())
                }
            },
            containerColor = page,
        ) { inner ->
            Column(
                modifier = Modifier.fillMaxSize().padding(inner).verticalScroll(rememberScrollState()).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Only nome is checked on save; the other fields are stored as typed, after
                // trimming.
                OutlinedTextField(nome, { nome = it }, label = NomeCliente(), singleLine = true, modifier = Modifier.fillMaxWidth())
                OutlinedTextField(telefono, { telefono = it }, label = Telefono(), singleLine = true, modifier = Modifier.fillMaxWidth())
                OutlinedTextField(email, { email = it }, label = Email(), singleLine = true, modifier = Modifier.fillMaxWidth())
                OutlinedTextField(indirizzo, { indirizzo = it }, label = Indirizzo(), singleLine = true, modifier = Modifier.fillMaxWidth())
                // Toggling an impianto changes which manutenzioni are offered, but does not prune
                // manSel.
                ClienteScelte(AssociaImpianto(), impianti.map { it.id to it.labelCliente() }, impSel.value) { id ->
                    impSel.value = if (id in impSel.value) impSel.value - id else impSel.value + id
                }
                // Lines and sites are keyed by their nome, which is also the text stored in the
                // cliente.
                ClienteScelte({ Text("Linee galvanica") }, lineeGalvanica.map { it.nome to it.nome }, galvSel.value) { toggleLinea(galvSel, it) }
                ClienteScelte({ Text("Linee PVD") }, lineePvd.map { it.nome to it.nome }, pvdSel.value) { toggleLinea(pvdSel, it) }
                ClienteScelte(AssociaSito(), lineeSiti.map { it.nome to it.nome }, sitiSel.value) { toggleLinea(sitiSel, it) }
                // The form replaces the Crea sito button while it is open.
                if (creaSitoOpen.value) {
                    NuovoSito()()
                    OutlinedTextField(nuovoSitoNome.value, { nuovoSitoNome.value = it }, label = NomeSito(), singleLine = true, modifier = Modifier.fillMaxWidth())
                    OutlinedTextField(nuovoSitoTipo.value, { nuovoSitoTipo.value = it }, label = Tipo(), singleLine = true, modifier = Modifier.fillMaxWidth())
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        TextButton(onClick = { creaSitoOpen.value = false }, content = AnnullaSito())
                        // The trimmed name is captured before launching. The states are passed
                        // whole so the helper can update the selection, the busy flag, the form
                        // and the error from the coroutine.
                        Button(
                            onClick = {
                                creaBusy.value = true
                                val n = nuovoSitoNome.value.trim()
                                scope.launch {
                                    clienteEditorNuovoSito(
                                        repository, n, nuovoSitoTipo, sitiSel, galvSel, pvdSel, manSel, manutenzioni,
                                        creaBusy, creaSitoOpen, error,
                                    )
                                }
                            },
                            enabled = nuovoSitoNome.value.isNotBlank() && !creaBusy.value,
                            colors = ButtonDefaults.buttonColors(containerColor = navy, contentColor = Color.White),
                            content = Salva(),
                        )
                    }
                } else {
                    // Opening the form keeps any name and type typed earlier, since nuovoSitoNome
                    // and nuovoSitoTipo are not cleared here.
                    TextButton(onClick = { creaSitoOpen.value = true }, content = CreaSito())
                }
                // Each chip shows the non-blank tipo, intervento and data, or "#id" when all three
                // are blank.
                ClienteScelte(
                    { Text("Manutenzioni") },
                    manOfferte.map { m -> m.id to listOf(m.tipo, m.intervento, m.data).filter { it.isNotBlank() }.joinToString(" · ").ifBlank { "#${m.id}" } },
                    manSel.value,
                ) { id -> manSel.value = if (id in manSel.value) manSel.value - id else manSel.value + id }
                OutlinedTextField(note, { note = it }, label = Note(), minLines = 3, modifier = Modifier.fillMaxWidth())
                // The error stays visible until something sets error again; typing a nome does not
                // clear it.
                error.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                Button(
                    onClick = save,
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(containerColor = navy, contentColor = Color.White),
                    content = SalvaCliente(),
                )
            }
        }
    }
}

/** A heading and one chip per option; tapping a chip toggles its key through [onToggle]. */
@Composable
private fun <T> ClienteScelte(
    label: @Composable () -> Unit,
    options: List<Pair<T, String>>,
    selected: Set<T>,
    onToggle: (T) -> Unit,
) {
    // Generic over the key: Long ids for impianti and manutenzioni, String names for lines and
    // sites.
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        label()
        // The dash is shown above an empty chip row.
        if (options.isEmpty()) Text("—", color = slate)
        // Chips stay on one row and scroll sideways, however many options there are.
        Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            options.forEach { (key, text) ->
                FilterChip(selected = key in selected, onClick = { onToggle(key) }, label = { Text(text) })
            }
        }
    }
}
