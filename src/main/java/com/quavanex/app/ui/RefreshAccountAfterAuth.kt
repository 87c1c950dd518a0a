/*
 * Delegates to refreshAccount, passing the busy flag, context, repository, version and account
 * state unchanged and in the same order.
 */
package com.quavanex.app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.quavanex.app.backup.AccountStatus
import com.quavanex.app.data.QuavaNexRepository

suspend fun refreshAccountAfterAuth(
    authBusy: MutableState<Boolean>,
    context: Context,
    repository: QuavaNexRepository,
    appVersion: String,
    account: MutableState<AccountStatus>
) {
    refreshAccount(authBusy, context, repository, appVersion, account)
}
