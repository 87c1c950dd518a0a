package com.quavanex.app.ui

import android.content.Context
import com.quavanex.app.backup.AccountGate
import com.quavanex.app.backup.AccountStatus
import com.quavanex.app.data.QuavaNexRepository

/**
 * Delegates to AccountGate.login; a null repository is passed through unchanged.
 */
suspend fun loginAccount(
    context: Context,
    repository: QuavaNexRepository?,
    user: String,
    pass: String,
    appVersion: String
): AccountStatus =
    AccountGate.login(context, repository, user, pass, appVersion)
