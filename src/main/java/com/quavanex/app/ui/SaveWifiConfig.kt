/*
 * Stores the entered WiFi SSID under backup.wifiSsid, logs the change and shows a confirmation.
 */
package com.quavanex.app.ui

import androidx.compose.runtime.MutableState
import com.quavanex.app.data.QuavaNexRepository

internal suspend fun saveWifiConfig(
    repository: QuavaNexRepository,
    wifiSsidInput: MutableState<String>,
    statusMsg: MutableState<String>,
) {
    // The input is saved as typed, without trimming, and an empty value is stored too.
    repository.setConfig("backup.wifiSsid", wifiSsidInput.value)
    repository.logAttivita("Backup", "WiFi", "Rete impostata: ${wifiSsidInput.value}")
    statusMsg.value = "Rete connessa «${wifiSsidInput.value}» salvata."
}
