package com.quavanex.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.quavanex.app.data.AggiuntaProdotto
import com.quavanex.app.data.CicloPvd
import com.quavanex.app.data.ColoreFinitura
import com.quavanex.app.data.ConsegnaOro
import com.quavanex.app.data.ControlloQualita
import com.quavanex.app.data.Grammatura
import com.quavanex.app.data.Manutenzione
import com.quavanex.app.data.MovimentoMagazzino
import com.quavanex.app.data.ProcessoPvd
import com.quavanex.app.data.QuavaNexRepository
import com.quavanex.app.data.Vasca
import com.quavanex.app.report.ReportSnapshot
import com.quavanex.app.ui.theme.navy
import com.quavanex.app.ui.theme.orange
import com.quavanex.app.ui.theme.page
import com.quavanex.app.ui.theme.slate
import kotlinx.coroutines.launch

/** Controlli qualità: spessore, adesione, aspetto, con lotti, campioni e certificati. */
@Composable
fun QualitaScreen(repository: QuavaNexRepository, onBack: () -> Unit) {
    val scope = rememberCoroutineScope()
    val controlli by repository.controlli.collectAsState(initial = emptyList())
    val rows = controlli.map { c ->
        RecordRow(
            id = c.id,
            title = "${c.controllo} · ${c.riferimento}".trim(' ', '·'),
            subtitle = listOf(c.data, c.tipoRegistro, c.lotto).filter { it.isNotBlank() }.joinToString(" · "),
            status = c.esito,
            values = mapOf(
                "data" to c.data, "riferimento" to c.riferimento, "controllo" to c.controllo, "esito" to c.esito,
                "dettaglio" to c.dettaglio, "note" to c.note, "tipoRegistro" to c.tipoRegistro, "lotto" to c.lotto,
                "campione" to c.campione, "certificato" to c.certificato, "tracciabilita" to c.tracciabilita,
            ),
        )
    }
    RecordPage(
        title = Section.Qualita.title,
        rows = rows,
        emptyText = "Nessun controllo qualità. Registra spessore, adesione e aspetto.",
        addLabel = "Nuovo controllo",
        fields = { item ->
            val v = item?.values.orEmpty()
            listOf(
                EditorField("data", "Data", value = v.text("data"), isDate = true, group = "Controllo"),
                EditorField("riferimento", "Riferimento (pezzo / ordine / consegna)", value = v.text("riferimento"), group = "Controllo"),
                EditorField("controllo", "Controllo", value = v.text("controllo").ifBlank { "Spessore" }, options = listOf("Spessore", "Adesione", "Aspetto"), allowCustom = true, group = "Controllo"),
                EditorField("esito", "Esito", value = v.text("esito").ifBlank { "Conforme" }, options = listOf("Conforme", "Non conforme", "Da verificare"), group = "Controllo"),
                EditorField("dettaglio", "Dettaglio (valori misurati)", value = v.text("dettaglio"), multiline = true, group = "Controllo"),
                EditorField("tipoRegistro", "Registro", value = v.text("tipoRegistro").ifBlank { "Controllo" }, options = listOf("Controllo", "Non conformità", "Campione", "Certificato"), group = "Tracciabilità"),
                EditorField("lotto", "Lotto", value = v.text("lotto"), group = "Tracciabilità"),
                EditorField("campione", "Campione", value = v.text("campione"), group = "Tracciabilità"),
                EditorField("certificato", "Certificato", value = v.text("certificato"), group = "Tracciabilità"),
                EditorField("tracciabilita", "Tracciabilità", value = v.text("tracciabilita"), group = "Tracciabilità"),
                EditorField("note", "Note", value = v.text("note"), multiline = true, group = "Tracciabilità"),
            )
        },
        onBack = onBack,
        onSave = { id, values ->
            if (values.text("riferimento").isBlank()) "Indica il riferimento del controllo."
            else {
                scope.launch { saveQualitaControllo(repository, id, values) }
                null
            }
        },
        onDelete = { id -> scope.launch { deleteQualitaControllo(repository, id) } },
    )
}

/** The lists the report is built from, as collected by [ReportScreen]. */
internal fun reportSnapshot(
    consegne: State<List<ConsegnaOro>>,
    vasche: State<List<Vasca>>,
    aggiunte: State<List<AggiuntaProdotto>>,
    controlli: State<List<ControlloQualita>>,
    grammature: State<List<Grammatura>>,
    pvd: State<List<ProcessoPvd>>,
    cicli: State<List<CicloPvd>>,
    movimenti: State<List<MovimentoMagazzino>>,
    colori: State<List<ColoreFinitura>>,
    manutenzioni: State<List<Manutenzione>>,
): ReportSnapshot = ReportSnapshot(
    consegne.value, vasche.value, aggiunte.value, controlli.value, grammature.value,
    pvd.value, cicli.value, movimenti.value, colori.value, manutenzioni.value,
)

