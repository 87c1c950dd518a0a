/*
 * Renders the full-screen lock shown when the device is not licensed. It displays the caller's
 * message, the device ID to report, the device model and an optional unlock-code field. The screen
 * owns only the typed code, while the caller decides when the screen is shown, performs the
 * verification in onRetry and drives busy. Pressing the button hands the trimmed code to onRetry,
 * so from here the argument is never null, only possibly empty. The button then stays disabled
 * until the caller clears busy.
 */
package com.quavanex.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.quavanex.app.backup.DeviceIdentity
import com.quavanex.app.ui.theme.navy
import com.quavanex.app.ui.theme.orange
import com.quavanex.app.ui.theme.page
import com.quavanex.app.ui.theme.slate

@Composable
fun LicenseLockScreen(
    message: String,
    deviceId: String,
    richiedeCodice: Boolean,
    busy: Boolean,
    onRetry: (String?) -> Unit,
) {
    // Held with remember, so the typed code survives recomposition but not recreation of the
    // activity, and it is not cleared after a retry.
    var codice by remember { mutableStateOf("") }
    // Scrolling is applied before padding so the padded content scrolls as a whole and the long
    // licence text stays reachable on short screens.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(page)
            .verticalScroll(rememberScrollState())
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text("QUAVANEX BLOCCATO", color = navy, style = MaterialTheme.typography.titleLarge)
        // An empty or whitespace-only message falls back to the generic not-authorised text.
        Text(
            message.ifBlank { "Questo dispositivo non è autorizzato. Contatta Studio Delta." },
            color = slate,
            style = MaterialTheme.typography.bodyLarge,
        )
        Text("Licenza gestita da Studio Delta", color = navy, style = MaterialTheme.typography.titleSmall)
        Text("https://www.studiodelta.example", color = slate, style = MaterialTheme.typography.bodySmall)
        Text("ID dispositivo (da comunicare)", color = slate, style = MaterialTheme.typography.labelMedium)
        Text(deviceId, color = navy, style = MaterialTheme.typography.bodyMedium)
        Text("Modello: ${DeviceIdentity.modello()}", color = slate, style = MaterialTheme.typography.bodySmall)
        // richiedeCodice only swaps the hint text: the field is never required, and the button
        // accepts an empty code.
        OutlinedTextField(
            value = codice,
            onValueChange = { codice = it },
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
            label = { Text("Codice sblocco (opzionale)") },
            supportingText = {
                Text(
                    if (richiedeCodice) {
                        "Inserisci il codice ricevuto da Studio Delta, poi verifica."
                    } else {
                        "Se ti hanno dato un codice sblocco, inseriscilo qui."
                    },
                )
            },
        )
        // Disabling while busy stops repeated verification requests, and trimming strips stray
        // spaces from a pasted code, so a field holding only "  " is sent as an empty string.
        Button(
            onClick = { onRetry(codice.trim()) },
            modifier = Modifier.fillMaxWidth(),
            enabled = !busy,
            colors = ButtonDefaults.buttonColors(containerColor = orange, contentColor = Color.White),
        ) {
            Text(if (busy) "Verifica in corso…" else "Verifica licenza Studio Delta")
        }
        Text("Licenza Studio Delta", color = slate, style = MaterialTheme.typography.labelMedium)
        Text(
            "QuavaNex è software proprietario. L'uso è consentito solo sui dispositivi autorizzati con licenza Studio Delta. Vietata la copia, redistribuzione o modifica non autorizzata.",
            color = slate,
            style = MaterialTheme.typography.bodySmall,
        )
        Text("Sviluppato da Mario Rossi", color = navy, style = MaterialTheme.typography.bodyMedium)
        Text("© Mario Rossi — Tutti i diritti riservati", color = slate, style = MaterialTheme.typography.bodySmall)
    }
}
