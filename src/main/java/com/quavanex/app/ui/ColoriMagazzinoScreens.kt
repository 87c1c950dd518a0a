/*
 * Two record-list screens built on RecordPage: a catalogue of colours and finishes, and a stock
 * ledger of material loads and unloads. Each screen collects repository flows into lifecycle-aware
 * state and maps every entity to a RecordRow. Each row's values map uses the same keys as its
 * EditorField list, so the editor opens prefilled, and on save those keys are read back into a new
 * entity. Validation runs synchronously and returns a message text. When validation passes, the
 * write is launched on the composition's coroutine scope and null is returned at once. The stock
 * screen adds a header with counts and per-material balances.
 */
package com.quavanex.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.quavanex.app.data.ColoreFinitura
import com.quavanex.app.data.QuavaNexRepository
import com.quavanex.app.data.MovimentoMagazzino
import com.quavanex.app.data.giacenzaMateriale
import com.quavanex.app.data.sottoScorta
import com.quavanex.app.ui.theme.navy
import com.quavanex.app.ui.theme.orange
import com.quavanex.app.ui.theme.slate

import kotlinx.coroutines.launch

// Choice value for the material picker: "<id>|<label>", parsed back on save.
private fun materialeChoice(id: Long, label: String): String = "$id|$label"

/**
 * Lists and edits colours and finishes, offering PVD recipes that are approved, or whose process
 * is closed, as the default recipe link.
 */
