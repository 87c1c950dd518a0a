/*
 * Reruns the Wi‑Fi scan by passing every state holder unchanged to refreshWifiScan.
 */
package com.quavanex.app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

/** Ripete la scansione Wi‑Fi dopo la richiesta del permesso. */
internal suspend fun permissionRefreshWifi(
    context: Context,
    networks: SnapshotStateList<String>,
    scanningWifi: MutableState<Boolean>,
    scanMsg: MutableState<String>,
    currentWifi: MutableState<String>
) {
    // The function returns Unit, so callers see the outcome only through the state objects they
    // passed in.
    refreshWifiScan(context, networks, scanningWifi, scanMsg, currentWifi)
}
