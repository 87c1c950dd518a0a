/*
 * Cancels the maintenance alerts for this id, then deletes the Manutenzione record through the
 * repository.
 */
package com.quavanex.app.ui

import android.content.Context

import com.quavanex.app.agenda.ManutenzioneAlerts
import com.quavanex.app.data.QuavaNexRepository

suspend fun cancelAndDeleteManutenzione(context: Context, id: Long, repository: QuavaNexRepository) {
  ManutenzioneAlerts.cancel(context, id)
  repository.deleteManutenzione(id)
}
