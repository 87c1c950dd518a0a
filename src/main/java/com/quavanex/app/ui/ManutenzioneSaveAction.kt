/*
 * Saves a manutenzione and then schedules its alerts. The id returned by the repository is copied
 * into the entity first, so ManutenzioneAlerts.schedule receives the stored id, not the one held
 * before saving.
 */
package com.quavanex.app.ui

import android.content.Context
import com.quavanex.app.agenda.ManutenzioneAlerts
import com.quavanex.app.data.Manutenzione
import com.quavanex.app.data.QuavaNexRepository

internal class ManutenzioneSaveAction(
    private val repository: QuavaNexRepository,
    private val entity: Manutenzione,
    private val context: Context
) {
    suspend operator fun invoke() {
        val id = repository.saveManutenzione(entity)
        ManutenzioneAlerts.schedule(context, entity.copy(id = id))
    }
}
