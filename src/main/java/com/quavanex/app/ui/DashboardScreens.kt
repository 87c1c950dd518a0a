/*
 * Dashboard and gold-delivery screens, plus small building blocks shared by dashboard rows. The
 * dashboard collects many repository flows and derives from them attention items, scheduled
 * maintenance, recent activity, the two latest deliveries and the two latest recipes. These are
 * laid out as sections of one LazyColumn whose item keys carry per-section prefixes so they stay
 * unique across sections. Tapping a row hands a Section to onOpenSection, leaving navigation to
 * the caller. The delivery screen uses RecordPage only for the list and deletion, and opens its
 * own full-screen editor; that editor merges field values and the signature into one map for a
 * save action.
 */
package com.quavanex.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.quavanex.app.data.ConsegnaOro
import com.quavanex.app.data.QuavaNexRepository
import com.quavanex.app.ui.theme.navy
import com.quavanex.app.ui.theme.orange
import com.quavanex.app.ui.theme.page
import com.quavanex.app.ui.theme.slate
import java.time.LocalDate
import kotlinx.coroutines.launch

/** Titolo di una sezione del cruscotto. */
@Composable
fun SectionLabel(text: String) {
    // Full width with extra top padding, so each section heading stands apart from the rows above
    // it.
    Text(
        text,
        color = navy,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.titleMedium,
        modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 4.dp),
    )
}

/** Testo di una sezione vuota. */
@Composable
fun Hint(text: String) {
    Text(
        text,
        color = slate,
        style = MaterialTheme.typography.bodySmall,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
    )
}

/** Riga toccabile del cruscotto: titolo, dettaglio facoltativo e badge arancio. */
@Composable
fun DashRow(title: String, subtitle: String?, badge: String? = null, onClick: () -> Unit) {
    // Padding is applied before clickable, so the touch area is the card itself and excludes the
    // outer margin.
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp).clickable(onClick = onClick),
        colors = CardDefaults.cardColors(containerColor = Color.White),
    ) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            // The text column takes the remaining width, which keeps the badge at the end of the
            // row.
            Column(Modifier.weight(1f)) {
                Text(title, color = navy, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall)
                if (!subtitle.isNullOrBlank()) Text(subtitle, color = slate, style = MaterialTheme.typography.bodySmall)
            }
            // A null or blank badge is not drawn at all, and the same holds for the subtitle
            // above.
            if (!badge.isNullOrBlank()) {
                Text(
                    badge,
                    color = Color.White,
                    style = MaterialTheme.typography.labelSmall,
                    modifier = Modifier.background(orange, RoundedCornerShape(50)).padding(horizontal = 8.dp, vertical = 2.dp),
                )
            }
        }
    }
}

/** Riga che si elimina trascinandola verso l'inizio. */
@Composable
fun SwipeDeleteRow(onDelete: () -> Unit, content: @Composable RowScope.() -> Unit) {
    // Start-to-end dismissal is disabled, and onDismiss calls onDelete only for an end-to-start
    // swipe.
    SwipeToDismissBox(
        state = rememberSwipeToDismissBoxState(),
        backgroundContent = ScreenTexts.swipeDeleteBackground,
        enableDismissFromStartToEnd = false,
        onDismiss = { if (it == SwipeToDismissBoxValue.EndToStart) onDelete() },
        content = content,
    )
}

/** Sezione da aprire per una riga del registro: per titolo o etichetta, le voci di sessione in Impostazioni. */
internal fun sectionForAttivita(modulo: String): Section {
    // The name is trimmed before matching, so " Sessione " counts the same as "Sessione". These
    // two special cases compare case-sensitively, while the lookup below ignores case.
    val m = modulo.trim()
    if (m == "Sicurezza" || m == "Sessione") return Section.Impostazioni
    // The first section whose title or rail label equals the module name wins. An unknown or blank
    // name falls back to the activity register.
    return Section.entries.firstOrNull { it.title.equals(m, ignoreCase = true) || it.railLabel.equals(m, ignoreCase = true) }
        ?: Section.RegistroAttivita
}

/** Accesso rapido: le voci di [Section.points] del cruscotto. */
private val accessoRapido = listOf(Section.Clienti, Section.Appuntamenti, Section.Manutenzioni, Section.Manuale)

