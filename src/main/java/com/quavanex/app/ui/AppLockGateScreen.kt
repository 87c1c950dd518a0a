/*
 * Renders the app-lock gate that asks for a PIN or a drawn pattern before unlocking. The PIN text
 * and the error holder are kept here and handed to the helpers onPinChanged, onPinSubmit and
 * onPatternComplete, together with onUnlock. The same error holder is also passed to GateSideText.
 * Landscape pattern mode returns early with a row layout, and every other case falls through to a
 * scrolling column.
 */
package com.quavanex.app.ui

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.quavanex.app.ui.theme.Orange
import com.quavanex.app.ui.theme.Page

// Lock gate: in landscape with a pattern the text and the pad sit side by side,
// otherwise everything is stacked in a scrolling column.
@Composable
fun AppLockGateScreen(
    method: String,
    message: String,
    busy: Boolean,
    accountHint: String,
    deviceId: String,
    deviceLabel: String,
    onUnlock: (String) -> Unit,
    onForgot: () -> Unit
) {
    // Both holders are remembered before the layout branch, so they live at the same position in
    // the composition whichever layout is shown.
    val pinState = remember { mutableStateOf("") }
    // The same state object goes to GateSideText and to the PIN and pattern helpers, so whichever
    // input writes it, the side text can show it.
    val patternErrorState = remember { mutableStateOf<String?>(null) }
    val isLandscape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
    // A whitespace-only message also counts as blank, and any method other than "pattern" gets the
    // PIN prompt.
    val effectiveMessage = if (message.isBlank()) {
        if (method == "pattern") "Disegna la sequenza per sbloccare." else "Inserisci il PIN per sbloccare."
    } else {
        message
    }
    // Keyed on onUnlock, so PatternPad receives the same lambda instance across recompositions
    // until the unlock callback changes.
    val onPatternDrawn = remember(onUnlock) { { nodes: List<Int> -> onPatternComplete(onUnlock, patternErrorState, nodes) } }

    // A PIN gate in landscape still uses the stacked column below, because only the pattern pad
    // gets the side-by-side row.
    if (isLandscape && method == "pattern") {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .background(Page)
                .padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With weight(1f) the text takes whatever width the pad leaves, and it scrolls by
            // itself because the Row does not scroll.
            GateSideText(
                message = effectiveMessage,
                emergency = onForgot,
                busy = busy,
                accountUser = accountHint,
                deviceId = deviceId,
                deviceLabel = deviceLabel,
                error = patternErrorState,
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .verticalScroll(rememberScrollState())
            )
            // The pad uses 92% of the row height, and its width is capped at 360dp.
            PatternPad(
                modifier = Modifier
                    .fillMaxHeight(0.92f)
                    .widthIn(max = 360.dp),
                onComplete = onPatternDrawn
            )
        }
        // Returning here keeps the column layout from also being emitted.
        return
    }

    // Scroll is applied before padding, so the 24dp padding scrolls with the content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Page)
            .verticalScroll(rememberScrollState())
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        GateSideText(
            message = effectiveMessage,
            emergency = onForgot,
            busy = busy,
            accountUser = accountHint,
            deviceId = deviceId,
            deviceLabel = deviceLabel,
            error = patternErrorState,
            modifier = Modifier.fillMaxWidth()
        )
        if (method == "pattern") {
            PatternPad(onComplete = onPatternDrawn)
        } else {
            // No key is needed because the lambda captures only the two remembered state holders.
            val onPinEntered = remember { { input: String -> onPinChanged(pinState, patternErrorState, input) } }
            OutlinedTextField(
                value = pinState.value,
                onValueChange = onPinEntered,
                modifier = Modifier.fillMaxWidth(),
                label = { Text("PIN") },
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                singleLine = true
            )
            val onTryPin = remember(onUnlock) { { onPinSubmit(onUnlock, pinState, patternErrorState) } }
            // Enabled only when not busy and the PIN holds at least four characters, so "123"
            // keeps it disabled while "1234" enables it.
            Button(
                onClick = onTryPin,
                modifier = Modifier.fillMaxWidth(),
                enabled = !busy && pinState.value.length >= 4,
                colors = ButtonDefaults.buttonColors(
                    containerColor = Orange,
                    contentColor = Color.White
                )
            ) {
                ButtonLabel(busy)
            }
        }
    }
}
