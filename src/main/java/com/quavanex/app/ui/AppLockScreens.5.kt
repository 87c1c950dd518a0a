package com.quavanex.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.quavanex.app.backup.AppLock
import com.quavanex.app.ui.theme.Navy
import com.quavanex.app.ui.theme.Orange
import com.quavanex.app.ui.theme.Slate

// Settings section for the app lock: enable switch, method choice, inactivity timeout,
// PIN or pattern setup and recovery actions.
@Composable
fun AppLockSettingsSection(
    enabled: Boolean,
    method: String,
    timeoutMin: Int,
    busy: Boolean,
    feedback: String,
    onToggleEnable: (Boolean) -> Unit,
    onChooseMethod: (String) -> Unit,
    onTimeout: (Int) -> Unit,
    onSavePin: (String, String) -> Unit,
    onSavePattern: (List<Int>) -> Unit,
    onDisable: () -> Unit,
    onOpenRecover: () -> Unit,
    onRegenerateRecoveryCodes: (() -> Unit)? = null
) {
    // Local pick for this screen; null means fall back to the caller's method. Reset to null after
    // each save so the chips show the stored method again.
    var chosen by remember { mutableStateOf<String?>(null) }
    var pin by remember { mutableStateOf("") }
    var confirmPin by remember { mutableStateOf("") }
    var pattern by remember { mutableStateOf<List<Int>?>(null) }
    var error by remember { mutableStateOf("") }

    Text("Blocco app (PIN / sequenza)", style = MaterialTheme.typography.titleMedium, color = Navy)
    Text(
        "Protegge il tablet in reparto. All’attivazione ricevi 3 codici di recupero (anche offline). " +
            "Online: password account, reset password o assistenza Norvexa. Niente codice master nell’APK (protezione in caso di furto).",
        style = MaterialTheme.typography.bodyMedium, color = Slate
    )

    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(if (enabled) "Blocco attivo" else "Blocco disattivo", color = Navy)
        // Disabled while busy so a toggle can't overlap a save or disable already in progress.
        Switch(checked = enabled, onCheckedChange = onToggleEnable, enabled = !busy)
    }

    // Caller-supplied status. The error line below is set only by this section.
    if (feedback.isNotBlank()) Text(feedback, color = Navy)
    if (error.isNotBlank()) Text(error, color = MaterialTheme.colorScheme.error)

    // Lock off and nothing picked yet: both chips show unselected, and picking one only sets the
    // local choice. onChooseMethod is not called here; the lock turns on only through a save.
    if (!enabled && chosen == null) {
        Text("Scegli PIN o Sequenza e salva per attivare.", color = Slate)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            FilterChip(
                selected = false,
                onClick = { chosen = "pin" },
                label = { Text("PIN") }
            )
            FilterChip(
                selected = false,
                onClick = { chosen = "pattern" },
                label = { Text("Sequenza") }
            )
        }
    } else {
        Text("Metodo", style = MaterialTheme.typography.labelLarge, color = Navy)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Lock on, or a method already picked: switching calls onChooseMethod and clears the
            // other method's unsaved input.
            FilterChip(
                selected = (chosen ?: method) == "pin",
                onClick = { chosen = "pin"; pattern = null; onChooseMethod("pin") },
                label = { Text("PIN") }
            )
            FilterChip(
                selected = (chosen ?: method) == "pattern",
                onClick = { chosen = "pattern"; pin = ""; confirmPin = ""; onChooseMethod("pattern") },
                label = { Text("Sequenza") }
            )
        }

        Text("Timeout inattività", style = MaterialTheme.typography.labelLarge, color = Navy)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            for ((minutes, label) in AppLock.timeoutChoices) {
                FilterChip(
                    selected = timeoutMin == minutes,
                    onClick = { onTimeout(minutes) },
                    label = { Text(label) }
                )
            }
        }
        Text(
            "«Solo all’avvio»: niente PIN mentre usi l’app; solo dopo chiusura/riavvio. " +
                "Con 10/15/30 min riparte dopo inattività.",
            style = MaterialTheme.typography.bodySmall, color = Slate
        )

        val isPinFlow = (chosen ?: method) == "pin"
        if (isPinFlow) {
            Text(
                if (enabled) "Cambia PIN" else "Imposta PIN (4–6 cifre)",
                style = MaterialTheme.typography.labelLarge, color = Navy
            )
            // Keeps digits only, at most 6; pasting "12a34567" gives "123456". The 4-digit minimum
            // is enforced only by the save button. Both values go to onSavePin, so checking that
            // they match is left to the caller.
            OutlinedTextField(
                value = pin, onValueChange = { pin = it.filter(Char::isDigit).take(6) },
                modifier = Modifier.fillMaxWidth(), label = { Text("Nuovo PIN") },
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                singleLine = true
            )
            OutlinedTextField(
                value = confirmPin, onValueChange = { confirmPin = it.filter(Char::isDigit).take(6) },
                modifier = Modifier.fillMaxWidth(), label = { Text("Conferma PIN") },
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                singleLine = true
            )
            // Clears the entered PINs and the choice straight after the call, whatever the
            // outcome. The caller reports the result through feedback; error only holds local
            // pattern mismatches.
            Button(
                onClick = {
                    error = ""
                    onSavePin(pin, confirmPin)
                    pin = ""; confirmPin = ""; chosen = null
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = !busy && pin.length >= 4,
                colors = ButtonDefaults.buttonColors(containerColor = Orange, contentColor = Color.White)
            ) { Text("Salva PIN") }
        } else {
            Text(
                if (pattern == null) "Disegna la nuova sequenza (min. 4 punti)" else "Ripeti la stessa sequenza",
                style = MaterialTheme.typography.labelLarge, color = Navy
            )
            // Two steps: the first drawing is stored, and the second must equal it point for
            // point, order included. On a mismatch both are dropped and the user starts again from
            // the first drawing.
            PatternPad(
                { sequence ->
                    when (val first = pattern) {
                        null -> {
                            pattern = sequence; error = ""
                        }
                        else -> if (first == sequence) {
                            onSavePattern(sequence); pattern = null; chosen = null
                        } else {
                            error = "Le due sequenze non coincidono."; pattern = null
                        }
                    }
                }
            )
        }

        if (enabled) {
            // The regenerate option appears only when the caller supplies a handler.
            if (onRegenerateRecoveryCodes != null) {
                TextButton(onClick = onRegenerateRecoveryCodes, enabled = !busy) { Text("Genera nuovi codici di recupero") }
                Text(
                    "Se hai aggiornato l’app e non hai i codici, o li hai persi: qui ne crea 3 nuovi (i vecchi non valgono più). Annotali subito.",
                    style = MaterialTheme.typography.bodySmall,
                    color = Slate
                )
            }
            TextButton(onClick = onDisable, enabled = !busy) { Text("Disattiva blocco") }
        }
    }
    // Shown whatever the lock state, including when it is off; disabled only while busy.
    TextButton(onClick = onOpenRecover, enabled = !busy) {
        Text("Ho un codice di recupero → imposta nuovo PIN/sequenza")
    }
}
