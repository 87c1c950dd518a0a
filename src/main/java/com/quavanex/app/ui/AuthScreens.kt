/*
 * Draws two full-screen Compose forms, one for signing in and one for unlocking the app with an
 * emailed code. Neither form does any work itself: both hold only local field state and report
 * every action through callbacks supplied by the caller. AuthGateScreen keeps a single mode value
 * that decides the subtitle, the visible fields, the button label, the enable rule and the side
 * links, and its local submit function sends the current fields to the callback that matches that
 * mode. All field state lives in remember, so it survives recomposition and mode switches but is
 * lost when the screen leaves composition. The caller drives feedback through message and busy: a
 * non-blank message replaces the mode subtitle, and busy disables the buttons and shows progress
 * labels.
 */
package com.quavanex.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.quavanex.app.backup.DeviceIdentity
import com.quavanex.app.ui.theme.navy
import com.quavanex.app.ui.theme.orange
import com.quavanex.app.ui.theme.page
import com.quavanex.app.ui.theme.slate

/**
 * Callers must supply onLogin and onRegister. The forgot-password callbacks default to no-ops, so
 * without them the recovery forms still appear and switch modes but send nothing.
 */
@Composable
fun AuthGateScreen(
    message: String, busy: Boolean,
    onLogin: (user: String, password: String) -> Unit,
    onRegister: (nome: String, email: String, password: String) -> Unit,
    onForgotRequest: (usernameOrEmail: String) -> Unit = {},
    onForgotReset: (usernameOrEmail: String, code: String, newPassword: String) -> Unit = { _, _, _ -> },
) {
    // Starts in Login on each fresh composition. Every branch below reads this value, so changing
    // it recomposes the whole form with different fields and links.
    var mode by remember { mutableStateOf(AuthMode.Login) }
    // A single user field is shared by every mode, so a name typed at login carries into the
    // recovery forms and back again.
    var user by remember { mutableStateOf("") }
    var email by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var code by remember { mutableStateOf("") }
    var newPassword by remember { mutableStateOf("") }

    // Called only by the main button. It trims user, email and code but passes passwords
    // unchanged, so leading or trailing spaces stay part of a password.
    fun submit() {
        when (mode) {
            AuthMode.Login -> onLogin(user.trim(), password)
            AuthMode.Register -> onRegister(user.trim(), email.trim(), password)
            AuthMode.ForgotRequest -> {
                // The mode changes as soon as this call returns, whatever happens to the request.
                // The callback returns Unit, so no success or failure comes back to this screen.
                onForgotRequest(user.trim())
                // After requesting the code, move straight to the reset form
                mode = AuthMode.ForgotReset
            }
            // Uses newPassword rather than password, so a login password typed earlier never
            // reaches the reset callback.
            AuthMode.ForgotReset -> onForgotReset(user.trim(), code.trim(), newPassword)
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(page)
            .verticalScroll(rememberScrollState())
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text("QUAVANEX", color = navy, style = MaterialTheme.typography.titleLarge)
        Text("Licenza Officina Delta", color = orange, style = MaterialTheme.typography.titleMedium)
        // A caller message always takes priority over the mode text. Passing an empty or blank
        // message shows the default hint for the current mode.
        val subtitle = when {
            message.isNotBlank() -> message
            mode == AuthMode.Register -> "Registrati oppure accedi. Riceverai un codice sblocco via email."
            mode == AuthMode.ForgotRequest -> "Recupero online: inserisci utente o email. Ti mandiamo un codice. Offline non è possibile recuperare la password."
            mode == AuthMode.ForgotReset -> "Inserisci il codice ricevuto via email e la nuova password."
            else -> "Accedi con utente/email e password."
        }
        Text(subtitle, color = slate, style = MaterialTheme.typography.bodyLarge)

        // The Register and Login chips are hidden in both recovery modes, which leaves the side
        // links below as the only way back to Login.
        when (mode) {
            AuthMode.ForgotRequest, AuthMode.ForgotReset -> Unit
            else -> Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                FilterChip(
                    selected = mode == AuthMode.Register,
                    onClick = { mode = AuthMode.Register },
                    label = { Text("Registrati") },
                )
                FilterChip(
                    selected = mode == AuthMode.Login,
                    onClick = { mode = AuthMode.Login },
                    label = { Text("Accedi") },
                )
            }
        }

        // Each mode draws only its own fields, but every value stays in state. For example, a code
        // typed in ForgotReset is still there after a round trip through ForgotRequest.
        when (mode) {
            AuthMode.ForgotReset -> {
                OutlinedTextField(
                    value = user,
                    onValueChange = { user = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Utente o email") },
                    singleLine = true,
                )
                OutlinedTextField(
                    value = code,
                    onValueChange = { code = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Codice ricevuto via email") },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                )
                OutlinedTextField(
                    value = newPassword,
                    onValueChange = { newPassword = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Nuova password") },
                    singleLine = true,
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                )
            }
            AuthMode.ForgotRequest -> {
                OutlinedTextField(
                    value = user,
                    onValueChange = { user = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Utente o email") },
                    singleLine = true,
                )
            }
            else -> {
                // In Login and Register this is the same user state, only relabelled, so switching
                // chips keeps whatever was typed.
                OutlinedTextField(
                    value = user,
                    onValueChange = { user = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(if (mode == AuthMode.Register) "Nome utente" else "Utente o email") },
                    singleLine = true,
                )
                // Email is shown only in Register, yet its value persists after switching to Login
                // and comes back on return.
                if (mode == AuthMode.Register) {
                    OutlinedTextField(
                        value = email,
                        onValueChange = { email = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("Email") },
                        singleLine = true,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                    )
                }
                OutlinedTextField(
                    value = password,
                    onValueChange = { password = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Password") },
                    singleLine = true,
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                )
            }
        }

        Button(
            onClick = { submit() },
            modifier = Modifier.fillMaxWidth(),
            enabled = when (mode) {
                AuthMode.ForgotRequest -> !busy && user.isNotBlank()
                AuthMode.ForgotReset -> !busy && user.isNotBlank() && code.isNotBlank() && newPassword.length >= 6
                else -> !busy
            },
            colors = ButtonDefaults.buttonColors(containerColor = orange, contentColor = Color.White),
        ) {
            // The label follows the same mode split as submit, and each mode has its own progress
            // text while busy is true.
            Text(
                when (mode) {
                    AuthMode.ForgotRequest -> if (busy) "Invio…" else "Invia codice email"
                    AuthMode.ForgotReset -> if (busy) "Salvataggio…" else "Imposta nuova password"
                    AuthMode.Register -> if (busy) "Attendi…" else "Registrati"
                    else -> if (busy) "Attendi…" else "Accedi"
                },
            )
        }

        // The side links only change mode and call no callback, so they are disabled while busy to
        // keep the form from switching during a pending request.
        when (mode) {
            AuthMode.ForgotRequest -> {
                // Skips sending a code for a user who already has one. The reset button still
                // requires the user field to be filled.
                TextButton(onClick = { mode = AuthMode.ForgotReset }, enabled = !busy) {
                    Text("Ho già il codice — inserisci password")
                }
                TextButton(onClick = { mode = AuthMode.Login }, enabled = !busy) {
                    Text("Torna ad Accedi")
                }
                Text(
                    "Offline: la password non si può recuperare dal tablet. Serve internet (o Officina Delta).",
                    color = slate,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            AuthMode.ForgotReset -> {
                // Returns to the request form without clearing code or newPassword, so those
                // values come back when the user moves on to the reset form again.
                TextButton(onClick = { mode = AuthMode.ForgotRequest }, enabled = !busy) {
                    Text("Invia un nuovo codice")
                }
                TextButton(onClick = { mode = AuthMode.Login }, enabled = !busy) {
                    Text("Torna ad Accedi")
                }
            }
            else -> TextButton(onClick = { mode = AuthMode.ForgotRequest }, enabled = !busy) {
                Text("Password dimenticata?")
            }
        }

        Text("Sviluppato da Marco Esempio", color = slate, style = MaterialTheme.typography.bodySmall)
    }
}

/**
 * Second screen, for entering the emailed unlock code. Its code and password are its own local
 * state, separate from AuthGateScreen's, and the caller supplies the email to show and handles
 * unlock, resend and the return to login.
 */
@Composable
fun UnlockCodeScreen(
    message: String, email: String, busy: Boolean,
    onUnlock: (code: String, password: String) -> Unit,
    onResend: (password: String) -> Unit,
    onBackToLogin: () -> Unit,
) {
    var code by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(page)
            .verticalScroll(rememberScrollState())
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text("Sblocca QuavaNex", color = navy, style = MaterialTheme.typography.titleLarge)
        // Falls back to the default hint whenever the caller's message is blank.
        Text(message.ifBlank { "Inserisci il codice ricevuto via email." }, color = slate, style = MaterialTheme.typography.bodyLarge)
        // The email line is left out entirely when the caller passes a blank email.
        if (email.isNotBlank()) {
            Text("Email: $email", color = navy, style = MaterialTheme.typography.bodyMedium)
        }
        OutlinedTextField(
            value = code, onValueChange = { code = it },
            modifier = Modifier.fillMaxWidth(), label = { Text("Codice 6 cifre") },
            singleLine = true, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        )
        OutlinedTextField(
            value = password, onValueChange = { password = it },
            modifier = Modifier.fillMaxWidth(), label = { Text("Password QuavaNex") },
            singleLine = true, visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
        )
        // The code is trimmed and must be non-blank to enable this button. The password is passed
        // exactly as typed, without trimming.
        Button(onClick = { onUnlock(code.trim(), password) }, modifier = Modifier.fillMaxWidth(), enabled = !busy && code.isNotBlank(), colors = ButtonDefaults.buttonColors(containerColor = orange, contentColor = Color.White)) {
            Text(if (busy) "Verifica…" else "Sblocca app")
        }
        // Resend is enabled only when the password field is filled, because onResend receives it.
        // The code field is not used here.
        TextButton(onClick = { onResend(password) }, enabled = !busy && password.isNotBlank()) { Text("Reinvia codice") }
        TextButton(onClick = onBackToLogin, enabled = !busy) { Text("Torna al login") }
        // Shows whatever DeviceIdentity.modello() returns, read again on each recomposition.
        Text("ID dispositivo: ${DeviceIdentity.modello()}", color = slate, style = MaterialTheme.typography.bodySmall)
    }
}
