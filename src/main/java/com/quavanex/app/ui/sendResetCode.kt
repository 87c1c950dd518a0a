/*
 * Asks the account backend to send a password-reset code for a user or email on the IO dispatcher.
 * It then reports the outcome in lockMsg.
 */
package com.quavanex.app.ui

import androidx.compose.runtime.MutableState

import com.quavanex.app.backup.AccountGate
import com.quavanex.app.backup.sanitizeUiMessage
import com.quavanex.app.data.QuavaNexRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun sendResetCode(
    repository: QuavaNexRepository,
    userOrEmail: String,
    lockMsg: MutableState<String>,
    lockBusy: MutableState<Boolean>,
) {
    val (ok, msg) = withContext(Dispatchers.IO) {
        AccountGate.requestPasswordReset(repository, userOrEmail)
    }
    // The fallback text passed to sanitizeUiMessage depends on ok.
    setLockMsg(lockMsg, sanitizeUiMessage(msg, if (ok) "Codice inviato." else "Invio non riuscito."))
    // lockBusy is cleared only after the message has been set.
    setLockBusy(lockBusy, false)
}
