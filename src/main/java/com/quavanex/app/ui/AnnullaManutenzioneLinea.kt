/*
 * Cancels the alert for a maintenance record, then deletes that record from the repository by the
 * same id.
 */
package com.quavanex.app.ui

import android.content.Context
import com.quavanex.app.agenda.ManutenzioneAlerts
import com.quavanex.app.data.QuavaNexRepository

internal suspend fun annullaManutenzioneLinea(
    context: Context,
    id: Long,
    repository: QuavaNexRepository
) {
    ManutenzioneAlerts.cancel(context, id)
    repository.deleteManutenzione(id)
}