/**
 * Cruscotto: intestazione, attenzione (vasche in allarme, PVD aperti, backup), manutenzioni programmate, accesso
 * rapido, attività recenti (trascina per eliminare), ultime due consegne e ultime due ricette.
 */
@Composable
fun CruscottoScreen(repository: QuavaNexRepository, onBack: () -> Unit, onOpenSection: (Section) -> Unit) {
    // collectAsState starts every list empty, so the first frame shows the empty-section hints
    // until the flows emit.
    val manutenzioni by repository.manutenzioni.collectAsState(initial = emptyList())
    val cicliPvd by repository.cicliPvd.collectAsState(initial = emptyList())
    val config by repository.configApp.collectAsState(initial = emptyList())
    val registro by repository.registroAttivita.collectAsState(initial = emptyList())
    val consegne by repository.consegne.collectAsState(initial = emptyList())
    val ricette by repository.ricette.collectAsState(initial = emptyList())
    val processiPvd by repository.processiPvd.collectAsState(initial = emptyList())
    val vasche by repository.vasche.collectAsState(initial = emptyList())
    val parametriVasca by repository.parametriVasca.collectAsState(initial = emptyList())
    val controlliVasca by repository.controlliVasca.collectAsState(initial = emptyList())
    val analisiVasca by repository.analisiVasca.collectAsState(initial = emptyList())
    val scope = rememberCoroutineScope()
    // Attention items come from three sources, in this order: tanks in alarm (key "vasca<id>");
    // PVD cycles whose trimmed state is not "Chiuso" (key "pvd<id>", badge = state); and a pending
    // backup reminder (key "backup").
    val attenzione = buildList {
        vascheInAllarme(vasche, parametriVasca, controlliVasca, analisiVasca).forEach { a ->
            val v = a.vasca
            // The title joins the non-blank tank code and name; the reasons returned by the alarm
            // check become the subtitle.
            add(DashAvviso("vasca${v.id}", "Vasca ${listOf(v.codice, v.nome).filter { it.isNotBlank() }.joinToString(" · ")}", a.motivi.joinToString(" · "), null, Section.AllarmiBagno))
        }
        cicliPvd.filter { it.stato.trim() != "Chiuso" }.forEach { c ->
            add(DashAvviso("pvd${c.id}", "PVD · ${c.ricettaEtichetta.ifBlank { c.linea }}", listOf(c.linea, c.data).filter { it.isNotBlank() }.joinToString(" · "), c.stato, Section.PvdCicli))
        }
        // The reminder shows only when a config entry with exactly this key has the value exactly
        // "1".
        if (config.any { it.chiave == "backup.reminderPending" && it.valore == "1" }) {
            add(DashAvviso("backup", "Backup da fare", "Nessun backup completo da una settimana.", null, Section.Backup))
        }
    }
    // Only maintenance whose trimmed state is "Programmata" is shown. The line is the first
    // non-blank of galvanic, PVD, painting, site and plant lines. For example, tipo "Filtri" with
    // only lineaPvd "L2" gives the title "Filtri · L2", and a blank due date drops the "Scadenza"
    // part from the subtitle.
    val avvisi = manutenzioni.filter { it.stato.trim() == "Programmata" }.map { m ->
        val linea = listOf(m.lineaGalvanica, m.lineaPvd, m.lineaVerniciatura, m.lineaSito, m.impianto).firstOrNull { it.isNotBlank() }
        DashAvviso(
            "man${m.id}",
            listOfNotNull(m.tipo.ifBlank { null }, linea).joinToString(" · "),
            listOfNotNull(m.prossima.ifBlank { null }?.let { "Scadenza $it" }, m.intervento.ifBlank { null }).joinToString(" · "),
            "ALERT",
            Section.Manutenzioni,
        )
    }
    // These are the first five entries in the order the repository flow supplies them; nothing is
    // sorted here.
    val attivita = registro.take(5)
    // Sorted by update time, newest first, then cut to two.
    val ultimeConsegne = consegne.sortedByDescending { it.updatedAt }.take(2)
    // Plain recipes and PVD processes are merged into one row type, with keys "ric<id>" and
    // "pvd<id>". The rows are sorted together by update time and the two newest are kept,
    // whichever kind they are. A process name falls back to its number, then its recipe, then
    // "Ricetta <id>".
    val ultimeRicette = (
        ricette.map { RecentRecipeRow("ric${it.id}", it.nome, it.descrizione, Section.Ricette, it.updatedAt) } +
            processiPvd.map { p ->
                RecentRecipeRow("pvd${p.id}", p.nome.ifBlank { p.numero.ifBlank { p.ricetta.ifBlank { "Ricetta ${p.id}" } } }, p.linea, Section.PvdLinee, p.updatedAt)
            }
        ).sortedByDescending { it.updatedAt }.take(2)
    // Quick-access labels are read by position, so this list needs at least as many entries as
    // accessoRapido, in the same order.
    val labels = Section.Cruscotto.points()
    Column(Modifier.fillMaxSize().background(page)) {
        NavyTopBar(Section.Cruscotto.title, onBack)
        LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(bottom = 16.dp)) {
            item(content = ScreenTexts.brandHeader)
            if (attenzione.isNotEmpty()) {
                item(content = ScreenTexts.attentionSectionLabel)
                // Attention keys get an extra "a" prefix. Without it, a PVD cycle key "pvd5" could
                // equal a PVD recipe key "pvd5" further down, and LazyColumn keys must be unique
                // across the whole list.
                items(attenzione.size, key = DashAvvisoItemKey({ "a" + (it as DashAvviso).key }, attenzione), contentType = DashAvvisoContentType(DashAvvisoNoContentType, attenzione)) { i ->
                    remember(attenzione, onOpenSection) { AvvisoItem(attenzione, onOpenSection) }(this, i)
                }
            }
            // The maintenance heading is always shown; when nothing is scheduled, a hint stands in
            // place of rows.
            item(content = ScreenTexts.alertsSectionLabel)
            if (avvisi.isEmpty()) item(content = ScreenTexts.noAlertsHint)
            // Each item renderer is remembered per list and callback, so it is rebuilt only when
            // those change. It is then invoked with the item scope and the index.
            items(avvisi.size, key = DashAvvisoItemKey({ (it as DashAvviso).key }, avvisi), contentType = DashAvvisoContentType(DashAvvisoNoContentType, avvisi)) { i ->
                remember(avvisi, onOpenSection) { AvvisoItem(avvisi, onOpenSection) }(this, i)
            }
            item(content = ScreenTexts.quickAccessSectionLabel)
            // Quick-access rows have no keys; they are a fixed list and open their own section
            // when tapped.
            items(accessoRapido.size) { i ->
                val section = accessoRapido[i]
                DashRow(labels[i], section.subtitle, onClick = { onOpenSection(section) })
            }
            item(content = ScreenTexts.recentActivitySectionLabel)
            if (attivita.isEmpty()) item(content = ScreenTexts.noActivityHint)
            // Activity keys are "r" plus the entry id. Unlike the other sections, this renderer
            // also receives the repository and the coroutine scope.
            items(attivita.size, key = DashAttivitaItemKey({ "r" + (it as com.quavanex.app.data.RegistroAttivita).id }, attivita), contentType = DashAttivitaContentType(DashAttivitaNoContentType, attivita)) { i ->
                remember(attivita, scope, onOpenSection) { AttivitaItem(attivita, scope, repository, onOpenSection) }(this, i)
            }
            item(content = ScreenTexts.latestDeliveriesSectionLabel)
            if (ultimeConsegne.isEmpty()) item(content = ScreenTexts.noDeliveriesHint)
            // Delivery keys are "c" plus the id, kept apart from the other prefixes.
            items(ultimeConsegne.size, key = DashConsegnaItemKey({ "c" + (it as ConsegnaOro).id }, ultimeConsegne), contentType = DashConsegnaContentType(DashConsegnaNoContentType, ultimeConsegne)) { i ->
                remember(ultimeConsegne, onOpenSection) { OroItem(ultimeConsegne, onOpenSection) }(this, i)
            }
            item(content = ScreenTexts.latestRecipesSectionLabel)
            if (ultimeRicette.isEmpty()) item(content = ScreenTexts.noRecentRecipesHint)
            items(ultimeRicette.size, key = DashRecipeItemKey({ (it as RecentRecipeRow).key }, ultimeRicette), contentType = DashRecipeContentType(DashRecipeNoContentType, ultimeRicette)) { i ->
                remember(ultimeRicette, onOpenSection) { RecipeItem(ultimeRicette, onOpenSection) }(this, i)
            }
        }
    }
}

