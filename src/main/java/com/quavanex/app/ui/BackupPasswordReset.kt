/*
 * Requests a password reset for the trimmed username on the IO dispatcher. It then clears
 * loginBusy and shows the returned message, and only on success switches the login mode to
 * ForgotReset.
 */
package com.quavanex.app.ui

import androidx.compose.runtime.MutableState
import com.quavanex.app.backup.AccountGate
import com.quavanex.app.data.QuavaNexRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun backupPasswordReset(
    repository: QuavaNexRepository,
    prolabUser: MutableState<String>,
    loginBusy: MutableState<Boolean>,
    statusMsg: MutableState<String>,
    restoreLoginMode: MutableState<RestoreLoginMode>,
) {
    val (ok, msg) = withContext(Dispatchers.IO) {
        AccountGate.requestPasswordReset(repository, prolabUser.value.trim())
    }
    loginBusy.value = false
    statusMsg.value = msg
    if (ok) restoreLoginMode.value = RestoreLoginMode.ForgotReset
}
