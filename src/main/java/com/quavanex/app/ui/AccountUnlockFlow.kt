/*
 * Runs the account unlock through AccountGate on the IO dispatcher, then writes the returned
 * status, a sanitized status message and a cleared busy flag into the Compose state holders, in
 * that order.
 */
package com.quavanex.app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.quavanex.app.backup.AccountGate
import com.quavanex.app.backup.AccountStatus
import com.quavanex.app.backup.sanitizeUiMessage
import com.quavanex.app.data.QuavaNexRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun unlockAccount(
    context: Context,
    repository: QuavaNexRepository,
    codice: String,
    pass: String,
    appVersion: String,
    account: MutableState<AccountStatus>,
    statusMsg: MutableState<String>,
    authBusy: MutableState<Boolean>
) {
    // The blocking gate call runs off the main thread, and execution resumes on the caller's
    // context before any state is written.
    account.value = withContext(Dispatchers.IO) {
        AccountGate.unlock(context, repository, codice, pass, appVersion)
    }
    // A null status or message becomes an empty string, passed along with the fallback text.
    statusMsg.value = sanitizeUiMessage(account.value?.message ?: "", "Sblocco non riuscito. Riprova.")
    authBusy.value = false
}
