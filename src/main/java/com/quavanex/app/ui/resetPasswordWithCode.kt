/*
 * Submits a reset code and a new password for a user or email, and runs the account call on the IO
 * dispatcher. It then writes the result to lockMsg and clears lockBusy.
 */
package com.quavanex.app.ui

import androidx.compose.runtime.MutableState

import com.quavanex.app.backup.AccountGate
import com.quavanex.app.backup.sanitizeUiMessage
import com.quavanex.app.data.QuavaNexRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun resetPasswordWithCode(
    repository: QuavaNexRepository,
    userOrEmail: String,
    codice: String,
    newPass: String,
    lockMsg: MutableState<String>,
    lockBusy: MutableState<Boolean>,
) {
    val (ok, msg) = withContext(Dispatchers.IO) {
        AccountGate.resetPassword(repository, userOrEmail, codice, newPass)
    }
    // The fallback text depends on ok. Success leaves the lock state alone, and the message points
    // to a separate unlock step.
    setLockMsg(
        lockMsg,
        sanitizeUiMessage(
            msg,
            if (ok) "Password aggiornata. Usa «Password account» per togliere il blocco."
            else "Reset non riuscito.",
        ),
    )
    setLockBusy(lockBusy, false)
}
