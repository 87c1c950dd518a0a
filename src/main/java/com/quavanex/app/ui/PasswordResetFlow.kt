/*
 * Drives the two steps of password recovery from the UI. The first overload asks for a reset code
 * and shows only the returned message; its success flag is not read. The second sends the code and
 * new password through AccountGate. On success it moves the account to NeedAuth, so the user must
 * log in again. Both overloads clear the busy flag last.
 */
package com.quavanex.app.ui

import androidx.compose.runtime.MutableState
import com.quavanex.app.backup.sanitizeUiMessage
import com.quavanex.app.data.QuavaNexRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.quavanex.app.backup.AccountGate
import com.quavanex.app.backup.AccountStatus
import com.quavanex.app.backup.AccountUiState

internal suspend fun runPasswordReset(
    repository: QuavaNexRepository,
    userOrEmail: String,
    statusMsgState: MutableState<String>,
    authBusyState: MutableState<Boolean>
) {
    val reset = withContext(Dispatchers.IO) { requestPasswordReset(repository, userOrEmail) }
    statusMsgState.value = sanitizeUiMessage(
        reset.second,
        "Recupero non riuscito. Riprova online."
    )
    authBusyState.value = false
}

/**
 * The message is shown whether or not the reset worked. Only the success case changes the account
 * state.
 */
internal suspend fun runPasswordReset(
    repository: QuavaNexRepository,
    userOrEmail: String,
    codice: String,
    newPass: String,
    statusMsg: MutableState<String>,
    account: MutableState<AccountStatus>,
    authBusy: MutableState<Boolean>
) {
    val (ok, msg) = withContext(Dispatchers.IO) {
        AccountGate.resetPassword(repository, userOrEmail, codice, newPass)
    }
    statusMsg.value = sanitizeUiMessage(msg, "Reset non riuscito.")
    // On failure the account status is left as it was, so the reset form stays on screen.
    if (ok) account.value = AccountStatus(AccountUiState.NeedAuth, msg)
    authBusy.value = false
}
