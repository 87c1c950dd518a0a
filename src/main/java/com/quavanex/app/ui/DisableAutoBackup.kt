/*
 * Turns off the daily automatic backup by storing "0" under backup.autoDaily, calling reschedule
 * with false, then logging the change and setting the status message.
 */
package com.quavanex.app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.quavanex.app.backup.BackupScheduler
import com.quavanex.app.data.QuavaNexRepository

// Disattiva il backup automatico quotidiano.
internal suspend fun disableAutoBackup(
    repository: QuavaNexRepository,
    context: Context,
    statusMsg: MutableState<String>,
) {
    // The saved network under backup.wifiSsid is left as it is.
    repository.setConfig("backup.autoDaily", "0")
    BackupScheduler.reschedule(context, false)
    repository.logAttivita("Backup", "Auto giornaliero", "OFF")
    statusMsg.value = "Backup automatico disattivato."
}
