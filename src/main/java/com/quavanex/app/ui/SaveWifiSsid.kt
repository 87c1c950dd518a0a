package com.quavanex.app.ui

import androidx.compose.runtime.MutableState
import com.quavanex.app.data.QuavaNexRepository

// Salva il nome (SSID) della rete WiFi che abilita il backup automatico.
internal suspend fun saveWifiSsid(repository: QuavaNexRepository, ssid: String, statusMsg: MutableState<String>) {
    // Only stores the name; auto backup and its schedule are left unchanged.
    repository.setConfig("backup.wifiSsid", ssid)
    repository.logAttivita("Backup", "WiFi", "Rete impostata: $ssid")
    statusMsg.value = "Rete «$ssid» salvata."
}
