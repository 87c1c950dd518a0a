/*
 * Turns on the daily automatic backup by storing the given SSID and "1" under backup.autoDaily,
 * calling reschedule with true, then logging and reporting with the hour held in ora.
 */
package com.quavanex.app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.quavanex.app.backup.BackupScheduler
import com.quavanex.app.data.QuavaNexRepository

// Attiva il backup automatico quotidiano sulla rete salvata.
internal suspend fun enableAutoBackup(
    repository: QuavaNexRepository,
    ssid: String,
    context: Context,
    ora: MutableState<String>,
    statusMsg: MutableState<String>,
) {
    repository.setConfig("backup.wifiSsid", ssid)
    repository.setConfig("backup.autoDaily", "1")
    BackupScheduler.reschedule(context, true)
    // ora is only read here for the log and message text; this function never writes backup.ora.
    repository.logAttivita(
        "Backup",
        "Auto giornaliero",
        "ON · WiFi $ssid · ore ${ora.value}",
    )
    statusMsg.value = "Backup automatico attivo alle ${ora.value} sulla rete «$ssid»."
}
