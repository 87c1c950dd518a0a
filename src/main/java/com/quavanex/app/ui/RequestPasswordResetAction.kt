/*
 * Asks AccountGate to send a password reset code for a username or email, then reports the outcome
 * through the feedback and busy flags.
 */
package com.quavanex.app.ui

import androidx.compose.runtime.MutableState

import com.quavanex.app.backup.AccountGate
import com.quavanex.app.backup.sanitizeUiMessage
import com.quavanex.app.data.QuavaNexRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Richiesta codice reset password. */
internal suspend fun requestPasswordResetAction(
    repository: QuavaNexRepository,
    userOrEmail: String,
    lockFeedback: MutableState<String>,
    lockBusy: MutableState<Boolean>
) {
    val (ok, msg) = withContext(Dispatchers.IO) {
        AccountGate.requestPasswordReset(repository, userOrEmail)
    }
    // Unlike the recovery actions, the second argument depends on ok. No dialog flag or activity
    // log is changed here.
    lockFeedback.value = sanitizeUiMessage(msg, if (ok) "Codice inviato." else "Invio non riuscito.")
    lockBusy.value = false
}
