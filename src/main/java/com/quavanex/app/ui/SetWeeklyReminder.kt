/*
 * Switches the weekly backup reminder on or off: stores "1" or "0", passes checked to
 * scheduleWeekly, then runs different follow-up steps for each state.
 */
package com.quavanex.app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.quavanex.app.backup.BackupReminder
import com.quavanex.app.data.QuavaNexRepository

// Attiva o disattiva il promemoria settimanale di backup.
internal suspend fun setWeeklyReminder(
    repository: QuavaNexRepository,
    checked: Boolean,
    context: Context,
    statusMsg: MutableState<String>,
) {
    repository.setConfig("backup.reminderWeekly", if (checked) "1" else "0")
    BackupReminder.scheduleWeekly(context, checked)
    // When off, clearPending runs with the repository; when on, evaluateAndNotify runs immediately
    // after scheduling.
    if (!checked) {
        BackupReminder.clearPending(repository)
        statusMsg.value = "Promemoria settimanale disattivato."
    } else {
        BackupReminder.evaluateAndNotify(context, repository)
        statusMsg.value = "Promemoria settimanale attivo."
    }
}
