package com.quavanex.app.ui

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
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
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.quavanex.app.ui.theme.navy
import com.quavanex.app.ui.theme.orange
import com.quavanex.app.ui.theme.page
import com.quavanex.app.ui.theme.slate

/**
 * Recovery screen for the app lock: a menu of recovery methods and one step per method
 * (account password, recovery code, forgotten password request/reset, assistance),
 * shown in one scrollable column.
 */
@Composable
fun AppLockRecoverScreen(
    message: String,
    busy: Boolean,
    accountHint: String,
    deviceId: String,
    deviceLabel: String,
    defaultUserOrEmail: String,
    onRecoverPassword: (String) -> Unit,
    onRecoverCode: (String) -> Unit,
    onForgotRequest: (String) -> Unit,
    onForgotReset: (String, String, String) -> Unit,
    onCheckServerUnlock: () -> Unit = {},
    onBack: () -> Unit,
) {
    // Plain remember, not rememberSaveable: the chosen step and every typed value are lost when
    // the activity is recreated, for example on rotation.
    var mode by remember { mutableStateOf(LockRecoverMode.Menu) }
    var pwd by remember { mutableStateOf("") }
    var code by remember { mutableStateOf("") }
    // Seeded from defaultUserOrEmail only on first composition. remember has no key, so a later
    // change to the parameter does not reach this field once it exists.
    var forgotEmail by remember { mutableStateOf(defaultUserOrEmail) }
    var resetCode by remember { mutableStateOf("") }
    var newPwd by remember { mutableStateOf("") }
    val uriHandler = LocalUriHandler.current
    // verticalScroll comes before padding, so the 24dp padding belongs to the scrolling content
    // rather than to a fixed frame around it.
    Column(
        Modifier
            .fillMaxSize()
            .background(page)
            .verticalScroll(rememberScrollState())
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text("Recupero blocco", style = MaterialTheme.typography.titleLarge, color = navy)
        // The caller's message appears above whichever step is active, so results from any
        // callback stay visible after a step change.
        if (message.isNotBlank()) {
            Text(message, color = navy)
        }
        when (mode) {
            LockRecoverMode.Menu -> {
                Text(
                    "Scegli come sbloccare. Offline funziona solo il codice di recupero salvato all’attivazione.",
                    color = slate,
                    style = MaterialTheme.typography.bodyLarge,
                )
                // Menu buttons only switch the local step and are not gated on busy. Only the back
                // action below is disabled while busy.
                Button(
                    onClick = { mode = LockRecoverMode.AccountPassword },
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(containerColor = navy),
                ) { Text("Password account") }
                Button(
                    onClick = { mode = LockRecoverMode.RecoveryCode },
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(containerColor = orange, contentColor = Color.White),
                ) { Text("Codice di recupero") }
                Button(
                    onClick = { mode = LockRecoverMode.ForgotRequest },
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(containerColor = orange, contentColor = Color.White),
                ) { Text("Ho dimenticato la password (email)") }
                Button(
                    onClick = { mode = LockRecoverMode.Assistenza },
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(containerColor = navy),
                ) { Text("Assistenza (catalogo / furto)") }
                TextButton(onClick = onBack, enabled = !busy) { Text("Indietro") }
            }
            LockRecoverMode.AccountPassword -> {
                Text(
                    "Serve internet. Se la password è corretta, il blocco PIN/sequenza viene rimosso.",
                    color = slate,
                    style = MaterialTheme.typography.bodyMedium,
                )
                // Masked input with a password keyboard. The value is handed to onRecoverPassword
                // unchanged, without trimming.
                OutlinedTextField(
                    value = pwd,
                    onValueChange = { pwd = it },
                    label = { Text("Password account") },
                    singleLine = true,
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                    modifier = Modifier.fillMaxWidth(),
                )
                // Disabled while busy so a second tap cannot send a duplicate request. A blank or
                // whitespace-only password keeps it disabled.
                Button(
                    onClick = { onRecoverPassword(pwd) },
                    enabled = !busy && pwd.isNotBlank(),
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(containerColor = orange, contentColor = Color.White),
                ) { Text("Conferma") }
                TextButton(onClick = { mode = LockRecoverMode.Menu }, enabled = !busy) { Text("Altri metodi") }
            }
            LockRecoverMode.RecoveryCode -> {
                Text(
                    "Inserisci uno dei codici mostrati quando hai attivato il blocco (anche senza internet). Ogni codice vale una volta.",
                    color = slate,
                    style = MaterialTheme.typography.bodyMedium,
                )
                OutlinedTextField(
                    value = code,
                    onValueChange = { code = it },
                    label = { Text("Codice") },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                )
                // The entered code is passed on as typed. Checking it and spending it once is left
                // to onRecoverCode.
                Button(
                    onClick = { onRecoverCode(code) },
                    enabled = !busy && code.isNotBlank(),
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(containerColor = orange, contentColor = Color.White),
                ) { Text("Sblocca") }
                TextButton(onClick = { mode = LockRecoverMode.Menu }, enabled = !busy) { Text("Altri metodi") }
            }
            LockRecoverMode.ForgotRequest -> {
                Text(
                    "Ti mandiamo un codice via email. Poi imposti una nuova password e torni a «Password account».",
                    color = slate,
                    style = MaterialTheme.typography.bodyMedium,
                )
                OutlinedTextField(
                    value = forgotEmail,
                    onValueChange = { forgotEmail = it },
                    label = { Text("Email account") },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                )
                // The step moves to ForgotReset straight after the callback, without waiting for
                // its outcome. forgotEmail carries over, so the reset step opens with the same
                // address.
                Button(
                    onClick = {
                        onForgotRequest(forgotEmail)
                        mode = LockRecoverMode.ForgotReset
                    },
                    enabled = !busy && forgotEmail.isNotBlank(),
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(containerColor = orange, contentColor = Color.White),
                ) { Text("Invia codice") }
                // Lets a user who already holds an emailed code skip sending a new request.
                TextButton(onClick = { mode = LockRecoverMode.ForgotReset }, enabled = !busy) { Text("Ho già il codice") }
                TextButton(onClick = { mode = LockRecoverMode.Menu }, enabled = !busy) { Text("Indietro") }
            }
            LockRecoverMode.ForgotReset -> {
                OutlinedTextField(
                    value = forgotEmail,
                    onValueChange = { forgotEmail = it },
                    label = { Text("Email") },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                )
                OutlinedTextField(
                    value = resetCode,
                    onValueChange = { resetCode = it },
                    label = { Text("Codice ricevuto via email") },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    modifier = Modifier.fillMaxWidth(),
                )
                OutlinedTextField(
                    value = newPwd,
                    onValueChange = { newPwd = it },
                    label = { Text("Nuova password (min. 6)") },
                    singleLine = true,
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                    modifier = Modifier.fillMaxWidth(),
                )
                // Gated on a length of at least 6, matching the "min. 6" label: "abc12" keeps the
                // button disabled and "abc123" enables it. The other two fields only need one
                // non-whitespace character.
                Button(
                    onClick = {
                        onForgotReset(forgotEmail, resetCode, newPwd)
                        mode = LockRecoverMode.AccountPassword
                    },
                    enabled = !busy &&
                        forgotEmail.isNotBlank() &&
                        resetCode.isNotBlank() &&
                        newPwd.length >= 6,
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(containerColor = orange, contentColor = Color.White),
                ) { Text("Salva e sblocca") }
                // Returns to the request step without sending anything. A new code is only
                // requested by pressing "Invia codice" there.
                TextButton(onClick = { mode = LockRecoverMode.ForgotRequest }, enabled = !busy) { Text("Reinvia codice") }
                TextButton(onClick = { mode = LockRecoverMode.Menu }, enabled = !busy) { Text("Indietro") }
            }
            LockRecoverMode.Assistenza -> {
                val supportEmail = "support@helpdesk.example"
                val supportPhone = ""
                Text(
                    "In caso di furto non esiste un codice segreto dentro l’APK (chiunque lo potrebbe estrarre). " +
                        "Contattaci e comunica i dati sotto: verifichiamo che l’account e il device_id coincidano nei nostri registri, " +
                        "poi attiviamo lo sblocco da server (serve internet sul tablet).",
                    color = slate,
                    style = MaterialTheme.typography.bodyMedium,
                )
                // listOfNotNull drops the label and phone lines when they are blank. The account
                // line falls back to a placeholder and the device id to a dash, so those lines
                // always appear. With all three inputs blank the list has three lines: the account
                // placeholder, "ID dispositivo: —" and the support email line.
                val details =
                    listOfNotNull(
                        accountHint.takeIf { it.isNotBlank() } ?: "Account: (non salvato sul tablet)",
                        deviceLabel.takeIf { it.isNotBlank() }?.let { "Etichetta: $it" },
                        "ID dispositivo: ${deviceId.ifBlank { "—" }}",
                        "Email assistenza: $supportEmail",
                        supportPhone.takeIf { it.isNotBlank() }?.let { "Tel.: $it" },
                    ).joinToString("\n")
                Text(
                    details,
                    style = MaterialTheme.typography.bodyMedium,
                    color = navy,
                    fontFamily = FontFamily.Monospace,
                )
                // Uri.encode percent-encodes subject and body, so spaces, newlines and "&" cannot
                // split the mailto query. Unlike the on-screen details, deviceId goes into the
                // body as is, even when blank.
                TextButton(
                    onClick = {
                        val subj = Uri.encode("QuavaNex — sblocco tablet persa")
                        val body =
                            Uri.encode(
                                "Vorrei assistenza per sbloccare un tablet.\n" +
                                    "Account QuavaNex: ${accountHint.ifBlank { "(vedi fondo)" }}\n" +
                                    "Etichetta dispositivo: ${deviceLabel.ifBlank { "-" }}\n" +
                                    "ID dispositivo: $deviceId\n",
                            )
                        uriHandler.openUri("mailto:$supportEmail?subject=$subj&body=$body")
                    },
                    enabled = supportEmail.isNotBlank(),
                ) { Text("Apri app mail") }
                if (supportPhone.isNotBlank()) {
                    TextButton(onClick = { uriHandler.openUri("tel:$supportPhone") }) {
                        Text("Chiama assistenza")
                    }
                }
                // This step reports details and lets the user poll the server. The unlock decision
                // itself is made by onCheckServerUnlock, not here.
                Button(
                    onClick = onCheckServerUnlock,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !busy,
                    colors = ButtonDefaults.buttonColors(containerColor = orange, contentColor = Color.White),
                ) { Text("Verifica sblocco su server") }
                TextButton(
                    onClick = { mode = LockRecoverMode.Menu },
                    enabled = !busy,
                ) { Text("Altri metodi") }
            }
        }
    }
}
