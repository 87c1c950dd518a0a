/*
 * Builds a Manutenzione for one galvanic line from the form values, saves it through the
 * repository, and then schedules its alert. The text fields are trimmed, and impianto is put
 * together from the line name, the vasca number and the tank type.
 */
package com.quavanex.app.ui

import android.content.Context
import com.quavanex.app.agenda.ManutenzioneAlerts
import com.quavanex.app.agenda.parseManutenzioneAlertMinuti
import com.quavanex.app.data.LineaGalvanica
import com.quavanex.app.data.Manutenzione
import com.quavanex.app.data.QuavaNexRepository

internal suspend fun salvaManutenzioneLinea(
    values: Map<String, String>,
    item: Manutenzione?,
    linea: LineaGalvanica,
    tipo: String,
    repository: QuavaNexRepository,
    context: Context
) {
    val vasca = values["numeroVasca"].orEmpty().trim()
    val tipoVasca = values["tipoVasca"].orEmpty().trim()
    // A missing or blank stato falls back to "Programmata", so "  " becomes "Programmata".
    val statoScelto = values["stato"].orEmpty().trim().ifBlank { "Programmata" }
    // If this result is blank it is stored as "0", unless stato is "Fatta".
    val alertMinuti = parseManutenzioneAlertMinuti(values["alertMinuti"].orEmpty())
    // Blank vasca or tipo parts are left out of impianto, e.g. "L1", "3", "" gives "L1 · Vasca 3".
    val manutenzione = item.baseOrEmpty().copy(
        id = item?.id ?: 0L,
        data = values["data"].orEmpty().trim(),
        impianto = listOfNotNull(
            linea.nome,
            vasca.takeIf { it.isNotBlank() }?.let { "Vasca $it" },
            tipoVasca.takeIf { it.isNotBlank() }
        ).joinToString(" · "),
        intervento = values["intervento"].orEmpty().trim(),
        stato = statoScelto,
        prossima = values["prossima"].orEmpty().trim(),
        note = values["note"].orEmpty().trim(),
        tipo = tipo,
        lineaGalvanica = linea.nome,
        numeroVasca = vasca,
        tipoVasca = tipoVasca,
        // A completed maintenance carries no alert
        alertMinuti = if (statoScelto == "Fatta") "" else alertMinuti.ifBlank { "0" }
    )
    val savedId = repository.saveManutenzione(manutenzione)
    // The saved id is copied in so that a new record, built with id 0, is scheduled under the id
    // the repository assigned.
    ManutenzioneAlerts.schedule(context, manutenzione.copy(id = savedId))
}
