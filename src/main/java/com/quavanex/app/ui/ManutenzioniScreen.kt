package com.quavanex.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedButton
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.quavanex.app.agenda.ManutenzioneAlertOptions
import com.quavanex.app.agenda.parseManutenzioneAlertMinuti
import com.quavanex.app.data.Manutenzione
import com.quavanex.app.data.QuavaNexRepository
import java.time.LocalDate
import kotlinx.coroutines.launch

/**
 * Sezione Manutenzioni: tutte le manutenzioni con cliente, impianto, linea, scadenza e alert.
 * "Nuova manutenzione" apre la scheda guidata (Galvanica/PVD → linea → Ordinaria/Straordinaria),
 * un record apre [ManutHubEditor]; [focusId] (deep link manutenzione_id) apre quel record.
 */
@Composable
fun ManutenzioniScreen(repository: QuavaNexRepository, onBack: () -> Unit, focusId: Long = -1L) {
    val manutenzioni by repository.manutenzioni.collectAsStateWithLifecycle(initialValue = emptyList())
    val clienti by repository.clienti.collectAsStateWithLifecycle(initialValue = emptyList())
    val lineeGalvanica by repository.lineeGalvanica.collectAsStateWithLifecycle(initialValue = emptyList())
    val lineePvd by repository.lineePvd.collectAsStateWithLifecycle(initialValue = emptyList())
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var wizard by remember { mutableStateOf<ManutCreateWizard?>(null) }
    var editor by remember { mutableStateOf<ManutHubEditor?>(null) }
    var focused by remember(focusId) { mutableStateOf(false) }

    // The list starts empty: the effect runs again on each emission until the linked record appears.
    LaunchedEffect(manutenzioni, focusId) {
        if (focused || focusId <= 0L) return@LaunchedEffect
        editor = manutenzioni.firstOrNull { it.id == focusId }?.let(::hubEditorFor) ?: return@LaunchedEffect
        focused = true
    }

    RecordPage(
        title = Section.Manutenzioni.title,
        rows = manutenzioni.map { m ->
            RecordRow(
                id = m.id,
                title = m.intervento.ifBlank { m.impianto }.ifBlank { m.tipo },
                subtitle = listOf(
                    clienti.firstOrNull { it.id == m.clienteId }?.nome.orEmpty(),
                    m.impianto,
                    hubEditorFor(m).let { e -> "${e.mondo} ${e.linea}".trim() },
                ).filter { it.isNotBlank() }.joinToString(" · "),
                status = if (m.stato == "Programmata") "ALERT" else m.stato,
                values = emptyMap(),
                facts = listOfNotNull(
                    RecordFact("", m.tipo),
                    m.prossima.takeIf { it.isNotBlank() }?.let { RecordFact("Scadenza", it) },
                    ManutenzioneAlertOptions.firstOrNull { it.first == m.alertMinuti.trim() && it.first.isNotEmpty() }
                        ?.let { RecordFact("Notifica", it.second) },
                ),
            )
        },
        emptyText = "Nessuna manutenzione. Creane una con «Nuova manutenzione».",
        addLabel = "Nuova manutenzione",
        fields = { emptyList() },
        onBack = onBack,
        onSave = { _, _ -> null },
        onDelete = { id -> scope.launch { ManutenzioneDeleteAction(context, id, repository)() } },
        onOpen = { row ->
            if (row == null) wizard = ManutCreateWizard.Mondo
            else editor = manutenzioni.firstOrNull { it.id == row.id }?.let(::hubEditorFor)
        },
    )

    wizard?.let { step ->
        val close = { wizard = null }
        when (step) {
            ManutCreateWizard.Mondo -> WizardDialog(
                title = { Text("Nuova manutenzione") },
                choices = listOf("Galvanica", "PVD").map { mondo -> choiceLabel(mondo) to { wizard = ManutCreateWizard.Linea(mondo) } },
                onClose = close,
                dismiss = { TextButton(onClick = close, content = { Text("Annulla") }) },
            )
            is ManutCreateWizard.Linea -> {
                val linee = if (step.mondo == "PVD") lineePvd.map { it.nome } else lineeGalvanica.map { it.nome }
                WizardDialog(
                    title = { Text("Linea ${step.mondo}") },
                    choices = linee.map { nome -> choiceLabel(nome) to { wizard = ManutCreateWizard.Tipo(step.mondo, nome) } },
                    onClose = close,
                    emptyText = "Nessuna linea ${step.mondo}: creala prima nella sua sezione.".takeIf { linee.isEmpty() },
                    dismiss = {
                        TextButton(onClick = { wizard = ManutCreateWizard.Mondo }, content = { Text("Indietro") })
                        TextButton(onClick = close, content = { Text("Annulla") })
                    },
                )
            }
            is ManutCreateWizard.Tipo -> WizardDialog(
                title = { Text("${step.mondo} · ${step.linea}") },
                choices = listOf("Ordinaria", "Straordinaria").map { tipo ->
                    choiceLabel(tipo) to {
                        wizard = null
                        editor = ManutHubEditor(step.mondo, step.linea, tipo, null)
                    }
                },
                onClose = close,
                dismiss = {
                    TextButton(onClick = { wizard = ManutCreateWizard.Linea(step.mondo) }, content = { Text("Indietro") })
                    TextButton(onClick = close, content = { Text("Annulla") })
                },
            )
        }
    }

    editor?.let { e ->
        val item = e.item
        val today = formatEditorDate(LocalDate.now())
        EditorDialog(
            title = if (item == null) "Manutenzione ${e.tipo} — ${e.linea}" else "Modifica manutenzione",
            fields = listOf(
                EditorField("data", "Data eseguita", item?.data?.ifBlank { null } ?: today, isDate = true, placeholder = "Giorno dell’intervento"),
                EditorField("prossima", "Scadenza prossima", item?.prossima.orEmpty(), isDate = true, placeholder = "Attiva push se Programmata"),
                manutenzioneAlertEditorField(item?.alertMinuti.orEmpty()),
                EditorField("impianto", "Impianto / macchina", item?.impianto?.ifBlank { null } ?: e.linea),
                EditorField("intervento", "Intervento", item?.intervento.orEmpty(), multiline = true),
                EditorField("stato", "Stato", item?.stato?.ifBlank { null } ?: "Programmata", listOf("Programmata", "Fatta")),
                EditorField("note", "Note / testo alert", item?.note.orEmpty(), multiline = true),
            ),
            onDismiss = { editor = null },
            onSave = { values ->
                scope.launch {
                    when (e.mondo) {
                        "Galvanica" -> saveManutenzioneLinea(values, item, e.tipo, e.linea, repository, context)
                        "PVD" -> savePvdManutenzione(values, item, e.tipo, e.linea, repository, context)
                        // Records of the other lines (verniciatura, siti, vasche) keep their line fields.
                        else -> ManutenzioneSaveAction(
                            repository,
                            item.baseOrEmpty().copy(
                                data = values.text("data"), prossima = values.text("prossima"),
                                alertMinuti = parseManutenzioneAlertMinuti(values["alertMinuti"].orEmpty()),
                                impianto = values.text("impianto"), intervento = values.text("intervento"),
                                stato = values.text("stato").ifBlank { "Programmata" }, note = values.text("note"),
                            ),
                            context,
                        )()
                    }
                }
                null
            },
            helperText = "Programmata = alert + notifica push alle 08:00 della scadenza.",
        )
    }
}

