/*
 * Deletes a Manutenzione record, cancelling its alert by id first, so a failed deletion still
 * leaves no alert.
 */
package com.quavanex.app.ui

import android.content.Context
import com.quavanex.app.agenda.ManutenzioneAlerts
import com.quavanex.app.data.Manutenzione
import com.quavanex.app.data.QuavaNexRepository

internal suspend fun deleteManutenzioneItem(context: Context, item: Manutenzione, repository: QuavaNexRepository) {
    ManutenzioneAlerts.cancel(context, item.id)
    repository.deleteManutenzione(item.id)
}
