/*
 * Screens and editors for plating baths and their child records: parameters, controls, product
 * additions, analyses and maintenance. VascheScreen shows the bath list and swaps it for one
 * bath's tabbed sheet; the sheet filters the repository's full child lists down to that bath and
 * opens FiglioEditor, which turns form values into an entity for saveVascaEntity.
 * ControlliBagnoScreen lists controls across all baths and encodes the chosen bath as
 * "id|etichetta". AllarmiBagnoScreen lists the baths that vascheInAllarme reports and opens one by
 * reusing VascheScreen with a focus id. Saves, deletes and the delete log all run in
 * rememberCoroutineScope coroutines.
 */
package com.quavanex.app.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.quavanex.app.data.AggiuntaProdotto
import com.quavanex.app.data.AnalisiVasca
import com.quavanex.app.data.ControlloVasca
import com.quavanex.app.data.Manutenzione
import com.quavanex.app.data.ParametroVasca
import com.quavanex.app.data.QuavaNexRepository
import com.quavanex.app.data.Vasca
import com.quavanex.app.ui.theme.navy
import com.quavanex.app.ui.theme.slate
import java.time.LocalDate
import kotlinx.coroutines.launch

/** "V1 · Nichel", or the code alone. */
internal fun Vasca.etichetta(): String = listOf(codice, nome).filter { it.isNotBlank() }.joinToString(" · ")

/** A bath as a choice of a bath field: "id|etichetta", as the save handlers split it. */
internal fun Vasca.scelta(): String = "$id|${etichetta()}"

/** The bath field of Controlli, Aggiunte and Volumi. */
internal fun campoVasca(vasche: List<Vasca>, value: String) =
    EditorField("vasca", "Vasca", value, options = vasche.map { it.scelta() })

/**
 * The default for date fields when a record is new or its date is blank.
 */
private fun oggi() = formatEditorDate(LocalDate.now())

/** Fields of a bath control; the Controlli bagno page adds the bath. */
private fun campiControllo(v: Map<String, String>?) = listOf(
    EditorField("data", "Data", v?.get("data").orEmpty().ifBlank { oggi() }, isDate = true),
    EditorField("operatore", "Operatore", v?.get("operatore").orEmpty()),
    EditorField("risultati", "Risultati", v?.get("risultati").orEmpty(), multiline = true, placeholder = "pH 4,5; Temperatura 55"),
    EditorField("prossima", "Prossima scadenza", v?.get("prossima").orEmpty(), isDate = true),
    EditorField("esito", "Esito", v?.get("esito").orEmpty().ifBlank { "OK" }),
    EditorField("note", "Note", v?.get("note").orEmpty(), multiline = true),
)

/** Gestione vasche: the list of baths; a bath opens its sheet ([focusId] opens that one directly). */
@Composable
fun VascheScreen(repository: QuavaNexRepository, onBack: () -> Unit, focusId: Long = -1L) {
    // Starts empty until the repository emits.
    val vasche by repository.vasche.collectAsStateWithLifecycle(emptyList())
    val scope = rememberCoroutineScope()
    // rememberSaveable keeps the open bath across configuration changes. focusId only seeds the
    // first value, and takeIf maps the default -1 to null, so the list shows.
    var aperta by rememberSaveable { mutableStateOf(focusId.takeIf { it > 0 }) }
    var nuova by remember { mutableStateOf(false) }
    // The bath is looked up in the current list. Until the list emits, or if the bath is gone,
    // this is null and the list shows instead of the sheet.
    val vasca = vasche.firstOrNull { it.id == aperta }
    if (vasca != null) {
        // The early return makes the sheet replace the list. Back leaves the whole screen when the
        // bath was opened through focusId; otherwise it clears aperta to return to the list.
        return VascaScheda(repository, vasca, onBack = { if (focusId > 0) onBack() else aperta = null })
    }
    // Creation and opening go through onOpen, where a null row sets nuova for a new bath and a row
    // opens its sheet; the fields and onSave lambdas passed here build nothing. Rows drop blank
    // subtitle parts, show no status when stato is blank, and add T, pH and Livello facts only
    // when they are filled.
    RecordPage(
        title = Section.Vasche.title,
        rows = vasche.map { v ->
            RecordRow(
                id = v.id,
                title = v.etichetta(),
                subtitle = listOf(v.tipoBagno, v.impianto, v.posizione).filter { it.isNotBlank() }.joinToString(" · "),
                status = v.stato.ifBlank { null },
                values = emptyMap(),
                facts = listOfNotNull(
                    v.temperatura.takeIf { it.isNotBlank() }?.let { RecordFact("T", it) },
                    v.ph.takeIf { it.isNotBlank() }?.let { RecordFact("pH", it) },
                    v.livello.takeIf { it.isNotBlank() }?.let { RecordFact("Livello", it) },
                ),
            )
        },
        emptyText = "Nessuna vasca. Crea la prima scheda bagno.",
        addLabel = "Nuova vasca",
        fields = { emptyList() },
        onBack = onBack,
        onSave = { _, _ -> null },
        onDelete = { id -> scope.launch { removeVasca(repository, id) } },
        onOpen = { row -> if (row == null) nuova = true else aperta = row.id },
    )
    // A null bath makes the editor build a new record with id 0.
    if (nuova) VascaEditor(repository, null) { nuova = false }
}

