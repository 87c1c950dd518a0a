package com.quavanex.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.UriHandler
import java.util.Locale

// AppLock screens' top-level helpers: state readers for the unlock-recovery flow, the button
// callbacks and their labels, and the mail and phone links. Members declared elsewhere in the
// screen that this code uses:
//   private fun encodeUri(s: String): String
//   private fun setRecoverMode(state: MutableState<LockRecoverMode>, mode: LockRecoverMode)
//   private fun setCodeField(state: MutableState<String>, s: String)
//   private fun setSecretField(state: MutableState<String>, s: String)
//   private fun setUserField(state: MutableState<String>, s: String)
//   private fun setPasswordField(state: MutableState<String>, s: String)
//   private fun setConfirmField(state: MutableState<String>, s: String)
private fun emptyAction() = Unit

private fun getRecoverMode(state: MutableState<LockRecoverMode>): LockRecoverMode = state.value

private fun getCodeField(state: MutableState<String>): String = state.value

private fun getSecretField(state: MutableState<String>): String = state.value

private fun getUserField(state: MutableState<String>): String = state.value

private fun getPasswordField(state: MutableState<String>): String = state.value

private fun getConfirmField(state: MutableState<String>): String = state.value

/**
 * These switchers change only the mode; text typed into the fields stays as it was.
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
 * The code is passed exactly as typed, with no trimming or case change, unlike the secret field.
 */
private fun submitCode(onSubmit: (String) -> Unit, state: MutableState<String>) {
    onSubmit(getCodeField(state))
}

private fun submitSecret(onSubmit: (String) -> Unit, state: MutableState<String>) {
    onSubmit(getSecretField(state))
}

private fun requestResetCode(
    onRequest: (String) -> Unit,
    user: MutableState<String>,
    mode: MutableState<LockRecoverMode>
) {
    // The user name is trimmed before the request, and the mode moves to ForgotReset as soon as
    // onRequest returns, without waiting for any result from it.
    onRequest(getUserField(user).trim())
    setRecoverMode(mode, LockRecoverMode.ForgotReset)
}

private fun resetPassword(
    onReset: (String, String, String) -> Unit,
    user: MutableState<String>,
    code: MutableState<String>,
    password: MutableState<String>,
    mode: MutableState<LockRecoverMode>
) {
    // Once onReset returns, the mode goes back to AccountPassword whatever the outcome of the
    // reset.
    onReset(getUserField(user).trim(), getPasswordField(code).trim(), getConfirmField(password))
    setRecoverMode(mode, LockRecoverMode.AccountPassword)
}

private fun sendUnlockMail(uri: UriHandler, details: String, label: String, deviceId: String) {
    // Each part of the body ends with '\n', e.g. details "X" with label "L" gives four lines: the
    // title, "X", "Etichetta: L" and "ID dispositivo: …".
    val body = buildString { append("Richiesta sblocco PIN/sequenza\n"); append(details).append('\n'); append("Etichetta: " + label).append('\n'); append("ID dispositivo: " + deviceId).append('\n') }
    // Subject and body are each passed through encodeUri before going after subject= and body=, so
    // the body's raw newlines are never placed directly in the URI.
    uri.openUri("mailto:assistenza@company.example?subject=${encodeUri("QuavaNex sblocco blocco app")}&body=${encodeUri(body)}")
}

private fun callSupport(uri: UriHandler) {
    uri.openUri("tel:${"".filter { it.isDigit() || it == '+' }}")
}

/**
 * Each label shows progress text while recovering is true and its action text otherwise.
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
