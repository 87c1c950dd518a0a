/*
 * Builds a Manutenzione for the given LineaSito from trimmed form values and saves it. It then
 * passes the saved copy to ManutenzioneAlerts.schedule and closes the editor. Both impianto and
 * lineaSito take the line's nome.
 */
package com.quavanex.app.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import com.quavanex.app.agenda.ManutenzioneAlerts
import com.quavanex.app.agenda.parseManutenzioneAlertMinuti
import com.quavanex.app.data.LineaSito
import com.quavanex.app.data.Manutenzione
import com.quavanex.app.data.QuavaNexRepository

suspend fun saveManutenzioneHub(
  values: Map<String, String>,
  item: Manutenzione?,
  linea: LineaSito,
  tipo: String,
  repository: QuavaNexRepository,
  context: Context,
  createNew: MutableState<Boolean>,
  editor: MutableState<Manutenzione?>,
) {
  // A blank or whitespace-only stato defaults to "Programmata", so "  " becomes "Programmata".
  val statoSalvato = values["stato"].orEmpty().trim().ifBlank { "Programmata" }
  // A blank parse result is stored as "0" unless stato is "Fatta".
  val avviso = parseManutenzioneAlertMinuti(values["alertMinuti"].orEmpty())
  // Starts from the existing item's fields, so unlisted ones survive.
  val manutenzione = item.baseOrEmpty().copy(
    id = item?.id ?: 0,
    data = values["data"].orEmpty().trim(),
    impianto = linea.nome,
    intervento = values["intervento"].orEmpty().trim(),
    stato = statoSalvato,
    prossima = values["prossima"].orEmpty().trim(),
    note = values["note"].orEmpty().trim(),
    tipo = tipo,
    lineaSito = linea.nome,
    // A completed maintenance keeps no reminder offset.
    alertMinuti = if (statoSalvato == "Fatta") "" else avviso.ifBlank { "0" },
  )
  val salvata = repository.saveManutenzione(manutenzione)
  // Schedules with the id returned by the save, because a new item still has id 0 here.
  ManutenzioneAlerts.schedule(context, manutenzione.copy(id = salvata))
  createNew.value = false
  editor.value = null
}