/** Anagrafica and Documenti of a bath, saved through saveVasca; the code is required. */
@Composable
private fun VascaEditor(repository: QuavaNexRepository, vasca: Vasca?, onDismiss: () -> Unit) {
    // The save coroutine belongs to this editor's scope.
    val scope = rememberCoroutineScope()
    // onSave returns the error text when the code is blank and otherwise launches the save and
    // returns null. A new bath gets id 0, and stato defaults to "Attiva" in the form. The group
    // names start new sections at codice, temperatura and documentiNote.
    EditorDialog(
        title = vasca?.etichetta() ?: "Nuova vasca",
        fields = listOf(
            EditorField("codice", "Codice", vasca?.codice.orEmpty(), group = "Anagrafica"),
            EditorField("nome", "Nome", vasca?.nome.orEmpty()),
            EditorField("tipoBagno", "Tipo bagno", vasca?.tipoBagno.orEmpty(), options = tipiBagnoVasca, allowCustom = true),
            EditorField("impianto", "Impianto", vasca?.impianto.orEmpty()),
            EditorField("posizione", "Posizione", vasca?.posizione.orEmpty()),
            EditorField("capacita", "Capacità (litri)", vasca?.capacita.orEmpty()),
            EditorField("stato", "Stato", vasca?.stato.orEmpty().ifBlank { "Attiva" }, options = listOf("Attiva", "Attenzione", "Ferma")),
            EditorField("temperatura", "Temperatura", vasca?.temperatura.orEmpty(), group = "Valori manuali"),
            EditorField("ph", "pH", vasca?.ph.orEmpty()),
            EditorField("livello", "Livello", vasca?.livello.orEmpty()),
            EditorField("note", "Note", vasca?.note.orEmpty(), multiline = true),
            EditorField("documentiNote", "Documenti", vasca?.documentiNote.orEmpty(), multiline = true, group = "Documenti"),
        ),
        onDismiss = onDismiss,
        onSave = { v ->
            if (v.text("codice").isBlank()) return@EditorDialog "Il codice è obbligatorio."
            val dati = Vasca(
                id = vasca?.id ?: 0, codice = v.text("codice"), nome = v.text("nome"), temperatura = v.text("temperatura"),
                ph = v.text("ph"), livello = v.text("livello"), stato = v.text("stato"), note = v.text("note"),
                tipoBagno = v.text("tipoBagno"), posizione = v.text("posizione"), capacita = v.text("capacita"),
                impianto = v.text("impianto"), documentiNote = v.text("documentiNote"), updatedAt = 0L,
            )
            scope.launch { repository.saveVasca(dati) }
            null
        },
    )
}

