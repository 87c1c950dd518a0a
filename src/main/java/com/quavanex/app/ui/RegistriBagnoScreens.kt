/*
 * Four bath-register screens (recipes, additions, volumes, grammature) share one pattern. Each
 * collects a repository flow into state and gives RecordPage the rows, an editor-field builder and
 * save/delete callbacks. Each row carries its editable values in a key map that the field builder
 * reads back to prefill the editor, so row keys and field keys must match. Save callbacks check
 * required fields synchronously and return an error text or null; the write itself is launched on
 * the composition's coroutine scope. The additions and volumes screens store the bath as
 * "id|label" and parse the id back on save.
 */
package com.quavanex.app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.quavanex.app.data.QuavaNexRepository
import java.time.LocalDate
import kotlinx.coroutines.launch

/**
 * Prefills the date field with the row's stored date. When the row is null (a new record) or its
 * date is blank, it uses today's date formatted by formatEditorDate.
 */
private fun dataOggi(row: RecordRow?) = row?.values?.get("data").orEmpty().ifBlank { formatEditorDate(LocalDate.now()) }

/** Ricette galvanica: name and line steps of a bath, saved through saveRicetta. */
@Composable
fun RicetteScreen(repository: QuavaNexRepository, onBack: () -> Unit) {
    // Starts as an empty list until the flow emits, and collection pauses while the lifecycle is
    // below STARTED.
    val ricette by repository.ricette.collectAsStateWithLifecycle(emptyList())
    // This scope is tied to the composable, so launched saves and deletes are cancelled if the
    // screen leaves composition before they finish.
    val scope = rememberCoroutineScope()
    // Each row keeps nome, descrizione and note in its values, so the field lambda can prefill the
    // editor when it is opened for that row.
    RecordPage(
        title = Section.Ricette.title,
        rows = ricette.map { r -> RecordRow(r.id, r.nome, r.descrizione, values = mapOf("nome" to r.nome, "descrizione" to r.descrizione, "note" to r.note)) },
        emptyText = "Nessuna ricetta galvanica.",
        addLabel = "Nuova ricetta",
        fields = { row ->
            listOf(
                EditorField("nome", "Nome", row?.values?.get("nome").orEmpty()),
                EditorField("descrizione", "Passaggi di linea", row?.values?.get("descrizione").orEmpty(), multiline = true, placeholder = "sgrassatura → rame → nichel → oro"),
                EditorField("note", "Note di bagno", row?.values?.get("note").orEmpty(), multiline = true),
            )
        },
        onBack = onBack,
        onSave = { id, values ->
            if (values.text("nome").isBlank()) return@RecordPage "Il nome è obbligatorio."
            scope.launch { saveRicetta(repository, id, values.text("nome"), values) }
            null
        },
        onDelete = { id -> scope.launch { deleteRicetta(repository, id) } },
    )
}

/** Aggiunte in vasca: product, quantity and bath, saved through AggiuntaSaveAction. */
@Composable
fun AggiunteScreen(repository: QuavaNexRepository, onBack: () -> Unit) {
    // Same pattern as the recipes screen, plus the bath list, which campoVasca receives together
    // with the row's stored "id|label" value.
    val aggiunte by repository.aggiunte.collectAsStateWithLifecycle(emptyList())
    val vasche by repository.vasche.collectAsStateWithLifecycle(emptyList())
    val scope = rememberCoroutineScope()
    RecordPage(
        title = Section.Aggiunte.title,
        rows = aggiunte.map { a ->
            RecordRow(
                a.id, a.prodotto, "${a.quantita} ${a.unita} · ${a.vascaEtichetta} · ${a.data}", a.motivo.ifBlank { null },
                mapOf(
                    "vasca" to "${a.vascaId}|${a.vascaEtichetta}", "data" to a.data, "prodotto" to a.prodotto, "quantita" to a.quantita,
                    "unita" to a.unita, "motivo" to a.motivo, "operatore" to a.operatore, "note" to a.note,
                ),
            )
        },
        emptyText = "Nessuna aggiunta registrata.",
        addLabel = "Nuova aggiunta",
        fields = { row ->
            listOf(campoVasca(vasche, row?.values?.get("vasca").orEmpty()), EditorField("data", "Data", dataOggi(row), isDate = true)) +
                listOf("prodotto" to "Prodotto", "quantita" to "Quantità", "unita" to "Unità", "motivo" to "Motivo", "operatore" to "Operatore", "note" to "Note")
                    .map { (k, label) -> EditorField(k, label, row?.values?.get(k).orEmpty(), multiline = k == "note") }
        },
        onBack = onBack,
        onSave = { id, values ->
            val raw = values.text("vasca")
            when {
                // Checks run in order and the first failure is returned, so a missing bath is
                // reported before a missing product.
                raw.isBlank() -> "Scegli la vasca."
                values.text("prodotto").isBlank() -> "Il prodotto è obbligatorio."
                else -> {
                    // For "12|Vasca oro", substringBefore('|') gives "12", which is parsed to 12L
                    // as the bath id; the full raw string is passed alongside it.
                    scope.launch { AggiuntaSaveAction(repository, id, values, raw.substringBefore('|').toLong(), raw)() }
                    // Null is returned right after the launch, before the save coroutine has run.
                    null
                }
            }
        },
        onDelete = { id -> scope.launch { AggiuntaDeleteAction(repository, id)() } },
    )
}

