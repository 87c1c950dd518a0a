/*
 * Runs a login off the main thread and publishes the result into Compose state. loginAccount runs
 * on the IO dispatcher, its AccountStatus replaces accountState, the status message goes through
 * sanitizeUiMessage with an Italian login fallback, and authBusyState is cleared last, after both
 * other writes.
 */
package com.quavanex.app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.quavanex.app.backup.AccountStatus
import com.quavanex.app.backup.sanitizeUiMessage
import com.quavanex.app.data.QuavaNexRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun runLogin(
    context: Context,
    repository: QuavaNexRepository,
    user: String,
    pass: String,
    appVersion: String,
    accountState: MutableState<AccountStatus>,
    statusMsgState: MutableState<String>,
    authBusyState: MutableState<Boolean>
) {
    // Only the network or storage work runs on IO; the state writes below happen back on the
    // caller's dispatcher.
    val result = withContext(Dispatchers.IO) { loginAccount(context, repository, user, pass, appVersion) }
    accountState.value = result
    statusMsgState.value = sanitizeUiMessage(
        accountState.value?.message ?: "",
        "Accesso non riuscito. Controlla utente/password o l’URL API ExampleLab."
    )
    authBusyState.value = false
}
