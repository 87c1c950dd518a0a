/*
 * Runs registration off the main thread and mirrors the login flow's state handling.
 * registerAccount runs on IO, and its status replaces accountState. The status message is then
 * sanitized for display, and authBusyState is released only after both writes.
 */
package com.quavanex.app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.quavanex.app.backup.AccountStatus
import com.quavanex.app.backup.sanitizeUiMessage
import com.quavanex.app.data.QuavaNexRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun runRegister(
    context: Context,
    repository: QuavaNexRepository,
    user: String,
    email: String,
    pass: String,
    accountState: MutableState<AccountStatus>,
    statusMsgState: MutableState<String>,
    authBusyState: MutableState<Boolean>
) {
    val result = withContext(Dispatchers.IO) { registerAccount(context, repository, user, email, pass) }
    // The status message is read back from this new state, so the screen shows the message from
    // this same registration result.
    accountState.value = result
    // The message is passed with the registration fallback.
    statusMsgState.value = sanitizeUiMessage(accountState.value.message, "Registrazione non riuscita. Riprova.")
    authBusyState.value = false
}
