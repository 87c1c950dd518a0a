/*
 * Clears the saved WiFi network by storing an empty backup.wifiSsid and, if daily backup is on,
 * switches that off as well.
 */
package com.quavanex.app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.quavanex.app.backup.BackupScheduler
import com.quavanex.app.data.QuavaNexRepository

// Rimuove la rete WiFi salvata.
internal suspend fun removeWifi(
    repository: QuavaNexRepository,
    context: Context,
    autoDaily: MutableState<Boolean>,
    statusMsg: MutableState<String>,
) {
    repository.setConfig("backup.wifiSsid", "")
    // When autoDaily is already false, nothing is rescheduled and only the SSID and message
    // change.
    if (autoDaily.value) {
        autoDaily.value = false
        repository.setConfig("backup.autoDaily", "0")
        BackupScheduler.reschedule(context, false)
    }
    statusMsg.value = "Rete WiFi rimossa."
}
