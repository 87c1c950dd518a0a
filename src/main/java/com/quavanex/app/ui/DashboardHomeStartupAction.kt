/*
 * Runs dashboard startup work: it calls ManutenzioneAlerts.rescheduleAllSuspend, then, only after
 * that returns, BackupReminder.evaluateAndNotify, both with the same context.
 */
package com.quavanex.app.ui

import android.content.Context

import com.quavanex.app.agenda.ManutenzioneAlerts
import com.quavanex.app.backup.BackupReminder
import com.quavanex.app.data.QuavaNexRepository

class DashboardHomeStartupAction(
    private val context: Context,
    private val repository: QuavaNexRepository,
) {
    suspend operator fun invoke() {
        ManutenzioneAlerts.rescheduleAllSuspend(context)
        BackupReminder.evaluateAndNotify(context, repository)
    }
}
