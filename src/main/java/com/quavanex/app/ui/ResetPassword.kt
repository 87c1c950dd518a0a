/*
 * Forwards a code-based password reset to AccountGate. runPasswordReset calls AccountGate directly
 * rather than this wrapper.
 */
package com.quavanex.app.ui

import com.quavanex.app.backup.AccountGate
import com.quavanex.app.data.QuavaNexRepository

internal suspend fun resetPassword(
    repository: QuavaNexRepository,
    userOrEmail: String,
    codice: String,
    newPass: String
): Pair<Boolean, String> =
    AccountGate.resetPassword(repository, userOrEmail, codice, newPass)
