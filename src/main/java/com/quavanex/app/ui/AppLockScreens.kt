/*
 * Compose screens for an app lock: a text column shown beside the lock gate, a recovery screen
 * that moves between steps, a dialog that lists recovery codes, a settings section that sets up a
 * PIN or a pattern, and a 3×3 pattern pad. The composables keep only input and step state in
 * `remember`'d Compose state. Every real action (unlock, recover, save, disable, send mail) is
 * handed to callbacks supplied by the caller, or to `AppLock.encodePattern` for patterns.
 * PatternPad collects dot indexes 0..8 during a drag and passes the finished list to `onComplete`,
 * which the settings section compares against a second drawing. The top-level helpers read and
 * write the same `MutableState` holders that the screens own, so callers must pass the state
 * objects created at composition.
 */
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
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import com.quavanex.app.ui.theme.navy
import com.quavanex.app.ui.theme.orange
import com.quavanex.app.ui.theme.page
import com.quavanex.app.ui.theme.slate
import androidx.compose.ui.platform.UriHandler
import java.util.Locale
import androidx.compose.material3.AlertDialog
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Switch
import com.quavanex.app.ui.theme.Orange
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import java.net.URLEncoder
import kotlin.math.hypot

/**
 * Emits only a Column, and the caller's modifier decides where it sits. `error` is read here but
 * never written; the PIN and pattern helpers below write it. The monospace block joins the
 * non-blank entries with newlines, because `listOfNotNull` drops each entry that `takeIf` turned
 * into null.
 */
@Composable
internal fun GateSideText(
    message: String,
    emergency: () -> Unit,
    busy: Boolean,
    accountUser: String,
    deviceLabel: String,
    deviceId: String,
    error: MutableState<String?>,
    modifier: Modifier = Modifier,
) {
    Column(modifier, verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.Start) {
        Text("Blocco QuavaNex", color = Navy, style = MaterialTheme.typography.titleLarge)
        Text(message, color = Slate, style = MaterialTheme.typography.bodyLarge)
        // Rendered only while the value is non-null. The gate helpers set it back to null on valid
        // input, so the message disappears on the next accepted edit or pattern.
        error.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        // Disabled while `busy` is true, so it cannot be tapped while a request is in progress.
        TextButton(emergency, enabled = !busy) { Text("Recupero o assistenza") }
        Text(
            "Offline: codice di recupero. Online: password account o assistenza ExampleLab.",
            color = Slate,
            style = MaterialTheme.typography.bodySmall,
        )
        // Account details are shown only when a user or an ID is known
        if (accountUser.isNotBlank() || deviceLabel.isNotBlank()) {
            // Example: accountUser "u1", deviceId "" and deviceLabel "T-7" produce two lines, "u1"
            // and "ID: T-7". The empty deviceId becomes null and is dropped.
            Text(
                listOfNotNull(
                    accountUser.takeIf { it.isNotBlank() },
                    deviceId.takeIf { it.isNotBlank() }?.let { "Dispositivo: $it" },
                    deviceLabel.takeIf { it.isNotBlank() }?.let { "ID: $it" },
                ).joinToString("\n"),
                color = Slate,
                style = MaterialTheme.typography.bodySmall,
                fontFamily = FontFamily.Monospace,
            )
        }
    }
}

/**
 * A pattern with fewer than 4 nodes only sets the error, and `onUnlock` is not called. For
 * example, [0,1,2] fails, while [0,1,2,5] clears the error and passes the encoded form from
 * `AppLock.encodePattern` to `onUnlock` exactly once.
 */
internal fun onPatternComplete(onUnlock: (String) -> Unit, error: MutableState<String?>, nodes: List<Int>) {
    if (nodes.size < 4) {
        error.value = "Sequenza troppo corta."
    } else {
        error.value = null
        onUnlock(AppLock.encodePattern(nodes))
    }
}

/**
 * Rejects the whole edit instead of trimming it, so the field keeps its previous value. For
 * example, "12a" and "1234567" are ignored. An empty string passes, because `all` is true on empty
 * input, which lets the user clear the field and also clears the error.
 */
internal fun onPinChanged(pin: MutableState<String>, error: MutableState<String?>, value: String) {
    if (value.length <= 6 && value.all { c -> c.isDigit() }) {
        pin.value = value
        error.value = null
    }
}

/**
 * Has no upper bound check because `onPinChanged` already caps input at 6 digits. On success only
 * `onUnlock` runs and `error` is left as it is.
 */
internal fun onPinSubmit(onUnlock: (String) -> Unit, pin: MutableState<String>, error: MutableState<String?>) {
    if (pin.value.length < 4) {
        error.value = "PIN di almeno 4 cifre."
    } else {
        onUnlock(pin.value)
    }
}