/** Volumi bagno: litres of a bath on a date, saved through saveVolumeFromValues. */
@Composable
fun VolumiScreen(repository: QuavaNexRepository, onBack: () -> Unit) {
    val volumi by repository.volumi.collectAsStateWithLifecycle(emptyList())
    // Volumes repeat the additions pattern, with the bath stored as "id|label" in the row values.
    val vasche by repository.vasche.collectAsStateWithLifecycle(emptyList())
    val scope = rememberCoroutineScope()
    RecordPage(
        title = Section.Volumi.title,
        rows = volumi.map { v ->
            RecordRow(
                v.id, "${v.vascaEtichetta} · ${v.litri} l", v.data,
                values = mapOf("vasca" to "${v.vascaId}|${v.vascaEtichetta}", "data" to v.data, "litri" to v.litri, "note" to v.note),
            )
        },
        emptyText = "Nessun volume registrato.",
        addLabel = "Nuovo volume",
        fields = { row ->
            listOf(
                campoVasca(vasche, row?.values?.get("vasca").orEmpty()),
                EditorField("data", "Data del rilievo", dataOggi(row), isDate = true),
                EditorField("litri", "Volume in litri", row?.values?.get("litri").orEmpty()),
                EditorField("note", "Note", row?.values?.get("note").orEmpty(), multiline = true),
            )
        },
        onBack = onBack,
        onSave = { id, values ->
            val raw = values.text("vasca")
            when {
                raw.isBlank() -> "Scegli la vasca."
                // Only blankness is checked here; the litri text reaches saveVolumeFromValues
                // inside values without being parsed.
                values.text("litri").isBlank() -> "Il volume è obbligatorio."
                else -> {
                    // Same parse as for additions: "3|Nichel" yields bath id 3.
                    scope.launch { saveVolumeFromValues(repository, id, values, raw.substringBefore('|').toLong(), raw) }
                    null
                }
            }
        },
        onDelete = { id -> scope.launch { deleteVolumeById(repository, id) } },
    )
}

/** Grammatura: grams and thickness deposited, saved through GrammaturaSaveAction. */
@Composable
fun GrammaturaScreen(repository: QuavaNexRepository, onBack: () -> Unit) {
    // No bath is attached to a grammatura, so only this flow is collected and the editor fields
    // offer no bath choice.
    val grammature by repository.grammature.collectAsStateWithLifecycle(emptyList())
    val scope = rememberCoroutineScope()
    // The row subtitle joins grams, microns and date, for example "2.5 g · 1.2 µm · " followed by
    // the stored date.
    RecordPage(
        title = Section.Grammatura.title,
        rows = grammature.map { g ->
            RecordRow(
                g.id, g.riferimento, "${g.grammi} g · ${g.micron} µm · ${g.data}",
                values = mapOf("data" to g.data, "riferimento" to g.riferimento, "grammi" to g.grammi, "micron" to g.micron, "note" to g.note),
            )
        },
        emptyText = "Nessuna grammatura registrata.",
        addLabel = "Nuova grammatura",
        fields = { row ->
            listOf(
                EditorField("data", "Data", dataOggi(row), isDate = true),
                EditorField("riferimento", "Riferimento lotto", row?.values?.get("riferimento").orEmpty()),
                EditorField("grammi", "Grammi depositati", row?.values?.get("grammi").orEmpty()),
                EditorField("micron", "Spessore in µm", row?.values?.get("micron").orEmpty()),
                EditorField("note", "Note", row?.values?.get("note").orEmpty(), multiline = true),
            )
        },
        onBack = onBack,
        onSave = { id, values ->
            if (values.text("riferimento").isBlank()) return@RecordPage "Il riferimento è obbligatorio."
            scope.launch { GrammaturaSaveAction(repository, id, values)() }
            null
        },
        onDelete = { id -> scope.launch { GrammaturaDeleteAction(repository, id)() } },
    )
}