@Composable
fun ColoriScreen(repository: QuavaNexRepository, onBack: () -> Unit) {
    val colori by repository.colori.collectAsStateWithLifecycle(initialValue = emptyList())
    // Processes feed only the recipe suggestions below.
    val processi by repository.processiPvd.collectAsStateWithLifecycle(initialValue = emptyList())
    // Scope tied to this composition; save and delete coroutines launched from it are cancelled
    // when the screen leaves composition.
    val scope = rememberCoroutineScope()

    // A process qualifies if its recipe state is exactly "Approvata" or its own state is exactly
    // "Chiuso", compared case-sensitively. Titles come from pvdTitle and duplicates are dropped;
    // only the first one is used, as the editor default below.
    val ricetteSuggerite = processi
        .filter { it.statoRicetta == "Approvata" || it.stato == "Chiuso" }
        .map { pvdTitle(it) }
        .distinct()

    // Title joins code and name with " · ", or shows the code alone when the name is blank: codice
    // "C12" with nome "" gives "C12", with nome "Oro" gives "C12 · Oro". Blank finish, machine,
    // version and recipe links are left out of the subtitle.
    val rows = colori.map { colore ->
        RecordRow(
            id = colore.id,
            title = if (colore.nome.isBlank()) colore.codice else "${colore.codice} · ${colore.nome}",
            subtitle = listOfNotNull(
                colore.finitura.takeIf { it.isNotBlank() },
                colore.macchina.takeIf { it.isNotBlank() },
                colore.versione.takeIf { it.isNotBlank() },
                colore.ricetteAssociate.takeIf { it.isNotBlank() },
            ).joinToString(" · "),
            status = colore.approvazione.takeIf { it.isNotBlank() },
            values = mapOf(
                "codice" to colore.codice,
                "nome" to colore.nome,
                "finitura" to colore.finitura,
                "campione" to colore.campione,
                "ricetteAssociate" to colore.ricetteAssociate,
                "macchina" to colore.macchina,
                "versione" to colore.versione,
                "approvazione" to colore.approvazione,
                "fotoNote" to colore.fotoNote,
                "note" to colore.note,
            ),
            facts = listOfNotNull(
                colore.finitura.takeIf { it.isNotBlank() }?.let { RecordFact("Finitura", it) },
                colore.campione.takeIf { it.isNotBlank() }?.let { RecordFact("Campione", it) },
                colore.versione.takeIf { it.isNotBlank() }?.let { RecordFact("Versione", it) },
            ),
        )
    }

    // The fields lambda gets null for a new record, so every value starts empty except the
    // defaults: finish "Lucida", approval "Da verificare" and the first suggested recipe. Because
    // ifBlank is applied to the stored value, these defaults also replace blank values of an
    // existing record.
    RecordPage(
        title = Section.Colori.title,
        rows = rows,
        emptyText = "Nessun colore. Catalogo finiture collegabile alle ricette PVD approvate.",
        addLabel = "Nuovo colore / finitura",
        fields = { item ->
            val v = item?.values
            listOf(
                EditorField("codice", "Codice colore", value = v?.get("codice").orEmpty(), group = "Catalogo"),
                EditorField("nome", "Nome", value = v?.get("nome").orEmpty(), group = "Catalogo"),
                EditorField(
                    "finitura", "Finitura", value = v?.get("finitura").orEmpty().ifBlank { "Lucida" },
                    options = listOf("Lucida", "Satinata", "Opaca", "Spazzolata", "Altro"),
                    group = "Catalogo",
                ),
                EditorField("campione", "Campione di riferimento", value = v?.get("campione").orEmpty(), group = "Catalogo"),
                EditorField(
                    "ricetteAssociate", "Ricette associate (codici/nomi)", value = v?.get("ricetteAssociate").orEmpty().ifBlank { ricetteSuggerite.firstOrNull() ?: "" },
                    group = "Collegamento ricette",
                ),
                EditorField("macchina", "Macchina compatibile", value = v?.get("macchina").orEmpty(), group = "Collegamento ricette"),
                EditorField("versione", "Versione utilizzabile", value = v?.get("versione").orEmpty(), group = "Collegamento ricette"),
                EditorField(
                    "approvazione", "Approvazione", value = v?.get("approvazione").orEmpty().ifBlank { "Da verificare" },
                    options = listOf("Approvata", "In revisione", "Da verificare", "Respinta"),
                    group = "Approvazione",
                ),
                EditorField("fotoNote", "Campioni fotografici (riferimenti)", value = v?.get("fotoNote").orEmpty(), multiline = true, group = "Approvazione"),
                EditorField("note", "Note", value = v?.get("note").orEmpty(), multiline = true, group = "Approvazione"),
            )
        },
        onBack = onBack,
        onSave = { id, values ->
            if (values.text("codice").isBlank() && values.text("nome").isBlank()) {
                "Indica codice oppure nome."
            } else {
                // The write runs asynchronously and null is returned below before it finishes, so
                // a failed save is not reported through this callback's result.
                scope.launch {
                    // A new record (id null) is saved with id 0. A blank finish or approval falls
                    // back to the same default the editor shows.
                    repository.saveColore(
                        ColoreFinitura(
                            id = id ?: 0L,
                            codice = values.text("codice"),
                            nome = values.text("nome"),
                            finitura = values.text("finitura").ifBlank { "Lucida" },
                            campione = values.text("campione"),
                            ricetteAssociate = values.text("ricetteAssociate"),
                            macchina = values.text("macchina"),
                            versione = values.text("versione"),
                            approvazione = values.text("approvazione").ifBlank { "Da verificare" },
                            fotoNote = values.text("fotoNote"),
                            note = values.text("note"),
                            0L,
                        ),
                    )
                }
                // Null means validation passed; only one of code or name has to be non-blank.
                null
            }
        },
        onDelete = { id -> scope.launch { repository.deleteColore(id) } },
    )
}

/**
 * Stock ledger: lists movements, edits them against a picker of known materials and heads the list
 * with stock counts.
 */