/** The world and line a record belongs to: Galvanica or PVD by its line, otherwise its own line. */
private fun hubEditorFor(m: Manutenzione): ManutHubEditor = when {
    m.lineaGalvanica.isNotBlank() -> ManutHubEditor("Galvanica", m.lineaGalvanica, m.tipo, m)
    m.lineaPvd.isNotBlank() -> ManutHubEditor("PVD", m.lineaPvd, m.tipo, m)
    else -> ManutHubEditor("", m.lineaVerniciatura.ifBlank { m.lineaSito }, m.tipo, m)
}

private fun choiceLabel(text: String): @Composable RowScope.() -> Unit = { Text(text) }

/** One step of [ManutCreateWizard]: a button per choice, [dismiss] goes back or closes. */
@Composable
private fun WizardDialog(
    title: @Composable () -> Unit,
    choices: List<Pair<@Composable RowScope.() -> Unit, () -> Unit>>,
    onClose: () -> Unit,
    dismiss: @Composable () -> Unit,
    emptyText: String? = null,
) {
    AlertDialog(
        onDismissRequest = onClose,
        confirmButton = dismiss,
        title = title,
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                emptyText?.let { Text(it) }
                choices.forEach { (label, pick) ->
                    OutlinedButton(onClick = pick, modifier = Modifier.fillMaxWidth(), content = label)
                }
            }
        },
    )
}
