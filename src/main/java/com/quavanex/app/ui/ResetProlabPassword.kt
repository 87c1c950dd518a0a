/*
 * Forwards the reset form's fields to the account reset call and returns its success flag and
 * message unchanged.
 */
package com.quavanex.app.ui

import androidx.compose.runtime.MutableState
import com.quavanex.app.backup.AccountGate
import com.quavanex.app.data.QuavaNexRepository

/**
 * The user name and code are trimmed but the new password is not, so spaces in it are kept.
 */
suspend fun resetProlabPassword(
    repository: QuavaNexRepository,
    prolabUser: MutableState<String>,
    restoreForgotCode: MutableState<String>,
    restoreNewPass: MutableState<String>
): Pair<Boolean, String> =
    AccountGate.resetPassword(
        repository,
        prolabUser.value.trim(),
        restoreForgotCode.value.trim(),
        restoreNewPass.value
    )