/** Stati di una consegna, come li conta il report. */
private val statiConsegna = listOf("In lavorazione", "Consegnata", "Da verificare", "Anomalia")

/** Campi dell'editor consegna, raggruppati come i punti di [Section.ConsegnaOro]. */
private fun consegnaFields(c: ConsegnaOro?): List<EditorField> {
    // Destructuring requires at least four points for the delivery section; their texts become the
    // four group headings, in order.
    val (dati, pesi, documenti, tracciabilita) = Section.ConsegnaOro.points()
    // Field order matters, because the editor prints a group heading whenever the group changes,
    // so fields of one group must stay together. A new delivery starts with today's date and
    // status "In lavorazione". The received-weight field has key "pesoDichiarato" but is filled
    // from grammi.
    return listOf(
        EditorField("data", "Data", c?.data ?: formatEditorDate(LocalDate.now()), group = dati),
        EditorField("ora", "Ora", c?.ora.orEmpty(), group = dati),
        EditorField("cliente", "Cliente", c?.cliente.orEmpty(), group = dati),
        EditorField("documento", "Documento", c?.documento.orEmpty(), group = dati),
        EditorField("riferimento", "Riferimento", c?.riferimento.orEmpty(), group = dati),
        EditorField("operatore", "Operatore", c?.operatore.orEmpty(), group = dati),
        EditorField("stato", "Stato", c?.stato?.ifBlank { null } ?: statiConsegna.first(), options = statiConsegna, group = dati),
        EditorField("tipoMateriale", "Tipo materiale", c?.tipoMateriale.orEmpty(), group = pesi),
        EditorField("lotto", "Lotto", c?.lotto.orEmpty(), group = pesi),
        EditorField("carati", "Carati", c?.carati.orEmpty(), group = pesi),
        EditorField("pesoDichiarato", "Peso ricevuto (g)", c?.grammi.orEmpty(), group = pesi),
        EditorField("pesoLordo", "Peso lordo (g)", c?.pesoLordo.orEmpty(), group = pesi),
        EditorField("tara", "Tara (g)", c?.tara.orEmpty(), group = pesi),
        EditorField("pesoNetto", "Peso netto (g)", c?.pesoNetto.orEmpty(), group = pesi),
        EditorField("pesoRecuperato", "Peso recuperato (g)", c?.pesoRecuperato.orEmpty(), group = pesi),
        EditorField("pesoConsumato", "Peso consumato (g)", c?.pesoConsumato.orEmpty(), group = pesi),
        EditorField("documentiNote", "Documenti allegati", c?.documentiNote.orEmpty(), multiline = true, group = documenti),
        EditorField("verifica", "Verifica operatore", c?.verifica.orEmpty(), group = tracciabilita),
        EditorField("tracciabilita", "Referente tracciabilità", c?.tracciabilita.orEmpty(), group = tracciabilita),
        EditorField("note", "Note", c?.note.orEmpty(), multiline = true, group = tracciabilita),
    )
}

