/*
 * Ends the session on the IO dispatcher, then resets the shared UI state so the account shows as
 * needing authentication.
 */
package com.quavanex.app.ui

import androidx.compose.runtime.MutableState
import com.quavanex.app.backup.AccountGate
import com.quavanex.app.backup.AccountStatus
import com.quavanex.app.backup.AccountUiState
import com.quavanex.app.data.QuavaNexRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun signOutAndShowAuth(
    repository: QuavaNexRepository,
    statusMsg: MutableState<String>,
    account: MutableState<AccountStatus>
) {
    withContext(Dispatchers.IO) { AccountGate.clearSession(repository) }
    // Clearing the status text and setting NeedAuth happen only after clearSession has returned.
    statusMsg.value = ""
    account.value = AccountStatus(
        AccountUiState.NeedAuth,
        "Accedi o registrati."
    )
}
