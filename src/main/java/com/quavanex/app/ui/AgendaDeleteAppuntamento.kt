/*
 * Removes an appointment by passing its id to AgendaAlerts.cancel and dismissNotification, then
 * logs its id and title when deleteLogger is non-null, and finally deletes it through the
 * repository.
 */
package com.quavanex.app.ui

import android.content.Context
import com.quavanex.app.agenda.AgendaAlerts
import com.quavanex.app.data.Appuntamento
import com.quavanex.app.data.QuavaNexRepository

suspend fun deleteAgendaAppuntamento(
    context: Context,
    item: Appuntamento,
    deleteLogger: (suspend (String, String) -> Unit)?,
    repository: QuavaNexRepository
) {
    AgendaAlerts.cancel(context, item.id)
    AgendaAlerts.dismissNotification(context, item.id)
    deleteLogger?.invoke("Agenda", "Eliminato #${item.id} ${item.titolo}")
    repository.deleteAppuntamento(item.id)
}
