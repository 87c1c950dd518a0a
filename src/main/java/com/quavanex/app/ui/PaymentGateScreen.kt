/*
 * Renders a scrollable, stateless paywall that says a subscription is needed and passes every
 * action back to the caller through three callbacks. The caller owns all state: it supplies the
 * message, account email, monthly price and busy flag, and handles the pay, recheck and logout
 * taps. While busy is true all three buttons are disabled and the pay label changes, so the caller
 * must clear busy again or the screen stays locked.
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
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.quavanex.app.ui.theme.navy
import com.quavanex.app.ui.theme.orange
import com.quavanex.app.ui.theme.page
import com.quavanex.app.ui.theme.slate

@Composable
fun PaymentGateScreen(
    message: String,
    email: String,
    prezzoMensile: Int,
    busy: Boolean,
    onPay: () -> Unit,
    onRetry: () -> Unit,
    onLogout: () -> Unit
) {
    // Scroll is applied before padding, so the 24 dp inset scrolls with the content instead of
    // framing a fixed viewport.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(page)
            .verticalScroll(rememberScrollState())
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(
            "ABBONAMENTO RICHIESTO",
            color = navy,
            style = MaterialTheme.typography.titleLarge
        )
        // A blank message, including one of only spaces, falls back to the built-in trial-expired
        // text.
        Text(
            message.ifBlank { "La prova gratuita di 15 giorni è scaduta. Attiva l'abbonamento per continuare." },
            color = slate,
            style = MaterialTheme.typography.bodyLarge
        )
        // When no email is known, the account line is left out entirely rather than shown empty.
        if (email.isNotBlank()) {
            Text("Account: $email", color = navy, style = MaterialTheme.typography.bodyMedium)
        }
        Text(
            "QuavaNex costa $prezzoMensile € al mese. Il pagamento avviene in sicurezza con Stripe; dopo il Checkout torna qui e tocca «Ho pagato».",
            color = slate,
            style = MaterialTheme.typography.bodyMedium
        )
        Button(
            onClick = onPay,
            enabled = !busy,
            colors = ButtonDefaults.buttonColors(containerColor = orange, contentColor = Color.White),
            modifier = Modifier.fillMaxWidth()
        ) {
            // With prezzoMensile 9 this reads "Paga 9 €/mese con Stripe"; the price is a plain
            // integer with no decimals or locale formatting.
            Text(if (busy) "Apertura Stripe…" else "Paga $prezzoMensile €/mese con Stripe")
        }
        // The button only signals the caller; checking whether payment went through is left to
        // onRetry.
        Button(
            onClick = onRetry,
            enabled = !busy,
            colors = ButtonDefaults.buttonColors(containerColor = navy, contentColor = Color.White),
            modifier = Modifier.fillMaxWidth(),
            content = { Text("Ho pagato — verifica di nuovo") }
        )
        TextButton(
            onClick = onLogout,
            enabled = !busy,
            content = { Text("Esci dall'account") }
        )
        // The text is informational only; no unlock action is wired here.
        Text(
            "Bypass amministrativo: solo Studio Delta può sbloccare senza pagamento.",
            color = slate,
            style = MaterialTheme.typography.bodySmall
        )
    }
}
