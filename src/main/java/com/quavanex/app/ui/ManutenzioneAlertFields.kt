package com.quavanex.app.ui

import android.content.Context
import com.quavanex.app.agenda.ManutenzioneAlertEditorOptions
import com.quavanex.app.agenda.ManutenzioneAlerts
import com.quavanex.app.agenda.encodeManutenzioneAlertMinuti
import com.quavanex.app.data.Manutenzione

/**
 * Campo "Notifica" degli editor di manutenzione, sotto la chiave "alertMinuti": il valore è
 * "minuti|etichetta" (vedi [ManutenzioneAlertEditorOptions]), letto con parseManutenzioneAlertMinuti.
 */
fun manutenzioneAlertEditorField(initialMinuti: String) = EditorField(
    key = "alertMinuti",
    label = "Notifica",
    value = encodeManutenzioneAlertMinuti(initialMinuti),
    options = ManutenzioneAlertEditorOptions,
)

/** Programma (o toglie) l'alert della manutenzione salvata. */
fun scheduleManutenzioneAlert(context: Context, item: Manutenzione) = ManutenzioneAlerts.schedule(context, item)

fun cancelManutenzioneAlert(context: Context, id: Long) = ManutenzioneAlerts.cancel(context, id)

/** Il record da modificare, o una manutenzione vuota (id 0) per crearne una nuova. */
fun Manutenzione?.baseOrEmpty(): Manutenzione =
    this ?: Manutenzione(data = "", impianto = "", intervento = "", stato = "", prossima = "", note = "", updatedAt = 0L)
