package com.quavanex.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.quavanex.app.backup.AppLock
import com.quavanex.app.ui.theme.Navy
import com.quavanex.app.ui.theme.Slate

@Composable
private fun GateSideText(
    message: String,
    emergency: () -> Unit,
    busy: Boolean,
    accountUser: String,
    tenantId: String,
    deviceId: String,
    error: MutableState<String?>,
    modifier: Modifier = Modifier,
) {
    Column(modifier, verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.Start) {
        Text("Blocco QuavaNex", color = Navy, style = MaterialTheme.typography.titleLarge)
        Text(message, color = Slate, style = MaterialTheme.typography.bodyLarge)
        error.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        // Disabled while busy, like the unlock label.
        TextButton(emergency, enabled = !busy) { Text("Recupero o assistenza") }
        Text(
            "Offline: codice di recupero. Online: password account o assistenza ExampleLab.",
            color = Slate,
            style = MaterialTheme.typography.bodySmall,
        )
        // Account details are shown only when a user or an ID is known
        if (accountUser.isNotBlank() || tenantId.isNotBlank()) {
            // Blank entries are dropped, so a known user with only an ID prints two lines: the
            // user, then "ID: …".
            Text(
                listOfNotNull(
                    accountUser.takeIf { it.isNotBlank() },
                    deviceId.takeIf { it.isNotBlank() }?.let { "Dispositivo: $it" },
                    tenantId.takeIf { it.isNotBlank() }?.let { "ID: $it" },
                ).joinToString("\n"),
                color = Slate,
                style = MaterialTheme.typography.bodySmall,
                fontFamily = FontFamily.Monospace,
            )
        }
    }
}

private fun onPatternComplete(onUnlock: (String) -> Unit, error: MutableState<String?>, nodes: List<Int>) {
    // Patterns touching fewer than 4 nodes are rejected; longer ones are passed on encoded by
    // AppLock, not as raw node indices.
    if (nodes.size < 4) {
        error.value = "Sequenza troppo corta."
    } else {
        error.value = null
        onUnlock(AppLock.encodePattern(nodes))
    }
}

private fun onPinChanged(pin: MutableState<String>, error: MutableState<String?>, value: String) {
    // Edits that are longer than 6 characters or contain a non-digit are dropped without an error,
    // so the field keeps its last valid value; an accepted edit clears any error.
    if (value.length <= 6 && value.all { c -> c.isDigit() }) {
        pin.value = value
        error.value = null
    }
}

private fun onPinSubmit(onUnlock: (String) -> Unit, pin: MutableState<String>, error: MutableState<String?>) {
    // Together with the 6-digit cap on input, only PINs of 4 to 6 digits reach onUnlock.
    if (pin.value.length < 4) {
        error.value = "PIN di almeno 4 cifre."
    } else {
        onUnlock(pin.value)
    }
}

@Composable
private fun RowScope.ButtonLabel(busy: Boolean) {
    Text(if (busy) "…" else "Sblocca")
}
