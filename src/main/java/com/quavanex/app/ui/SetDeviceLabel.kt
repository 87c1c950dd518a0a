/*
 * Saves the device label to config, logs the change as activity, then sets a confirmation status
 * message.
 */
package com.quavanex.app.ui

import androidx.compose.runtime.MutableState
import com.quavanex.app.data.QuavaNexRepository

// Salva l'etichetta del dispositivo.
suspend fun setDeviceLabel(
    repository: QuavaNexRepository,
    deviceLabel: MutableState<String>,
    statusMsg: MutableState<String>
) {
    // The state keeps its untrimmed text; only the stored and logged values are trimmed.
    repository.setConfig("device.label", deviceLabel.value.trim())
    repository.logAttivita("Backup", "Dispositivo", "Etichetta: ${deviceLabel.value.trim()}")
    statusMsg.value = "Etichetta salvata."
}