/** Produzione, consumi e qualità: the summary of [QuavaNexRepository.buildReportSummary], PDF export and text share. */
@Composable
fun ReportScreen(repository: QuavaNexRepository, onBack: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val consegne = repository.consegne.collectAsState(initial = emptyList())
    val vasche = repository.vasche.collectAsState(initial = emptyList())
    val aggiunte = repository.aggiunte.collectAsState(initial = emptyList())
    val controlli = repository.controlli.collectAsState(initial = emptyList())
    val grammature = repository.grammature.collectAsState(initial = emptyList())
    val pvd = repository.processiPvd.collectAsState(initial = emptyList())
    val cicli = repository.cicliPvd.collectAsState(initial = emptyList())
    val movimenti = repository.movimentiMagazzino.collectAsState(initial = emptyList())
    val colori = repository.colori.collectAsState(initial = emptyList())
    val manutenzioni = repository.manutenzioni.collectAsState(initial = emptyList())
    val message = remember { mutableStateOf("") }
    val busy = remember { mutableStateOf(false) }
    val summary = repository.buildReportSummary(
        consegne.value, vasche.value, aggiunte.value, controlli.value, grammature.value,
        pvd.value, cicli.value, movimenti.value, colori.value, manutenzioni.value,
    )
    // The summary's blocks, split on its blank lines: production, galvanic, PVD, quality and stock.
    val blocks = summary.split("\n\n").map { it.trim().lines() }
    val headings = listOf(Produzione(), Galvanica(), Pvd(), QualitaMagazzino())
    Column(Modifier.fillMaxSize().background(page)) {
        NavyTopBar(Section.Report.title, onBack)
        LazyColumn(Modifier.fillMaxSize().padding(16.dp)) {
            item { Text(blocks.first().drop(1).joinToString("\n"), color = slate, style = MaterialTheme.typography.bodySmall) }
            blocks.drop(1).dropLast(1).forEachIndexed { i, lines ->
                headings.getOrNull(i)?.let { item(content = it) }
                item {
                    Card(Modifier.fillMaxWidth().padding(vertical = 6.dp), colors = CardDefaults.cardColors(containerColor = Color.White)) {
                        Column(Modifier.padding(12.dp)) {
                            Text(lines.first(), color = orange, style = MaterialTheme.typography.labelMedium)
                            lines.drop(1).forEach { Text(it.removePrefix("- "), color = navy) }
                        }
                    }
                }
            }
            item(content = PdfInfo())
            item {
                Row(Modifier.padding(vertical = 12.dp)) {
                    Button(
                        enabled = !busy.value,
                        colors = ButtonDefaults.buttonColors(containerColor = navy),
                        onClick = {
                            busy.value = true
                            scope.launch {
                                exportReportPdf(context, repository, consegne, vasche, aggiunte, controlli, grammature, pvd, cicli, movimenti, colori, manutenzioni, message, busy)
                            }
                        },
                    ) { Text("Esporta PDF", color = Color.White) }
                    OutlinedButton(
                        modifier = Modifier.padding(start = 8.dp),
                        onClick = {
                            context.startActivity(
                                android.content.Intent.createChooser(
                                    android.content.Intent(android.content.Intent.ACTION_SEND).setType("text/plain").putExtra(android.content.Intent.EXTRA_TEXT, summary),
                                    "Condividi report",
                                ),
                            )
                            scope.launch { logReportShare(repository) }
                        },
                        content = CondividiRiepilogo(),
                    )
                }
            }
            if (message.value.isNotBlank()) item { Text(message.value, color = slate) }
        }
    }
}

/** Registro attività: accessi, eliminazioni e modifiche, with delete one and clear all. */
@Composable
fun RegistroAttivitaScreen(repository: QuavaNexRepository, onBack: () -> Unit) {
    val scope = rememberCoroutineScope()
    val registro by repository.registroAttivita.collectAsState(initial = emptyList())
    var confirmClear by remember { mutableStateOf(false) }
    val allowDelete = LocalAllowDelete.current
    RecordPage(
        title = Section.RegistroAttivita.title,
        rows = registro.map { r ->
            RecordRow(
                id = r.id,
                title = "${r.modulo} · ${r.azione}",
                subtitle = listOf(r.dataOra, "${r.utente} (${r.ruolo})", r.dettaglio).filter { it.isNotBlank() }.joinToString(" · "),
                values = emptyMap(),
            )
        },
        emptyText = "Registro vuoto.",
        addLabel = "",
        fields = { emptyList() },
        onBack = onBack,
        onSave = { _, _ -> null },
        onDelete = { id -> scope.launch { deleteRegistro(repository, id) } },
        onOpen = {},
        showAdd = false,
        actions = {
            if (registro.isNotEmpty() && allowDelete) TextButton(onClick = { confirmClear = true }, content = svuotaIntero)
        },
    )
    if (confirmClear) {
        AlertDialog(
            onDismissRequest = { confirmClear = false },
            title = svuotareDomanda,
            confirmButton = {
                TextButton(onClick = {
                    confirmClear = false
                    scope.launch { clearRegistroAttivita(repository) }
                }, content = svuotaTutto)
            },
            dismissButton = { TextButton(onClick = { confirmClear = false }, content = annulla) },
        )
    }
}
