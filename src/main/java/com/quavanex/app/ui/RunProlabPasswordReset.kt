/*
 * Runs the password reset off the main thread, then writes its result into the shared login form
 * state.
 */
package com.quavanex.app.ui

import androidx.compose.runtime.MutableState
import com.quavanex.app.data.QuavaNexRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun runProlabPasswordReset(
    repository: QuavaNexRepository,
    prolabUser: MutableState<String>,
    restoreForgotCode: MutableState<String>,
    restoreNewPass: MutableState<String>,
    loginBusy: MutableState<Boolean>,
    statusMsg: MutableState<String>,
    prolabPass: MutableState<String>,
    restoreLoginMode: MutableState<RestoreLoginMode>
) {
    // The reset call runs on the IO dispatcher, and the state writes below run back on the
    // caller's context.
    val (ok, msg) = withContext(Dispatchers.IO) {
        resetProlabPassword(repository, prolabUser, restoreForgotCode, restoreNewPass)
    }
    // The message is shown on both success and failure.
    loginBusy.value = false; statusMsg.value = msg
    if (ok) {
        // Copied before the draft is cleared, so the new password fills the login field.
        prolabPass.value = restoreNewPass.value
        restoreForgotCode.value = ""; restoreNewPass.value = ""
        restoreLoginMode.value = RestoreLoginMode.Login
    }
}
