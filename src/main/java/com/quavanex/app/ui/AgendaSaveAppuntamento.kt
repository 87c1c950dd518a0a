package com.quavanex.app.ui

import android.content.Context
import com.quavanex.app.agenda.AgendaAlerts
import com.quavanex.app.data.Appuntamento
import com.quavanex.app.data.QuavaNexRepository

/**
 * Persists the appointment, then schedules its alert; if the save throws, no alert is scheduled.
 */
suspend fun saveAgendaAppuntamento(
    context: Context,
    entity: Appuntamento,
    repository: QuavaNexRepository
) {
    val id = repository.saveAppuntamento(entity)
    // The alert is scheduled with the id assigned by the save.
    AgendaAlerts.schedule(context, entity.copy(id = id))
}