/**
 * While `busy` is true the button shows an ellipsis instead of the unlock text, so the same button
 * shows progress.
 */
@Composable
internal fun RowScope.ButtonLabel(busy: Boolean) {
    Text(if (busy) "…" else "Sblocca")
}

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
    // The step starts at Menu, and only the buttons below change it. Each field has its own
    // remembered state, so a password typed in one step is still there after a trip to the menu
    // and back. All values reset if the screen leaves the composition.
    var mode by remember { mutableStateOf(LockRecoverMode.Menu) }
    var pwd by remember { mutableStateOf("") }
    var code by remember { mutableStateOf("") }
    // The initial value is taken from `defaultUserOrEmail` only on first composition. `remember`
    // has no key, so later changes to that parameter are not picked up.
    var forgotEmail by remember { mutableStateOf(defaultUserOrEmail) }
    var resetCode by remember { mutableStateOf("") }
    var newPwd by remember { mutableStateOf("") }
    // Read during composition because composition locals are unavailable inside click lambdas. The
    // captured handler is used later by the mail and phone buttons.
    val uriHandler = LocalUriHandler.current
    // Padding comes after `verticalScroll`, so the 24.dp inset scrolls together with the content.
    Column(
        Modifier
            .fillMaxSize()
            .background(page)
            .verticalScroll(rememberScrollState())
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text("Recupero blocco", style = MaterialTheme.typography.titleLarge, color = navy)
        if (message.isNotBlank()) {
            Text(message, color = navy)
        }
        // Exactly one branch is composed per step. The shared `message` above stays visible in
        // every step and carries the caller's result feedback.
        when (mode) {
            LockRecoverMode.Menu -> {
                Text(
                    "Scegli come sbloccare. Offline funziona solo il codice di recupero salvato all’attivazione.",
                    color = slate,
                    style = MaterialTheme.typography.bodyLarge,
                )
                // The menu buttons have no `busy` check; only Back is disabled while busy.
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
                OutlinedTextField(
                    value = pwd,
                    onValueChange = { pwd = it },
                    label = { Text("Password account") },
                    singleLine = true,
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                    modifier = Modifier.fillMaxWidth(),
                )
                // Enabled only when not busy and the password is not blank. The raw, untrimmed
                // password is passed. The step does not change afterwards, so the outcome must
                // reach the user through `message`.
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
                // The code is passed exactly as typed, with no trimming or case change. As with
                // the password step, the mode stays put after submission.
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
                // Switches to the reset step right after calling `onForgotRequest`, without
                // waiting for its outcome. If the request fails, the user is already on the reset
                // step and returns with "Reinvia codice".
                Button(
                    onClick = {
                        onForgotRequest(forgotEmail)
                        mode = LockRecoverMode.ForgotReset
                    },
                    enabled = !busy && forgotEmail.isNotBlank(),
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(containerColor = orange, contentColor = Color.White),
                ) { Text("Invia codice") }
                // Goes straight to the reset step without sending anything, for users who already
                // received a code.
                TextButton(onClick = { mode = LockRecoverMode.ForgotReset }, enabled = !busy) { Text("Ho già il codice") }
                TextButton(onClick = { mode = LockRecoverMode.Menu }, enabled = !busy) { Text("Indietro") }
            }
            LockRecoverMode.ForgotReset -> {
                // Bound to the same `forgotEmail` state as the request step, so the address typed
                // there carries over.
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
                // The 6-character minimum is enforced only through `enabled`, matching the field
                // label. After `onForgotReset` the step moves to AccountPassword regardless of the
                // result, and the new password is not copied into `pwd`.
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
                // Returns to the request step, keeping `forgotEmail`, so a new code can be
                // requested without retyping.
                TextButton(onClick = { mode = LockRecoverMode.ForgotRequest }, enabled = !busy) { Text("Reinvia codice") }
                TextButton(onClick = { mode = LockRecoverMode.Menu }, enabled = !busy) { Text("Indietro") }
            }
            LockRecoverMode.Assistenza -> {
                // Kept as a local constant. The mail button below is enabled only while this value
                // is non-blank.
                val supportEmail = "support@helpdesk.example"
                val supportPhone = ""
                Text(
                    "In caso di furto non esiste un codice segreto dentro l’APK (chiunque lo potrebbe estrarre). " +
                        "Contattaci e comunica i dati sotto: verifichiamo che l’account e il device_id coincidano nei nostri registri, " +
                        "poi attiviamo lo sblocco da server (serve internet sul tablet).",
                    color = slate,
                    style = MaterialTheme.typography.bodyMedium,
                )
                // The account and device ID lines are always present, using a fallback text or a
                // dash when blank. The label line appears only when a label is known. For example,
                // accountHint "", deviceLabel "" and deviceId "abc" give the fallback account
                // line, "ID dispositivo: abc" and the support email line.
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
                // `Uri.encode` percent-encodes spaces as %20 and newlines as %0A, which the mailto
                // query needs. `encodeUri` at the bottom differs because URLEncoder writes spaces
                // as '+'. The deviceId is inserted even when blank.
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
                // `onCheckServerUnlock` defaults to a no-op. Pressing it only asks the caller to
                // query the server, and the step does not change.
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

// AppLock screens' top-level helpers: state readers for the unlock-recovery flow, the button
// callbacks and their labels, and the mail and phone links. Members declared just below that
// this code uses:
//   private fun encodeUri(s: String): String
//   private fun setRecoverMode(state: MutableState<LockRecoverMode>, mode: LockRecoverMode)
//   private fun setCodeField(state: MutableState<String>, s: String)
//   private fun setSecretField(state: MutableState<String>, s: String)
//   private fun setUserField(state: MutableState<String>, s: String)
//   private fun setPasswordField(state: MutableState<String>, s: String)
//   private fun setConfirmField(state: MutableState<String>, s: String)
private fun emptyAction() = Unit

/**
 * The only write to the mode state used by the `switchTo*`, `goToMenuFromRecovery`,
 * `requestResetCode` and `resetPassword` helpers.
 */
private fun setRecoverMode(state: MutableState<LockRecoverMode>, mode: LockRecoverMode) { state.value = mode }

/**
 * Each of these field setters writes its value unchanged. Only `setRecoverSecretField` transforms
 * its input before passing it to `setSecretField`.
 */
private fun setCodeField(state: MutableState<String>, s: String) { state.value = s }

private fun setSecretField(state: MutableState<String>, s: String) { state.value = s }

private fun setUserField(state: MutableState<String>, s: String) { state.value = s }

private fun setPasswordField(state: MutableState<String>, s: String) { state.value = s }

private fun setConfirmField(state: MutableState<String>, s: String) { state.value = s }

/**
 * These getters read the current snapshot value. Called during composition, the read subscribes
 * the caller to recomposition; called from a click lambda, it simply returns the latest value.
 */
private fun getRecoverMode(state: MutableState<LockRecoverMode>): LockRecoverMode = state.value

private fun getCodeField(state: MutableState<String>): String = state.value

private fun getSecretField(state: MutableState<String>): String = state.value

private fun getUserField(state: MutableState<String>): String = state.value

private fun getPasswordField(state: MutableState<String>): String = state.value

private fun getConfirmField(state: MutableState<String>): String = state.value

/**
 * The `switchTo*` helpers each name one target step and delegate to `setRecoverMode`, so every
 * step change goes through one writer.
 */
private fun switchToRecoveryCode(state: MutableState<LockRecoverMode>) {
    setRecoverMode(state, LockRecoverMode.RecoveryCode)
}

private fun switchToAccountPassword(state: MutableState<LockRecoverMode>) {
    setRecoverMode(state, LockRecoverMode.AccountPassword)
}

private fun switchToForgotRequest(state: MutableState<LockRecoverMode>) {
    setRecoverMode(state, LockRecoverMode.ForgotRequest)
}

private fun switchToAssistenza(state: MutableState<LockRecoverMode>) {
    setRecoverMode(state, LockRecoverMode.Assistenza)
}

private fun switchToForgotReset(state: MutableState<LockRecoverMode>) {
    setRecoverMode(state, LockRecoverMode.ForgotReset)
}

private fun goToMenuFromRecovery(state: MutableState<LockRecoverMode>) {
    setRecoverMode(state, LockRecoverMode.Menu)
}

/**
 * Passes the value untouched, so a code entered through this path keeps its original case.
 */
private fun setRecoverCodeField(state: MutableState<String>, value: String) {
    setCodeField(state, value)
}

// Recovery codes are stored upper-case regardless of how they are typed.
private fun setRecoverSecretField(state: MutableState<String>, value: String) {
    setSecretField(state, value.uppercase(Locale.ROOT))
}

private fun setRecoverUserField(state: MutableState<String>, value: String) {
    setUserField(state, value)
}

private fun setRecoverPasswordField(state: MutableState<String>, value: String) {
    setPasswordField(state, value)
}

private fun setRecoverConfirmField(state: MutableState<String>, value: String) {
    setConfirmField(state, value)
}

/**
 * Reads the state at click time, so the callback always receives the latest typed value rather
 * than one captured at composition.
 */
private fun submitCode(onSubmit: (String) -> Unit, state: MutableState<String>) {
    onSubmit(getCodeField(state))
}

private fun submitSecret(onSubmit: (String) -> Unit, state: MutableState<String>) {
    onSubmit(getSecretField(state))
}

/**
 * Trims only the value sent to `onRequest`; the field itself keeps any spaces. For example, "  u1
 * " is sent as "u1". The step then moves to ForgotReset without waiting for the request.
 */
private fun requestResetCode(
    onRequest: (String) -> Unit,
    user: MutableState<String>,
    mode: MutableState<LockRecoverMode>
) {
    onRequest(getUserField(user).trim())
    setRecoverMode(mode, LockRecoverMode.ForgotReset)
}

/**
 * The callback receives the trimmed user value, the trimmed value of the `code` state and the
 * untouched value of the `password` state, in that order. Spaces inside a password are therefore
 * preserved. The step then moves to AccountPassword.
 */
private fun resetPassword(
    onReset: (String, String, String) -> Unit,
    user: MutableState<String>,
    code: MutableState<String>,
    password: MutableState<String>,
    mode: MutableState<LockRecoverMode>
) {
    onReset(getUserField(user).trim(), getPasswordField(code).trim(), getConfirmField(password))
    setRecoverMode(mode, LockRecoverMode.AccountPassword)
}

/**
 * The label and device ID lines are appended even when blank, so the body always has four lines
 * after the header. Subject and body go through `encodeUri`, so spaces arrive in the mailto query
 * as '+'.
 */
private fun sendUnlockMail(uri: UriHandler, details: String, label: String, deviceId: String) {
    val body = buildString { append("Richiesta sblocco PIN/sequenza\n"); append(details).append('\n'); append("Etichetta: " + label).append('\n'); append("ID dispositivo: " + deviceId).append('\n') }
    uri.openUri("mailto:assistenza@company.example?subject=${encodeUri("QuavaNex sblocco blocco app")}&body=${encodeUri(body)}")
}

private fun callSupport(uri: UriHandler) {
    uri.openUri("tel:${"".filter { it.isDigit() || it == '+' }}")
}

/**
 * These label helpers each show a progress text while `recovering` is true and the action text
 * otherwise, so a button keeps its size and slot while a request runs.
 */
@Composable
private fun RowScope.useCodeLabel(recovering: Boolean) {
    Text(if (recovering) "…" else "Usa codice")
}

@Composable
private fun RowScope.savePasswordLabel(recovering: Boolean) {
    Text(if (recovering) "Salvataggio…" else "Imposta password e continua")
}

@Composable
private fun RowScope.sendEmailCodeLabel(recovering: Boolean) {
    Text(if (recovering) "Invio…" else "Invia codice email")
}

@Composable
private fun RowScope.recoverButtonLabel(recovering: Boolean) {
    Text(if (recovering) "Verifica…" else "Rimuovi blocco")
}

// Shows the offline recovery codes once, each in a monospace line.
@Composable
fun AppLockRecoveryCodesDialog(
    codes: List<String>,
    onDismiss: () -> Unit,
) {
    // Tapping outside, pressing back or pressing the confirm button all call `onDismiss`, so the
    // caller cannot tell them apart. The codes stay on screen only while the caller keeps this
    // dialog composed.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Salva i codici di backup") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(
                    "Annotali o stampali ora: non verranno più mostrati. " +
                        "Servono se dimentichi PIN/sequenza e non hai internet.",
                    style = MaterialTheme.typography.bodyMedium,
                )
                // Each code gets its own Text. An empty list leaves only the explanation.
                codes.forEach { code ->
                    Text(
                        code,
                        style = MaterialTheme.typography.titleMedium,
                        fontFamily = FontFamily.Monospace,
                        color = navy,
                    )
                }
            }
        },
        confirmButton = {
            TextButton(onClick = onDismiss) { Text("Ho salvato i codici", fontWeight = FontWeight.Bold) }
        },
    )
}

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
    // `chosen` is a local method choice; null means "use the `method` parameter". `pattern` holds
    // the first drawing until the confirmation drawing arrives. `error` is a String where empty
    // means no error, unlike the nullable states used by the helpers below.
    var chosen by remember { mutableStateOf<String?>(null) }
    var pin by remember { mutableStateOf("") }
    var confirmPin by remember { mutableStateOf("") }
    var pattern by remember { mutableStateOf<List<Int>?>(null) }
    var error by remember { mutableStateOf("") }

    // These elements are emitted straight into the caller's layout with no wrapping Column, so the
    // caller's container decides their arrangement.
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
        // The switch shows the `enabled` parameter and only reports the new value. It does not
        // move until the caller updates `enabled`.
        Switch(checked = enabled, onCheckedChange = onToggleEnable, enabled = !busy)
    }

    if (feedback.isNotBlank()) Text(feedback, color = Navy)
    if (error.isNotBlank()) Text(error, color = MaterialTheme.colorScheme.error)

    // While disabled and nothing is chosen, the chips are always unselected. Tapping one sets
    // `chosen` locally without calling `onChooseMethod`. For example, tapping PIN sets `chosen` to
    // "pin", and the next composition takes the else branch with PIN selected and the setup fields
    // shown.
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
            // Selection uses the same fallback as `isPinFlow`. Choosing PIN drops a half-finished
            // first drawing, and choosing Sequenza clears both PIN fields, so no input from the
            // other method survives a switch.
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
            // Chips come from the (minutes, label) pairs of `AppLock.timeoutChoices`. Selection is
            // an exact match on minutes, so a `timeoutMin` that matches no pair leaves every chip
            // unselected.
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

        // Any value other than "pin" shows the pattern pad, including values the chips never set.
        val isPinFlow = (chosen ?: method) == "pin"
        if (isPinFlow) {
            Text(
                if (enabled) "Cambia PIN" else "Imposta PIN (4–6 cifre)",
                style = MaterialTheme.typography.labelLarge, color = Navy
            )
            // Unlike the gate's `onPinChanged`, this filters and truncates instead of rejecting.
            // For example, pasting "12-34-567" yields "123456".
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
            // The PIN and its confirmation are passed unchanged; comparing them is left to
            // `onSavePin`. Afterwards the fields clear and `chosen` resets to null. If the caller
            // has not enabled the lock, the section falls back to the method chooser. Only the
            // first PIN's length (at least 4) gates the button.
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
            // The first drawing is stored. The second is compared with list equality, so order
            // matters: [0,1,2,5] and [5,2,1,0] differ. A mismatch sets the error and returns to
            // the first step, while a match calls `onSavePattern` and resets both `pattern` and
            // `chosen`. The sequence is compared exactly as PatternPad delivers it.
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

        // Regenerating codes and disabling the lock are offered only while the lock is active. The
        // regenerate button also requires the optional callback.
        if (enabled) {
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
    // Outside the if/else, so it is shown in every state, disabled only while busy.
    TextButton(onClick = onOpenRecover, enabled = !busy) {
        Text("Ho un codice di recupero → imposta nuovo PIN/sequenza")
    }
}

/**
 * Plain getters and setters over nullable states, used by the mode, PIN and pattern helpers that
 * follow.
 */
private fun getMode(state: MutableState<String?>): String? = state.value
private fun getPinConfirm(state: MutableState<String?>): String? = state.value
private fun getPin(state: MutableState<String?>): String? = state.value
private fun getError(state: MutableState<String?>): String? = state.value
private fun getFirstPattern(state: MutableState<List<Int>?>): List<Int>? = state.value
private fun setMode(state: MutableState<String?>, v: String?) { state.value = v }
private fun setPinConfirm(state: MutableState<String?>, v: String?) { state.value = v }
private fun setPin(state: MutableState<String?>, v: String?) { state.value = v }
private fun setError(state: MutableState<String?>, v: String?) { state.value = v }
private fun setFirstPattern(state: MutableState<List<Int>?>, v: List<Int>?) { state.value = v }

private fun onEnabledToggle(onEnabledChange: (Boolean) -> Unit, enabled: Boolean) {
    onEnabledChange(enabled)
}

/**
 * Sets the local mode, notifies the caller, then discards any stored first drawing. This mirrors
 * what the PIN chip does inline.
 */
private fun selectPinMode(
    mode: MutableState<String?>,
    firstPattern: MutableState<List<Int>?>,
    onNew: (String?) -> Unit,
) {
    setMode(mode, "pin")
    onNew("pin")
    setFirstPattern(firstPattern, null)
}

/**
 * Clears both PIN fields to empty strings, not null, so later `!=` comparisons in `savePin` see
 * two equal empty values.
 */
private fun selectPatternMode(
    onNew: (String?) -> Unit,
    mode: MutableState<String?>,
    pin: MutableState<String?>,
    pinConfirm: MutableState<String?>,
) {
    setMode(mode, "pattern")
    onNew("pattern")
    setPin(pin, "")
    setPinConfirm(pinConfirm, "")
}

private fun onOptionSelected(onSelect: (Int) -> Unit, value: Int) {
    onSelect(value)
}

@Composable
private fun optionLabel(label: String) {
    Text(label)
}

// Accepts only up to 6 digits
private fun onPinChange(pin: MutableState<String?>, v: String) {
    if (v.length <= 6 && v.all { it.isDigit() }) setPin(pin, v)
}

/**
 * Applies the same rule as `onPinChange` to the confirmation field. An edit with a non-digit or a
 * seventh digit leaves the previous value.
 */
private fun onPinConfirmChange(pinConfirm: MutableState<String?>, v: String) {
    if (v.length <= 6 && v.all { it.isDigit() }) setPinConfirm(pinConfirm, v)
}

/**
 * Uses `!=` on nullable strings, so two nulls count as equal. For example, "1234" against "1243"
 * sets the error and keeps both fields. On a match the error becomes "" rather than null, both
 * values are passed to `onNew`, and the fields and mode are reset.
 */
private fun savePin(
    onNew: (String?, String?) -> Unit,
    pin: MutableState<String?>,
    pinConfirm: MutableState<String?>,
    err: MutableState<String?>,
    mode: MutableState<String?>,
) {
    if (getPin(pin) != getPinConfirm(pinConfirm)) {
        setError(err, "I due PIN non coincidono.")
        return
    }
    setError(err, "")
    onNew(getPin(pin), getPinConfirm(pinConfirm))
    setPin(pin, "")
    setPinConfirm(pinConfirm, "")
    setMode(mode, null)
}

// The pattern has to be drawn twice; the first drawing is kept until the second one arrives
private fun onPatternComplete(
    err: MutableState<String?>,
    first: MutableState<List<Int>?>,
    pat: List<Int>,
    onNew: (List<Int>) -> Unit,
    mode: MutableState<String?>,
) {
    // The length check runs before the first-drawing logic, so a short drawing is never stored as
    // the first one and never discards an existing first drawing.
    if (pat.size < 4) {
        setError(err, "Almeno 4 punti.")
        return
    }
    val prev = getFirstPattern(first)
    if (prev == null) {
        // Stores a copy made by `toList`, so later changes to the list the caller passed do not
        // alter the saved first drawing.
        setFirstPattern(first, pat.toList())
        setError(err, "Ora ripeti la sequenza.")
        return
    }
    // A mismatch discards the first drawing, so the next drawing starts over as a new first one
    // rather than as another confirmation.
    if (prev != pat) {
        setFirstPattern(first, null)
        setError(err, "Sequenze diverse. Riprova.")
        return
    }
    setError(err, "")
    onNew(pat)
    setFirstPattern(first, null)
    setMode(mode, null)
}

private fun changePin(mode: MutableState<String?>) {
    setMode(mode, "pin")
}

private fun changePattern(mode: MutableState<String?>) {
    setMode(mode, "pattern")
}

@Composable
fun PatternPad(
    onComplete: (List<Int>) -> Unit,
    modifier: Modifier = Modifier,
) {
    // `selected` holds the dot indexes of the current drag in the order they were crossed.
    // `currentPos` holds the finger position for the trailing line. Both survive recomposition.
    val selected = remember { mutableStateListOf<Int>() }
    val currentPos = remember { mutableStateOf<Offset?>(null) }

    val config = LocalConfiguration.current
    // 78% of the shorter screen side, clamped to 200..360 dp
    val padSize = remember(config.screenWidthDp, config.screenHeightDp) {
        val minSide = minOf(config.screenWidthDp, config.screenHeightDp)
        // Example: a short side of 411 dp gives 320, which is inside the range. A short side of
        // 800 dp gives 624, which is clamped to 360.
        val v = (minSide * 0.78f).toInt()
        v.coerceIn(200, 360).dp
    }

    BoxWithConstraints(modifier = modifier.padding(4.dp), contentAlignment = Alignment.Center) {
        // Passes the BoxWithConstraints scope so the helper can read the measured constraints.
        patternPadBoxContent(onComplete, padSize, selected, currentPos, this)
    }
}

private fun currentPosition(currentPos: MutableState<Offset?>): Offset? = currentPos.value

@Composable
private fun patternPadBoxContent(
    onComplete: (List<Int>) -> Unit,
    maxSize: Dp,
    pattern: SnapshotStateList<Int>,
    lineFollowOffset: MutableState<Offset?>,
    boxScope: BoxWithConstraintsScope,
) {
    val density = LocalDensity.current
    // An unbounded side is treated as Int.MAX_VALUE, so `minOf` below picks the other limits.
    val maxWpx = if (boxScope.constraints.hasBoundedWidth) boxScope.constraints.maxWidth else Int.MAX_VALUE
    val maxHpx = if (boxScope.constraints.hasBoundedHeight) boxScope.constraints.maxHeight else Int.MAX_VALUE
    // The pad is the smallest of the two constraints and `padSize` in pixels, with a floor of 1 px
    // so `cell` is never zero. Example: 320 dp at density 2 is 640 px; with a max width of 600 px,
    // sizePx is 600, the cell is 200 and the radius is 28.
    val sizePx = minOf(maxWpx, maxHpx, with(density) { maxSize.toPx() }.toInt()).toFloat().coerceAtLeast(1f)
    val cell = sizePx / 3f
    // Example: a cell of 90 px gives 12.6, which is clamped up to 14.
    val radius = (cell * 0.14f).coerceIn(14f, 28f)
    val sizeDp = with(density) { sizePx.toDp() }
    // Rebuilt when the cell size or `onComplete` changes. On drag start the previous selection
    // clears, so a finished pattern stays drawn until the next touch. Each drag step adds a dot
    // only if it is not already listed, so no index repeats, and dots skipped between two hits are
    // not filled in. A cancel hides the trailing line but keeps the selection and does not call
    // `onComplete`.
    val drag = remember(cell, onComplete) {
        PointerInputEventHandler {
            // Collect the dots crossed by the drag and report the finished pattern.
            detectDragGestures(
                onDragStart = { start ->
                    pattern.clear()
                    patternPadHitIndex(cell, start)?.let { pattern.add(it) }
                    lineFollowOffset.patternPadSetOffset(start)
                },
                onDragEnd = {
                    lineFollowOffset.patternPadSetOffset(null)
                    onComplete(pattern.toList())
                },
                onDragCancel = {
                    lineFollowOffset.patternPadSetOffset(null)
                },
                onDrag = { change, _ ->
                    val point = change.position
                    lineFollowOffset.patternPadSetOffset(point)
                    patternPadHitIndex(cell, point)?.let { if (it !in pattern) pattern.add(it) }
                },
            )
        }
    }
    // Keyed only on the geometry. The lambda reads `pattern` and `lineFollowOffset` while drawing,
    // so state changes trigger a redraw without a new lambda.
    val drawPad = remember(cell, radius) { patternPadDraw(pattern, radius, cell, lineFollowOffset) }
    // The `pointerInput` keys restart gesture detection when the pad size or the handler changes.
    Canvas(Modifier.size(sizeDp).pointerInput(sizePx, drag)) { drawPad(this) }
}

/**
 * Dots are numbered row by row: column is index % 3 and row is index / 3. With a 100 px cell,
 * index 5 is at (250, 150).
 */
private fun patternPadCenter(cell: Float, index: Int) =
    Offset((index % 3 + 0.5f) * cell, (index / 3 + 0.5f) * cell)

/**
 * Returns the first dot whose center lies within 0.35 cell of the point. Hit areas are 0.7 cell
 * wide while centers are a full cell apart, so at most one dot matches, and points in the gaps
 * return null. Example: cell 100 and point (260, 140) is about 14 px from dot 5, so the result is
 * 5.
 */
internal fun patternPadHitIndex(cell: Float, point: Offset): Int? =
    (0..8).firstOrNull {
        val center = patternPadCenter(cell, it)
        hypot((point.x - center.x).toDouble(), (point.y - center.y).toDouble()) <= cell * 0.35
    }

/**
 * Draws all nine dots, highlighting the selected ones. It then draws one segment per consecutive
 * pair of selected dots and a fainter trailing line from the last selected dot to the finger.
 */
private fun patternPadDraw(
    pattern: SnapshotStateList<Int>,
    radius: Float,
    cell: Float,
    lineFollowOffset: MutableState<Offset?>,
): DrawScope.() -> Unit = {
    (0..8).forEach { index ->
        val center = patternPadCenter(cell, index)
        drawCircle(color = if (index in pattern) orange else navy.copy(alpha = 0.35f), radius = radius, center = center)
    }
    for (index in 0 until pattern.lastIndex) {
        drawLine(
            color = orange,
            start = patternPadCenter(cell, pattern[index]),
            end = patternPadCenter(cell, pattern[index + 1]),
            strokeWidth = (radius * 0.45f).coerceAtLeast(6f),
            cap = StrokeCap.Round,
        )
    }
    val trailStart = pattern.lastOrNull()
    val follow = currentPosition(lineFollowOffset)
    if (trailStart != null && follow != null) {
        // Drawn only during a drag that has already hit a dot; drag end and cancel null the
        // offset.
        drawLine(
            color = orange.copy(alpha = 0.6f),
            start = patternPadCenter(cell, trailStart),
            end = follow,
            strokeWidth = (radius * 0.35f).coerceAtLeast(5f),
            cap = StrokeCap.Round,
        )
    }
}

/**
 * Form encoding: spaces become '+' and newlines %0A. For example, "a b" becomes "a+b".
 */
private fun encodeUri(value: String) = URLEncoder.encode(value, Charsets.UTF_8.name())

/**
 * Writes the finger position the pad draws from; null hides the trailing line.
 */
private fun MutableState<Offset?>.patternPadSetOffset(offset: Offset?) { value = offset }

/**
 * These extension setters each write the given value straight into the receiver state.
 */
private fun androidx.compose.runtime.MutableState<String>.appLockGateSetText(t: String) { value = t }

private fun androidx.compose.runtime.MutableState<String>.appLockRecoverSetText(t: String) { value = t }

private fun androidx.compose.runtime.MutableState<LockRecoverMode>.appLockRecoverSetMode(t: LockRecoverMode) { value = t }

private fun androidx.compose.runtime.MutableState<String>.appLockSettingsSetText(t: String) { value = t }

private fun androidx.compose.runtime.MutableState<List<Int>>.appLockSettingsSetSelection(t: List<Int>) { value = t }

/**
 * Holds ready-made label lambdas. The RowScope ones fit the content slot of Button and TextButton,
 * and the plain ones fit slots such as an OutlinedTextField label or an AlertDialog title. Some
 * entries show the same text under different names.
 */
object AppLockScreens {
    internal val forgotPinOrSequenceButton: @Composable RowScope.() -> Unit = { Text("Ho dimenticato PIN o sequenza") }
    internal val pinLabel: @Composable () -> Unit = { Text("PIN") }
    internal val recoveryCodeOfflineLabel: @Composable RowScope.() -> Unit = { Text("Codice di recupero (anche offline)") }
    internal val accountPasswordOnlineLabel: @Composable RowScope.() -> Unit = { Text("Password account (online)") }
    internal val forgotAccountPasswordLabel: @Composable RowScope.() -> Unit = { Text("Password account dimenticata (online)") }
    internal val contactServerUnlockLabel: @Composable RowScope.() -> Unit = { Text("Contatta Examplelab / sblocco server") }
    internal val backButton: @Composable RowScope.() -> Unit = { Text("Indietro") }
    internal val accountPasswordLabel: @Composable () -> Unit = { Text("Password account") }
    internal val backButton2: @Composable RowScope.() -> Unit = { Text("Indietro") }
    internal val recoveryCodeLabel: @Composable () -> Unit = { Text("Codice di recupero") }
    internal val backButton3: @Composable RowScope.() -> Unit = { Text("Indietro") }
    internal val userOrEmailLabel: @Composable () -> Unit = { Text("Utente o email") }
    internal val alreadyHaveCodeButton: @Composable RowScope.() -> Unit = { Text("Ho già il codice") }
    internal val backButton4: @Composable RowScope.() -> Unit = { Text("Indietro") }
    internal val userOrEmailLabel2: @Composable () -> Unit = { Text("Utente o email") }
    internal val codeReceivedByEmailLabel: @Composable () -> Unit = { Text("Codice ricevuto via email") }
    internal val newPasswordLabel: @Composable () -> Unit = { Text("Nuova password") }
    internal val resendCodeButton: @Composable RowScope.() -> Unit = { Text("Reinvia codice") }
    internal val backButton5: @Composable RowScope.() -> Unit = { Text("Indietro") }
    internal val openEmailButton: @Composable RowScope.() -> Unit = { Text("Apri email a info@examplelab.example") }
    internal val callButton: @Composable RowScope.() -> Unit = { Text("Chiama ") }
    internal val backButton6: @Composable RowScope.() -> Unit = { Text("Indietro") }
    internal val saveRecoveryCodesLabel: @Composable () -> Unit = { Text("Salva i codici di recupero") }
    internal val savedCodesButton: @Composable RowScope.() -> Unit = { Text("Ho salvato i codici") }
    internal val pinLabel2: @Composable () -> Unit = { Text("PIN") }
    internal val sequenceLabel: @Composable () -> Unit = { Text("Sequenza") }
    internal val newPinLabel: @Composable () -> Unit = { Text("Nuovo PIN") }
    internal val confirmPinLabel: @Composable () -> Unit = { Text("Conferma PIN") }
    internal val savePinButton: @Composable RowScope.() -> Unit = { Text("Salva PIN") }
    internal val regenerateRecoveryCodesButton: @Composable RowScope.() -> Unit = { Text("Rigenera codici di recupero") }
    internal val disableLockButton: @Composable RowScope.() -> Unit = { Text("Disattiva blocco") }
    internal val setPinLabel: @Composable () -> Unit = { Text("Imposta PIN") }
    internal val setSequenceLabel: @Composable () -> Unit = { Text("Imposta sequenza") }
    internal val forgotPinRecoveryButton: @Composable RowScope.() -> Unit = { Text("Ho dimenticato PIN/sequenza (recupero)") }
}
