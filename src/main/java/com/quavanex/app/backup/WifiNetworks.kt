package com.quavanex.app.backup

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager

/**
 * Rete WiFi attuale e connettività, per la regola «backup solo sulla rete impostata».
 */
object WifiNetworks {

    /** SSID della rete WiFi connessa, senza virgolette; "" se nessuna o non leggibile (permesso posizione). */
    @Suppress("DEPRECATION")
    fun currentSsid(context: Context): String {
        val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager ?: return ""
        val ssid = runCatching { wifi.connectionInfo?.ssid }.getOrNull().orEmpty().trim().removeSurrounding("\"")
        return if (ssid == WifiManager.UNKNOWN_SSID.removeSurrounding("\"") || ssid == WifiManager.UNKNOWN_SSID) "" else ssid
    }

    /** true se la rete connessa è quella impostata in Backup. */
    fun matchesConfigured(context: Context, configuredSsid: String): Boolean {
        val current = currentSsid(context)
        return current.isNotBlank() && current == configuredSsid.trim()
    }

    /** true se la rete attiva dichiara l'accesso a internet. */
    fun hasInternet(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val caps = runCatching { cm.getNetworkCapabilities(cm.activeNetwork) }.getOrNull() ?: return false
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