/** The bath sheet: one tab per [VascaTab]; each child list opens its [ChildEditor]. */
@Composable
private fun VascaScheda(repository: QuavaNexRepository, vasca: Vasca, onBack: () -> Unit) {
    // Intercepts system back so it returns to the list, or leaves the screen when the bath was
    // focused, through the same onBack as the top bar.
    BackHandler(onBack = onBack)
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val allowDelete = LocalAllowDelete.current
    val deleteLogger = LocalDeleteLogger.current
    // All five lists are collected whole and filtered by bath in the tab branches below.
    val parametri by repository.parametriVasca.collectAsStateWithLifecycle(emptyList())
    val controlli by repository.controlliVasca.collectAsStateWithLifecycle(emptyList())
    val aggiunte by repository.aggiunte.collectAsStateWithLifecycle(emptyList())
    val analisi by repository.analisiVasca.collectAsStateWithLifecycle(emptyList())
    val manutenzioni by repository.manutenzioni.collectAsStateWithLifecycle(emptyList())
    // Saved, so the chosen tab survives configuration changes.
    var tab by rememberSaveable { mutableStateOf(VascaTab.Anagrafica) }
    var modifica by remember { mutableStateOf(false) }
    // The child editor to show; a ChildEditor with a null item means a new record.
    var editor by remember { mutableStateOf<ChildEditor?>(null) }
    // A pending delete: the label shown in the log, and the suspend action that removes the
    // record.
    var elimina by remember { mutableStateOf<Pair<String, suspend () -> Unit>?>(null) }
    var negato by remember { mutableStateOf(false) }
    val etichetta = vasca.etichetta()
    // Without delete permission nothing is queued; the denied dialog shows instead.
    val delete: (String, suspend () -> Unit) -> Unit = { what, action -> if (allowDelete) elimina = what to action else negato = true }
    Column(Modifier.fillMaxSize()) {
        NavyTopBar(etichetta, onBack)
        // selectedTabIndex uses the ordinal, so the tabs appear in VascaTab.entries order.
        ScrollableTabRow(selectedTabIndex = tab.ordinal, containerColor = Color.White, contentColor = navy) {
            VascaTab.entries.forEach { t -> Tab(selected = t == tab, onClick = { tab = t }, text = { Text(t.label) }) }
        }
        // Each branch yields the rows, each paired with the editor that opens it, plus the editor
        // with a null item used by "Aggiungi".
        val (rows, nuovo) = when (tab) {
            // These two tabs show the bath's own fields, so they have no rows and no add editor.
            VascaTab.Anagrafica, VascaTab.Documenti -> emptyList<Pair<RecordRow, ChildEditor>>() to null
            // For example, valore "55", unita "°C", limiteMin "50" and limiteMax "60" give "55 °C
            // · min 50 · max 60". origine is the status, and none is shown when it is blank.
            VascaTab.Parametri -> parametri.filter { it.vascaId == vasca.id }.map { p ->
                RecordRow(p.id, p.nome, listOf(p.valore + " " + p.unita, "min ${p.limiteMin}", "max ${p.limiteMax}").joinToString(" · "), p.origine.ifBlank { null }, emptyMap()) to
                    ChildEditor.EditParametro(p)
            } to ChildEditor.EditParametro(null)
            // The Prossima fact is always added, even when the date is blank.
            VascaTab.Controlli -> controlli.filter { it.vascaId == vasca.id }.map { c ->
                RecordRow(c.id, "Controllo ${c.data}", c.risultati, c.esito, emptyMap(), listOf(RecordFact("Prossima", c.prossima))) to ChildEditor.EditControllo(c)
            } to ChildEditor.EditControllo(null)
            // The subtitle reads "quantita unita · data", and motivo is the status when it is
            // filled.
            VascaTab.Aggiunte -> aggiunte.filter { it.vascaId == vasca.id }.map { a ->
                RecordRow(a.id, a.prodotto, "${a.quantita} ${a.unita} · ${a.data}", a.motivo.ifBlank { null }, emptyMap()) to ChildEditor.EditAggiunta(a)
            } to ChildEditor.EditAggiunta(null)
            VascaTab.Analisi -> analisi.filter { it.vascaId == vasca.id }.map { a ->
                RecordRow(a.id, "Analisi ${a.data}", a.risultati, a.laboratorio.ifBlank { null }, emptyMap()) to ChildEditor.EditAnalisi(a)
            } to ChildEditor.EditAnalisi(null)
            // Maintenance entries are matched by the bath's code and tipoBagno rather than by id,
            // so changing either field on the bath changes which entries show here.
            VascaTab.Manutenzioni -> manutenzioni.filter { it.numeroVasca == vasca.codice && it.tipoVasca == vasca.tipoBagno }.map { m ->
                RecordRow(m.id, m.intervento.ifBlank { m.tipo }, "${m.data} · prossima ${m.prossima}", m.stato, emptyMap()) to ChildEditor.EditManutenzione(m)
            } to ChildEditor.EditManutenzione(null)
        }
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            if (tab == VascaTab.Anagrafica || tab == VascaTab.Documenti) {
                // Documenti shows only documentiNote; Anagrafica shows nine fields, and codice and
                // nome are already in the top bar.
                val righe = if (tab == VascaTab.Documenti) listOf("Documenti" to vasca.documentiNote) else listOf(
                    "Tipo bagno" to vasca.tipoBagno, "Impianto" to vasca.impianto, "Posizione" to vasca.posizione,
                    "Capacità" to vasca.capacita, "Stato" to vasca.stato, "Temperatura" to vasca.temperatura,
                    "pH" to vasca.ph, "Livello" to vasca.livello, "Note" to vasca.note,
                )
                // Blank values show as "—".
                items(righe) { (label, value) -> Text("$label: ${value.ifBlank { "—" }}", color = navy) }
                // Opens VascaEditor on this bath; after saving, the collected list updates the
                // sheet.
                item { Button(onClick = { modifica = true }, colors = ButtonDefaults.buttonColors(containerColor = navy)) { Text("Modifica") } }
            } else {
                // Opens the add editor chosen for the current tab.
                item { Button(onClick = { editor = nuovo }, colors = ButtonDefaults.buttonColors(containerColor = navy)) { Text("Aggiungi") } }
                if (rows.isEmpty()) item { Text("Nessun elemento.", color = slate) }
                // Keys are record ids; only one tab's rows are in the list at a time.
                items(rows, key = { it.first.id }) { (row, edit) ->
                    RecordCard(row, onOpen = { editor = edit }, onDelete = {
                        delete(row.title) {
                            // The row's editor was built from a stored record, so its item is
                            // non-null here. Only the maintenance delete needs the Android
                            // context.
                            when (edit) {
                                is ChildEditor.EditParametro -> deleteParametroVascaItem(repository, edit.item!!)
                                is ChildEditor.EditControllo -> deleteControlloVascaItem(repository, edit.item!!)
                                is ChildEditor.EditAggiunta -> deleteAggiuntaItem(repository, edit.item!!)
                                is ChildEditor.EditAnalisi -> deleteAnalisiVascaItem(repository, edit.item!!)
                                is ChildEditor.EditManutenzione -> deleteManutenzioneItem(context, edit.item!!, repository)
                            }
                        }
                    })
                }
            }
        }
    }
    // The same editor as for a new bath, seeded with this bath so the save keeps its id.
    if (modifica) VascaEditor(repository, vasca) { modifica = false }
    // FiglioEditor returns the finished entity; saveVascaEntity receives it with the context and
    // runs in the sheet's scope.
    editor?.let { e ->
        FiglioEditor(vasca, e, onDismiss = { editor = null }) { entity -> scope.launch { saveVascaEntity(entity, repository, context) } }
    }
    // Shown when the delete lambda finds deletes are not allowed.
    if (negato) DeleteDeniedDialog(onDismiss = { negato = false })
    // elimina is cleared first so the dialog closes, and the pair is already destructured for the
    // coroutine.
    elimina?.let { (what, action) ->
        ConfirmDeleteDialog(
            onConfirm = {
                elimina = null
                scope.launch {
                    // The log entry is written before the record is removed, with a label such as
                    // "V1 · Nichel · pH".
                    deleteLogger(Section.Vasche.title, "$etichetta · $what")
                    action()
                }
            },
            onDismiss = { elimina = null },
        )
    }
}

