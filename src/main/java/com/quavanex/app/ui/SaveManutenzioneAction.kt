package com.quavanex.app.ui

import android.content.Context
import com.quavanex.app.agenda.ManutenzioneAlerts
import com.quavanex.app.agenda.parseManutenzioneAlertMinuti
import com.quavanex.app.data.LineaVerniciatura
import com.quavanex.app.data.Manutenzione
import com.quavanex.app.data.QuavaNexRepository

internal suspend fun saveManutenzioneAction(
    item: Manutenzione?,
    linea: LineaVerniciatura,
    tipo: String,
    values: Map<String, String>,
    repository: QuavaNexRepository,
    context: Context,
) {
    // A missing or blank stato defaults to "Programmata".
    val statoValue = values["stato"].orEmpty().trim().ifBlank { "Programmata" }
    val alertMinuti = parseManutenzioneAlertMinuti(values["alertMinuti"].orEmpty())
    // A null item saves with id 0. impianto joins nome and
    // a non-blank tipo: "L1" and "Polvere" give "L1 · Polvere", and a blank tipo gives just "L1".
    val manutenzione = item.baseOrEmpty().copy(
        id = item?.id ?: 0L,
        data = values["data"].orEmpty().trim(),
        impianto = listOfNotNull(
            linea.nome,
            linea.tipoVerniciatura.takeIf { it.isNotBlank() },
        ).joinToString(" · "),
        intervento = values["intervento"].orEmpty().trim(),
        stato = statoValue,
        prossima = values["prossima"].orEmpty().trim(),
        note = values["note"].orEmpty().trim(),
        tipo = tipo,
        lineaVerniciatura = linea.nome,
        // A completed maintenance gets no alert
        alertMinuti = if (statoValue != "Fatta") alertMinuti.ifBlank { "0" } else "",
    )
    // The alert is scheduled with the id returned by the save, so a new item gets its stored id.
    val salvata = manutenzione.copy(
        id = repository.saveManutenzione(manutenzione),
    )
    ManutenzioneAlerts.schedule(context, salvata)
}
