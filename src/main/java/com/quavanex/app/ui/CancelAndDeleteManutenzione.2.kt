package com.quavanex.app.ui

import android.content.Context
import com.quavanex.app.agenda.ManutenzioneAlerts
import com.quavanex.app.data.QuavaNexRepository

private suspend fun cancelAndDeleteManutenzione(
    context: Context,
    id: Long,
    repository: QuavaNexRepository,
) {
    // Cancels the pending alert for this id before the maintenance row is deleted.
    ManutenzioneAlerts.cancel(context, id)
    repository.deleteManutenzione(id)
}