/** The editor of one child of [vasca]: it builds the record and hands it to [onSave]. */
@Composable
private fun FiglioEditor(vasca: Vasca, editor: ChildEditor, onDismiss: () -> Unit, onSave: (Any) -> Unit) {
    // The label is shown in the title and stored in each child record as a copy of the bath's
    // label.
    val et = vasca.etichetta()
    // Each kind yields a title and its fields. With a null item the defaults apply: today's date,
    // origine "Manuale", tipo "Ordinaria" and stato "Programmata". tipo uses ?: rather than
    // ifBlank, so a stored blank tipo stays blank.
    val (title, fields) = when (editor) {
        is ChildEditor.EditParametro -> editor.item.let { p ->
            "Parametro" to listOf(
                EditorField("nome", "Parametro", p?.nome.orEmpty(), suggestions = listOf("pH", "Temperatura", "Livello")),
                EditorField("valore", "Valore", p?.valore.orEmpty()),
                EditorField("unita", "Unità", p?.unita.orEmpty()),
                EditorField("limiteMin", "Limite minimo", p?.limiteMin.orEmpty(), group = "Limiti del responsabile"),
                EditorField("limiteMax", "Limite massimo", p?.limiteMax.orEmpty()),
                EditorField("metodo", "Metodo", p?.metodo.orEmpty()),
                EditorField("origine", "Valore", p?.origine.orEmpty().ifBlank { "Manuale" }, options = listOf("Manuale", "Automatico")),
                EditorField("note", "Note", p?.note.orEmpty(), multiline = true),
            )
        }
        is ChildEditor.EditControllo -> editor.item.let { c ->
            "Controllo" to campiControllo(c?.let { mapOf("data" to it.data, "operatore" to it.operatore, "risultati" to it.risultati, "prossima" to it.prossima, "esito" to it.esito, "note" to it.note) })
        }
        is ChildEditor.EditAggiunta -> editor.item.let { a ->
            "Aggiunta" to listOf(
                EditorField("data", "Data", a?.data.orEmpty().ifBlank { oggi() }, isDate = true),
                EditorField("prodotto", "Prodotto", a?.prodotto.orEmpty()),
                EditorField("quantita", "Quantità", a?.quantita.orEmpty()),
                EditorField("unita", "Unità", a?.unita.orEmpty()),
                EditorField("motivo", "Motivo", a?.motivo.orEmpty()),
                EditorField("operatore", "Operatore", a?.operatore.orEmpty()),
                EditorField("note", "Note", a?.note.orEmpty(), multiline = true),
            )
        }
        is ChildEditor.EditAnalisi -> editor.item.let { a ->
            "Analisi" to listOf(
                EditorField("data", "Data", a?.data.orEmpty().ifBlank { oggi() }, isDate = true),
                EditorField("laboratorio", "Laboratorio", a?.laboratorio.orEmpty()),
                EditorField("risultati", "Risultati", a?.risultati.orEmpty(), multiline = true, placeholder = "pH 4,5; Nichel 60"),
                EditorField("note", "Note", a?.note.orEmpty(), multiline = true),
            )
        }
        is ChildEditor.EditManutenzione -> editor.item.let { m ->
            "Manutenzione" to listOf(
                EditorField("data", "Data eseguita", m?.data.orEmpty().ifBlank { oggi() }, isDate = true),
                EditorField("prossima", "Scadenza prossima", m?.prossima.orEmpty(), isDate = true),
                EditorField("tipo", "Tipo", m?.tipo ?: "Ordinaria", options = listOf("Ordinaria", "Straordinaria")),
                EditorField("intervento", "Intervento", m?.intervento.orEmpty(), multiline = true),
                EditorField("stato", "Stato", m?.stato.orEmpty().ifBlank { "Programmata" }, options = listOf("Programmata", "Fatta")),
                EditorField("note", "Note", m?.note.orEmpty(), multiline = true),
            )
        }
    }
    // The title combines kind and bath, such as "Parametro — V1 · Nichel". A returned string stops
    // the save; null lets onSave run.
    EditorDialog("$title — $et", fields, onDismiss, onSave = { v ->
        val entity: Any = when (editor) {
            is ChildEditor.EditParametro -> {
                // Only the name is required for a parameter.
                if (v.text("nome").isBlank()) return@EditorDialog "Il parametro è obbligatorio."
                // Arguments are positional in the constructor's order; id 0 marks a new record and
                // updatedAt is passed as 0.
                ParametroVasca(editor.item?.id ?: 0, vasca.id, et, v.text("nome"), v.text("valore"), v.text("unita"), v.text("limiteMin"), v.text("limiteMax"), v.text("metodo"), v.text("origine"), v.text("note"), 0L)
            }
            is ChildEditor.EditControllo ->
                ControlloVasca(editor.item?.id ?: 0, vasca.id, et, v.text("data"), v.text("operatore"), v.text("risultati"), v.text("prossima"), v.text("esito").ifBlank { "OK" }, v.text("note"), 0L)
            is ChildEditor.EditAggiunta -> {
                // Only the product is required for an addition.
                if (v.text("prodotto").isBlank()) return@EditorDialog "Il prodotto è obbligatorio."
                // In this constructor the date comes before the bath id, unlike the other child
                // records.
                AggiuntaProdotto(editor.item?.id ?: 0, v.text("data"), vasca.id, et, v.text("prodotto"), v.text("quantita"), v.text("unita"), v.text("note"), v.text("motivo"), v.text("operatore"), 0L)
            }
            is ChildEditor.EditAnalisi -> AnalisiVasca(editor.item?.id ?: 0, vasca.id, et, v.text("data"), v.text("laboratorio"), v.text("risultati"), v.text("note"), 0L)
            is ChildEditor.EditManutenzione -> {
                // A new maintenance entry copies the bath's impianto, code and tipoBagno, which is
                // what puts it in this bath's Manutenzioni tab; an existing one keeps every field
                // except the six overwritten by copy.
                if (v.text("intervento").isBlank()) return@EditorDialog "L’intervento è obbligatorio."
                (editor.item ?: Manutenzione(data = "", impianto = vasca.impianto, intervento = "", stato = "", prossima = "", note = "", numeroVasca = vasca.codice, tipoVasca = vasca.tipoBagno, updatedAt = 0L)).copy(
                    data = v.text("data"), prossima = v.text("prossima"), tipo = v.text("tipo"), intervento = v.text("intervento"), stato = v.text("stato"), note = v.text("note"),
                )
            }
        }
        onSave(entity)
        null
    })
}