@Composable
fun MagazzinoScreen(repository: QuavaNexRepository, onBack: () -> Unit) {
    val movimenti by repository.movimentiMagazzino.collectAsStateWithLifecycle(initialValue = emptyList())
    val materiali by repository.materiali.collectAsStateWithLifecycle(initialValue = emptyList())
    val scope = rememberCoroutineScope()

    // Each material becomes an "<id>|<label>" choice. The label falls back from "code · name" to
    // the code, then to "Materiale <id>" when both are blank, e.g. id 7 with empty code and name
    // gives "7|Materiale 7".
    val scelteMateriali = materiali.map {
        materialeChoice(it.id, (if (it.nome.isBlank()) it.codice else "${it.codice} · ${it.nome}").ifBlank { "Materiale ${it.id}" })
    }
    // Number of materials flagged by the imported sottoScorta check against all movements; the
    // header shows it and uses it to decide on the warning line.
    val sottoScorta = materiali.count { sottoScorta(it, movimenti) }
    // The type match is exact, so a movement with any other type text counts in neither total.
    val totaleCarichi = movimenti.count { it.tipo == "Carico" }
    val totaleScarichi = movimenti.count { it.tipo == "Scarico" }

    // Quantity and unit are joined with a space only when non-blank: "5" and "kg" give "5 kg", "5"
    // and "" give "5". The materiale value is rebuilt as an id|label choice so the picker can
    // preselect it.
    val rows = movimenti.map { mov ->
        RecordRow(
            id = mov.id,
            title = mov.materialeEtichetta.ifBlank { mov.tipo },
            subtitle = listOfNotNull(
                mov.data.takeIf { it.isNotBlank() },
                listOf(mov.quantita, mov.unita).filter { it.isNotBlank() }.joinToString(" ").takeIf { it.isNotBlank() },
                mov.lotto.takeIf { it.isNotBlank() }?.let { "Lotto $it" },
                mov.ubicazione.takeIf { it.isNotBlank() },
                mov.riferimento.takeIf { it.isNotBlank() },
            ).joinToString(" · "),
            status = mov.tipo,
            values = mapOf(
                "data" to mov.data,
                "tipo" to mov.tipo,
                "materiale" to materialeChoice(mov.materialeId, mov.materialeEtichetta),
                "quantita" to mov.quantita,
                "unita" to mov.unita,
                "lotto" to mov.lotto,
                "ubicazione" to mov.ubicazione,
                "riferimento" to mov.riferimento,
                "note" to mov.note,
            ),
            facts = listOfNotNull(
                mov.data.takeIf { it.isNotBlank() }?.let { RecordFact("Data", it) },
                listOf(mov.quantita, mov.unita).filter { it.isNotBlank() }.joinToString(" ").takeIf { it.isNotBlank() }?.let { RecordFact("", it) },
                mov.lotto.takeIf { it.isNotBlank() }?.let { RecordFact("Lotto", it) },
            ),
        )
    }

    // Without materials the empty text asks for the material register first, because saving then
    // always fails validation.
    RecordPage(
        title = Section.Magazzino.title,
        rows = rows,
        emptyText = if (materiali.isEmpty()) "Prima inserisci l'anagrafica materiali, poi registra carichi e scarichi." else "Nessun movimento. Registra carichi, scarichi, lotti e riferimenti a manutenzioni/cicli.",
        addLabel = "Nuovo movimento",
        fields = { item ->
            val v = item?.values
            listOf(
                EditorField("data", "Data", value = v?.get("data").orEmpty(), group = "Movimento"),
                EditorField("tipo", "Tipo", value = v?.get("tipo").orEmpty().ifBlank { "Carico" }, options = listOf("Carico", "Scarico"), group = "Movimento"),
                EditorField(
                    "materiale", "Materiale", value = v?.get("materiale").orEmpty().ifBlank { scelteMateriali.firstOrNull() ?: "" },
                    options = scelteMateriali.ifEmpty { listOf("Nessun materiale") },
                    group = "Movimento",
                ),
                EditorField("quantita", "Quantità", value = v?.get("quantita").orEmpty(), group = "Movimento"),
                EditorField("unita", "Unità", value = v?.get("unita").orEmpty(), group = "Movimento"),
                EditorField("lotto", "Lotto", value = v?.get("lotto").orEmpty(), group = "Lotti e ubicazioni"),
                EditorField("ubicazione", "Ubicazione", value = v?.get("ubicazione").orEmpty(), group = "Lotti e ubicazioni"),
                EditorField("riferimento", "Riferimento (manutenzione / ciclo / intervento)", value = v?.get("riferimento").orEmpty(), group = "Collegamento attività"),
                EditorField("note", "Note", value = v?.get("note").orEmpty(), multiline = true, group = "Collegamento attività"),
            )
        },
        onBack = onBack,
        onSave = { id, values ->
            if (materiali.isEmpty()) "Inserisci prima almeno un materiale."
            else {
                // The stored choice carries the id before the first '|' and the label after it, so
                // a label that itself contains '|' survives intact.
                val choice = values.text("materiale")
                // A value with no parsable id before '|', such as the "Nessun materiale"
                // placeholder, gives null here.
                val materialeId = choice.substringBefore('|').toLongOrNull()
                // Checks run in a fixed order: materials exist, then a parsable id, then a
                // non-blank quantity. The message of the first failing check is returned.
                if (materialeId == null) "Scegli il materiale."
                else if (values.text("quantita").isBlank()) "La quantità è obbligatoria."
                else {
                    // Null if the id names a material that is no longer in the list; the label,
                    // unit and location fallbacks below then yield the choice label or empty text.
                    val materiale = materiali.firstOrNull { it.id == materialeId }
                    scope.launch {
                        // A blank type defaults to "Carico", and a blank unit or location is taken
                        // from the chosen material. Quantity is stored as the entered text,
                        // unparsed.
                        repository.saveMovimentoMagazzino(
                            MovimentoMagazzino(
                                id = id ?: 0L,
                                data = values.text("data"),
                                tipo = values.text("tipo").ifBlank { "Carico" },
                                materialeId = materialeId,
                                materialeEtichetta = choice.substringAfter('|').ifBlank {
                                    // Only when nothing follows '|' in the choice is the label
                                    // rebuilt from the material, as "code · name" or the code
                                    // alone.
                                    materiale?.let { if (it.nome.isBlank()) it.codice else "${it.codice} · ${it.nome}" }.orEmpty()
                                },
                                quantita = values.text("quantita"),
                                unita = values.text("unita").ifBlank { materiale?.unita.orEmpty() },
                                lotto = values.text("lotto"),
                                ubicazione = values.text("ubicazione").ifBlank { materiale?.ubicazione.orEmpty() },
                                riferimento = values.text("riferimento"),
                                note = values.text("note"),
                                0L,
                            ),
                        )
                    }
                    // Returned immediately; the launched save completes later.
                    null
                }
            }
        },
        onDelete = { id -> scope.launch { repository.deleteMovimentoMagazzino(id) } },
        header = {
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                Text("Scorte e movimenti", color = navy, style = MaterialTheme.typography.titleMedium)
                // Three counters share the row equally, each weighted 1f.
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                    StockCard("Sotto scorta", sottoScorta.toString(), Modifier.weight(1f))
                    StockCard("Carichi", totaleCarichi.toString(), Modifier.weight(1f))
                    StockCard("Scarichi", totaleScarichi.toString(), Modifier.weight(1f))
                }
                // The warning line appears only when at least one material is below its minimum.
                if (sottoScorta > 0) {
                    Text(
                        "Ci sono $sottoScorta materiali sotto la scorta minima. Vedi Anagrafica materiali.",
                        color = slate,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                // Balances are listed for at most the first eight materials, in the order the
                // repository supplies them; the rest are not shown here.
                val esempi = materiali.take(8)
                if (esempi.isNotEmpty()) {
                    Text("Giacenze", color = navy, style = MaterialTheme.typography.titleSmall)
                    esempi.forEach { materiale ->
                        val giacenza = giacenzaMateriale(materiale, movimenti)
                        // A material below its minimum gets an orange line with a "SOTTO SCORTA"
                        // suffix; the others stay slate.
                        val bassa = sottoScorta(materiale, movimenti)
                        // The name falls back to the code. trim drops the trailing space left by a
                        // blank unit, e.g. "Nichel: 12 " becomes "Nichel: 12".
                        val riga = "${materiale.nome.ifBlank { materiale.codice }}: ${formatQty(giacenza)} ${materiale.unita}".trim()
                        Text(
                            if (bassa) "$riga · SOTTO SCORTA" else riga,
                            color = if (bassa) orange else slate,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
            }
        },
    )
}

/**
 * White rounded card with a small label over a large value, used for the three stock counters.
 */
@Composable
private fun StockCard(title: String, value: String, modifier: Modifier = Modifier) {
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
    ) {
        Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(title, color = slate, style = MaterialTheme.typography.labelMedium)
            Text(value, color = navy, style = MaterialTheme.typography.headlineSmall)
        }
    }
}

/**
 * Whole numbers print without decimals: 3.0 gives "3". Other values are formatted to two decimals
 * in the default locale, then trailing zeros and a dangling separator are trimmed: 2.5 gives
 * "2.50", then "2.5"; 1.004 gives "1.00", then "1.", then "1".
 */
private fun formatQty(value: Double): String =
    if (value == value.toLong().toDouble()) value.toLong().toString()
    else "%.2f".format(value).trimEnd('0').trimEnd(',', '.')
