package com.quavanex.app.ui

import com.quavanex.app.data.AnalisiVasca
import com.quavanex.app.data.ControlloVasca
import com.quavanex.app.data.ParametroVasca
import com.quavanex.app.data.Vasca
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** A bath in Allarmi bagno with the reasons, e.g. "pH 3.2 sotto il minimo 4 (controllo 01/03/2025)". */
data class AllarmeVasca(val vasca: Vasca, val motivi: List<String>)

/**
 * Baths out of range or overdue, in the order of [vasche]; a bath without a reason is left out.
 *
 * Out of range: each [ParametroVasca] of the bath with a numeric limiteMin and/or limiteMax (a blank
 * limit is no bound; decimal commas are read) is looked up by name in the risultati of the bath's
 * latest [ControlloVasca] and latest [AnalisiVasca] (latest by date dd/MM/yyyy, then id), written
 * as "pH 4,5; Temperatura: 55" (parts split on ';', '|' or new lines); a value below the minimum
 * or above the maximum is a reason. Overdue: the latest control's prossima is before [oggi].
 */
fun vascheInAllarme(
    vasche: List<Vasca>,
    parametri: List<ParametroVasca>,
    controlli: List<ControlloVasca>,
    analisi: List<AnalisiVasca>,
    oggi: LocalDate = LocalDate.now(),
): List<AllarmeVasca> = vasche.mapNotNull { vasca ->
    val controllo = controlli.filter { it.vascaId == vasca.id }.maxWithOrNull(compareBy({ dataAllarme(it.data) }, { it.id }))
    val analisiUltima = analisi.filter { it.vascaId == vasca.id }.maxWithOrNull(compareBy({ dataAllarme(it.data) }, { it.id }))
    val letture = listOfNotNull(
        controllo?.let { "controllo ${it.data}".trim() to it.risultati },
        analisiUltima?.let { "analisi ${it.data}".trim() to it.risultati },
    )
    val fuoriLimite = parametri.filter { it.vascaId == vasca.id }.flatMap { p ->
        val min = numeroAllarme(p.limiteMin)
        val max = numeroAllarme(p.limiteMax)
        letture.mapNotNull { (fonte, risultati) ->
            val letto = valoreLetto(risultati, p.nome) ?: return@mapNotNull null
            val valore = numeroAllarme(letto) ?: return@mapNotNull null
            when {
                min != null && valore < min -> "${p.nome} $letto sotto il minimo ${p.limiteMin.trim()} ($fonte)"
                max != null && valore > max -> "${p.nome} $letto sopra il massimo ${p.limiteMax.trim()} ($fonte)"
                else -> null
            }
        }
    }
    val scaduto = controllo?.let { c -> dataAllarme(c.prossima)?.takeIf { it < oggi }?.let { "Controllo scaduto il ${c.prossima.trim()}" } }
    (fuoriLimite + listOfNotNull(scaduto)).takeIf { it.isNotEmpty() }?.let { AllarmeVasca(vasca, it) }
}

private val formatoDataAllarme = DateTimeFormatter.ofPattern("dd/MM/yyyy")

private fun dataAllarme(text: String): LocalDate? = runCatching { LocalDate.parse(text.trim(), formatoDataAllarme) }.getOrNull()

private fun numeroAllarme(text: String): Double? = text.trim().replace(',', '.').toDoubleOrNull()

/** The first number after [nome] (a whole word, any case) at the start of a part of [risultati]. */
private fun valoreLetto(risultati: String, nome: String): String? {
    if (nome.isBlank()) return null
    val pattern = Regex("^\\s*${Regex.escape(nome.trim())}(?![\\p{L}\\d])\\D*?(-?\\d+(?:[.,]\\d+)?)", RegexOption.IGNORE_CASE)
    return risultati.split(';', '|', '\n').firstNotNullOfOrNull { pattern.find(it)?.groupValues?.get(1) }
}
