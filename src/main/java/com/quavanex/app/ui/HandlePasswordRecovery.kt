/*
 * Recovers the app lock with the account password, running the check on the IO dispatcher and then
 * writing its outcome into shared Compose state on the caller's context.
 */
package com.quavanex.app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.quavanex.app.backup.AppLock
import com.quavanex.app.backup.sanitizeUiMessage
import com.quavanex.app.data.QuavaNexRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun handlePasswordRecovery(
    repository: QuavaNexRepository,
    context: Context,
    password: String,
    appVersion: String,
    lockMsg: MutableState<String>,
    lockEnabled: MutableState<Boolean>,
    appUnlocked: MutableState<Boolean>,
    showLockRecover: MutableState<Boolean>,
    lockBusy: MutableState<Boolean>
) {
    val (ok, msg) = withContext(Dispatchers.IO) {
        AppLock.recoverWithAccountPassword(context, repository, password, appVersion)
    }
    // The message is set on both outcomes, with a fixed fallback text handed to sanitizeUiMessage.
    lockMsg.value = sanitizeUiMessage(msg, "Recupero non riuscito.")
    if (ok) {
        lockEnabled.value = false
        appUnlocked.value = true
        showLockRecover.value = false
        repository.logAttivita("Sicurezza", "Recupero blocco", "Password account")
    }
    // Cleared after both outcomes, once every other state update is done.
    lockBusy.value = false
}
