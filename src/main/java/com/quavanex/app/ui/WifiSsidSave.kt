/*
 * Stores the given SSID under backup.wifiSsid, then reports it in the status message.
 */
package com.quavanex.app.ui

import androidx.compose.runtime.MutableState
import com.quavanex.app.data.QuavaNexRepository

internal suspend fun saveWifiSsid(
    repository: QuavaNexRepository,
    ssid: String,
    statusMsg: MutableState<String>,
) {
    repository.setConfig("backup.wifiSsid", ssid)
    statusMsg.value = "Rete «$ssid» salvata."
}