/** Consegne oro e metalli: elenco, editor con firma del cliente, eliminazione. */
@Composable
fun ConsegneScreen(repository: QuavaNexRepository, onBack: () -> Unit) {
    val consegne by repository.consegne.collectAsState(initial = emptyList())
    val scope = rememberCoroutineScope()
    // editorOpen and editing are kept separately, so the editor can be open with editing null,
    // which means a new delivery.
    var editorOpen by remember { mutableStateOf(false) }
    var editing by remember { mutableStateOf<ConsegnaOro?>(null) }
    // Rows carry an empty values map because editing goes through ConsegnaEditor, not RecordPage's
    // fields. The "Firmata" fact appears whenever a signature is stored.
    val rows = consegne.map { c ->
        RecordRow(
            c.id,
            c.cliente.ifBlank { "Cliente non indicato" },
            listOfNotNull(c.data.ifBlank { null }, c.lotto.ifBlank { null }?.let { "Lotto $it" }, c.grammi.ifBlank { null }?.let { "$it g" }).joinToString(" · "),
            status = c.stato.ifBlank { null },
            values = emptyMap(),
            facts = listOfNotNull(c.documento.ifBlank { null }?.let { RecordFact("Documento", it) }, c.firma.ifBlank { null }?.let { RecordFact("", "Firmata") }),
        )
    }
    // RecordPage supplies the list, the add button and deletion. Its fields and onSave are no-ops;
    // onOpen, with a null row for a new delivery, opens the custom editor instead.
    RecordPage(
        title = Section.ConsegnaOro.title,
        rows = rows,
        emptyText = "Nessuna consegna.",
        addLabel = "Nuova consegna",
        fields = { emptyList() },
        onBack = onBack,
        onSave = { _, _ -> null },
        onDelete = { id -> scope.launch { ConsegnaDeleteAction(repository, id)() } },
        onOpen = { row ->
            editing = row?.let { r -> consegne.firstOrNull { it.id == r.id } }
            editorOpen = true
        },
    )
    // editing is copied into a local val so the save lambda keeps the id of the delivery that was
    // opened. Weight and status are passed to the save action as separate arguments as well as
    // inside values.
    if (editorOpen) {
        val item = editing
        ConsegnaEditor(item, onDismiss = { editorOpen = false }) { values ->
            scope.launch { ConsegnaSaveAction(repository, item?.id, values, values.text("pesoDichiarato"), values.text("stato"))() }
        }
    }
}

