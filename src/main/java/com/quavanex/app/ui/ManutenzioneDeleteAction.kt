/*
 * Removes a manutenzione in one suspend call. ManutenzioneAlerts.cancel runs for the id first, and
 * only then does the repository delete the record.
 */
package com.quavanex.app.ui

import android.content.Context
import com.quavanex.app.agenda.ManutenzioneAlerts
import com.quavanex.app.data.QuavaNexRepository

internal class ManutenzioneDeleteAction(
    private val context: Context,
    private val id: Long,
    private val repository: QuavaNexRepository
) {
    suspend operator fun invoke() {
        ManutenzioneAlerts.cancel(context, id)
        repository.deleteManutenzione(id)
    }
}
