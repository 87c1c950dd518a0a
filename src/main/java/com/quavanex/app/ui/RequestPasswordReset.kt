/*
 * Forwards a reset-code request to AccountGate and returns its Boolean and message pair.
 */
package com.quavanex.app.ui

import com.quavanex.app.backup.AccountGate
import com.quavanex.app.data.QuavaNexRepository

suspend fun requestPasswordReset(
    repository: QuavaNexRepository,
    userOrEmail: String
): Pair<Boolean, String> =
    AccountGate.requestPasswordReset(repository, userOrEmail)