/** Editor a tutto schermo della consegna: campi per gruppo, poi la firma del cliente. */
@Composable
private fun ConsegnaEditor(item: ConsegnaOro?, onDismiss: () -> Unit, onSave: (Map<String, String>) -> Unit) {
    // Both fields and values are keyed on item, so opening another delivery rebuilds them and
    // drops unsaved edits. values is a snapshot state map, so each edit recomposes the form.
    val fields = remember(item) { consegnaFields(item) }
    val values = remember(item) { mutableStateMapOf(*fields.map { it.key to it.value }.toTypedArray()) }
    // Seeded with the stored signature, or empty text for a new delivery.
    val firma = rememberSignatureState(item?.firma.orEmpty())
    // Merges the field values with the signature under key "firma", then closes the dialog. Both
    // the top-bar button and the bottom button call it.
    val save = {
        onSave(values.toMap() + ("firma" to firma.result()))
        onDismiss()
    }
    // usePlatformDefaultWidth = false lets the dialog take the full screen width.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Scaffold(
            topBar = {
                NavyTopBar(item?.cliente?.ifBlank { null } ?: "Nuova consegna", onDismiss) {
                    TextButton(onClick = save, content = ComposableSingletons.RecordChromeTexts.topBarSaveButtonText)
                }
            },
            containerColor = page,
        ) { inner ->
            Column(
                Modifier.fillMaxSize().padding(inner).verticalScroll(rememberScrollState()).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                var group: String? = null
                fields.forEach { field ->
                    if (field.group != group) {
                        group = field.group
                        Text(field.group.orEmpty(), color = navy, style = MaterialTheme.typography.titleSmall)
                    }
                    val options = field.options
                    // Fields with options render as chips. A chip is selected when the stored
                    // value equals it exactly, and tapping it stores that option.
                    if (options != null) {
                        Text(field.label, color = slate, style = MaterialTheme.typography.labelLarge)
                        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                            options.forEach { o ->
                                FilterChip(selected = values[field.key] == o, onClick = { values[field.key] = o }, label = { Text(o) })
                            }
                        }
                    } else {
                        // Multiline fields start at three lines and wrap; all other fields are
                        // single-line.
                        OutlinedTextField(
                            value = values[field.key].orEmpty(),
                            onValueChange = { values[field.key] = it },
                            label = { Text(field.label) },
                            singleLine = !field.multiline,
                            minLines = if (field.multiline) 3 else 1,
                            modifier = Modifier.fillMaxWidth(),
                        )
                    }
                }
                // The signature pad comes after all fields and before the save button.
                SignaturePad(firma, Modifier.fillMaxWidth())
                Button(
                    onClick = save,
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(containerColor = navy, contentColor = Color.White),
                    content = ComposableSingletons.RecordChromeTexts.saveButtonText,
                )
            }
        }
    }
}
