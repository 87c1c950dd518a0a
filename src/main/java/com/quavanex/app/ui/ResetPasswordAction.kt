/*
 * Unlike the other actions, this touches no UI state. It runs AccountGate.resetPassword on the IO
 * dispatcher and returns its success flag and message to the caller.
 */
package com.quavanex.app.ui

import com.quavanex.app.backup.AccountGate
import com.quavanex.app.data.QuavaNexRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Reset password con codice. */
internal suspend fun resetPasswordAction(
    repository: QuavaNexRepository,
    userOrEmail: String,
    codice: String,
    newPass: String
): Pair<Boolean, String> = withContext(Dispatchers.IO) {
    AccountGate.resetPassword(repository, userOrEmail, codice, newPass)
}
