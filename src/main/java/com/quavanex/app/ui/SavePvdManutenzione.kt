/*
 * Form fields are trimmed and written over item.baseOrEmpty(), so untouched fields keep their
 * current values. The record is saved first, and the copy passed to ManutenzioneAlerts carries the
 * id the repository returns.
 */
package com.quavanex.app.ui

import android.content.Context
import com.quavanex.app.agenda.ManutenzioneAlerts
import com.quavanex.app.agenda.parseManutenzioneAlertMinuti
import com.quavanex.app.data.Manutenzione
import com.quavanex.app.data.QuavaNexRepository

/**
 * Saves a PVD line's maintenance and schedules its alert with the id the save returns.
 */
suspend fun savePvdManutenzione(
    values: Map<String, String>,
    item: Manutenzione?,
    tipo: String,
    linea: String,
    repository: QuavaNexRepository,
    context: Context
) {
    // A blank or missing stato defaults to Programmata, which keeps the alert.
    val stato = values["stato"].orEmpty().trim().ifBlank { "Programmata" }
    val alertMinuti = parseManutenzioneAlertMinuti(values["alertMinuti"].orEmpty())
    // A null item gives id 0L. A blank impianto falls back to linea. A blank parsed alert becomes
    // "0" unless stato is Fatta.
    val record = item.baseOrEmpty().copy(
        id = item?.id ?: 0L,
        data = values["data"].orEmpty().trim(),
        impianto = values["impianto"].orEmpty().trim().ifBlank { linea },
        intervento = values["intervento"].orEmpty().trim(),
        stato = stato,
        prossima = values["prossima"].orEmpty().trim(),
        note = values["note"].orEmpty().trim(),
        tipo = tipo,
        lineaPvd = linea,
        // Completed maintenance gets no alert
        alertMinuti = if (stato == "Fatta") "" else alertMinuti.ifBlank { "0" },
    )
    // Scheduling must use the returned id, because a new record still holds 0L in record.
    val id = repository.saveManutenzione(record)
    ManutenzioneAlerts.schedule(
        context,
        record.copy(id = id)
    )
}
