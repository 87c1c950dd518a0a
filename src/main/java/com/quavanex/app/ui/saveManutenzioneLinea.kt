/*
 * Builds a Manutenzione from form fields for one line, saves it through the repository, and then
 * schedules its alert using the id that the save returns.
 */
package com.quavanex.app.ui

import android.content.Context
import com.quavanex.app.agenda.ManutenzioneAlerts
import com.quavanex.app.agenda.parseManutenzioneAlertMinuti
import com.quavanex.app.data.Manutenzione
import com.quavanex.app.data.QuavaNexRepository

/**
 * A null editing value means a new record: it starts from baseOrEmpty with id 0.
 */
internal suspend fun saveManutenzioneLinea(
    f: Map<String, String>,
    editing: Manutenzione?,
    tipo: String,
    linea: String,
    repo: QuavaNexRepository,
    ctx: Context,
) {
    // A blank stato becomes "Programmata", so the alert minutes are kept unless the form says
    // "Fatta".
    val stato = f.text("stato").ifBlank { "Programmata" }
    val alertMinuti = parseManutenzioneAlertMinuti(f["alertMinuti"].orEmpty())
    // A "Fatta" record saves no alert minutes; otherwise a blank value is stored as "0".
    val saved = editing.baseOrEmpty().copy(
        id = editing?.id ?: 0L,
        data = f.text("data"),
        impianto = f.text("impianto").ifBlank { linea },
        intervento = f.text("intervento"),
        stato = stato,
        prossima = f.text("prossima"),
        note = f.text("note"),
        tipo = tipo,
        lineaGalvanica = linea,
        alertMinuti = if (stato == "Fatta") "" else alertMinuti.ifBlank { "0" },
    )
    // The alert is scheduled with savedId because a new record still has id 0 until the repository
    // returns its stored id.
    val savedId = repo.saveManutenzione(saved)
    ManutenzioneAlerts.schedule(ctx, saved.copy(id = savedId))
}
