package com.quavanex.app.ui

import android.content.Context
import android.net.wifi.WifiManager
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.quavanex.app.backup.WifiNetworks
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Legge la rete connessa e le reti WiFi visibili (ultima scansione) per la scelta della rete del
 * backup. Senza permesso posizione l'elenco resta vuoto e lo dice il messaggio.
 */
internal suspend fun refreshWifiScan(
    context: Context,
    networks: SnapshotStateList<String>,
    scanningWifi: MutableState<Boolean>,
    scanMsg: MutableState<String>,
    currentWifi: MutableState<String>,
) {
    scanningWifi.value = true
    val (current, visible) = withContext(Dispatchers.IO) {
        val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        val found = runCatching { wifi?.scanResults.orEmpty().map { it.SSID.trim() } }.getOrDefault(emptyList())
        WifiNetworks.currentSsid(context) to found
    }
    currentWifi.value = current
    networks.clear()
    networks.addAll((listOf(current) + visible).filter { it.isNotBlank() }.distinct())
    scanMsg.value = when {
        networks.isEmpty() -> "Nessuna rete WiFi trovata (serve il permesso posizione)."
        current.isBlank() -> "Reti trovate: ${networks.size}. Nessuna rete connessa."
        else -> "Connesso a «$current». Reti trovate: ${networks.size}."
    }
    scanningWifi.value = false
}
