/*
 * Forwards registration to AccountGate.register and returns its AccountStatus unchanged. It does
 * not switch dispatchers itself.
 */
package com.quavanex.app.ui

import android.content.Context
import com.quavanex.app.backup.AccountGate
import com.quavanex.app.backup.AccountStatus
import com.quavanex.app.data.QuavaNexRepository

suspend fun registerAccount(
    context: Context,
    repository: QuavaNexRepository,
    user: String,
    email: String,
    pass: String
): AccountStatus =
    AccountGate.register(context, repository, user, email, pass)