/** Controlli bagno: the controls of every bath, saved through saveControlloFromForm. */
@Composable
fun ControlliBagnoScreen(repository: QuavaNexRepository, onBack: () -> Unit) {
    // Both lists start empty; vasche only supplies the bath choices.
    val vasche by repository.vasche.collectAsStateWithLifecycle(emptyList())
    val controlli by repository.controlliVasca.collectAsStateWithLifecycle(emptyList())
    val scope = rememberCoroutineScope()
    // Each row stores its values in the map so the editor can be refilled. The vasca value is
    // built as "id|etichetta", the same shape scelta gives the options, so the current bath
    // matches one of them. On save, "12|V1 · Nichel" yields bath id 12 through
    // substringBefore('|'), and the whole string goes to saveControlloFromForm too.
    RecordPage(
        title = Section.ControlliBagno.title,
        rows = controlli.map { c ->
            RecordRow(
                id = c.id,
                title = "${c.vascaEtichetta} · ${c.data}",
                subtitle = c.risultati,
                status = c.esito.ifBlank { null },
                values = mapOf(
                    "vasca" to "${c.vascaId}|${c.vascaEtichetta}", "data" to c.data, "operatore" to c.operatore,
                    "risultati" to c.risultati, "prossima" to c.prossima, "esito" to c.esito, "note" to c.note,
                ),
                facts = listOfNotNull(
                    c.operatore.takeIf { it.isNotBlank() }?.let { RecordFact("Operatore", it) },
                    c.prossima.takeIf { it.isNotBlank() }?.let { RecordFact("Prossima", it) },
                ),
            )
        },
        emptyText = "Nessun controllo registrato.",
        addLabel = "Nuovo controllo",
        fields = { row -> listOf(campoVasca(vasche, row?.values?.get("vasca").orEmpty())) + campiControllo(row?.values) },
        onBack = onBack,
        onSave = { id, values ->
            val raw = values.text("vasca")
            if (raw.isBlank()) return@RecordPage "Scegli la vasca."
            scope.launch { saveControlloFromForm(repository, id, raw.substringBefore('|').toLong(), raw, values) }
            null
        },
        onDelete = { id -> scope.launch { deleteControlloBagno(repository, id) } },
    )
}

/** Allarmi bagno: the baths of [vascheInAllarme] with their reasons; each opens its bath sheet. */
@Composable
fun AllarmiBagnoScreen(repository: QuavaNexRepository, onBack: () -> Unit) {
    // The four lists vascheInAllarme needs, each starting empty.
    val vasche by repository.vasche.collectAsStateWithLifecycle(emptyList())
    val parametri by repository.parametriVasca.collectAsStateWithLifecycle(emptyList())
    val controlli by repository.controlliVasca.collectAsStateWithLifecycle(emptyList())
    val analisi by repository.analisiVasca.collectAsStateWithLifecycle(emptyList())
    // The bath opened from an alarm, saved across configuration changes.
    var aperta by rememberSaveable { mutableStateOf<Long?>(null) }
    // VascheScreen gets the id as focusId, so its back calls this onBack, which clears aperta and
    // returns to the alarms.
    aperta?.let { id -> return VascheScreen(repository, onBack = { aperta = null }, focusId = id) }
    // Recomputed on every recomposition from the four current lists.
    val allarmi = vascheInAllarme(vasche, parametri, controlli, analisi)
    Column(Modifier.fillMaxSize()) {
        NavyTopBar(Section.AllarmiBagno.title, onBack)
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            item { Text(Section.AllarmiBagno.summary(), color = slate) }
            if (allarmi.isEmpty()) item { Text("Nessuna vasca in allarme.", color = slate) }
            // Keyed by bath id; a bath can give several reasons, each on its own line.
            items(allarmi, key = { it.vasca.id }) { a ->
                Card(onClick = { aperta = a.vasca.id }, modifier = Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = Color.White)) {
                    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        Text(a.vasca.etichetta(), color = navy)
                        a.motivi.forEach { Text(it, color = slate) }
                    }
                }
            }
        }
    }
}
