/*
 * Logs a user into the backup account in two stages. First it runs loginAccount and checks whether
 * that call stored a new mg.accountSession; if so, that session is adopted and the company login
 * is skipped. Otherwise it calls loginCompany against the configured API base. Both success paths
 * copy the token and username into Compose state and repository config, and clear the password.
 */
package com.quavanex.app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.quavanex.app.backup.AccountUiState
import com.quavanex.app.backup.LicenseGate
import com.quavanex.app.data.QuavaNexRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun backupAccountLogin(
    repository: QuavaNexRepository,
    context: Context,
    appVersion: String,
    prolabUser: MutableState<String>,
    prolabPass: MutableState<String>,
    autoListedToken: MutableState<String?>,
    sessionToken: MutableState<String>,
    sessionUser: MutableState<String>,
    loginBusy: MutableState<Boolean>,
    statusMsg: MutableState<String>,
    apiSaved: MutableState<Boolean>,
) {
    // Snapshot taken before loginAccount, so a session it writes can be told apart from one
    // already stored.
    val vecchio = repository.getConfig("mg.accountSession")
    // The returned status can veto a new session (NeedAuth or Blocked). On failure, its message
    // also takes priority over the company login's message.
    val status = withContext(Dispatchers.IO) { loginAccount(context, repository, appVersion, prolabUser, prolabPass) }
    val nuovo = repository.getConfig("mg.accountSession")
    // Il controllo account ha prodotto una nuova sessione valida: la si usa senza login Prolab.
    if (nuovo.isNotBlank() && nuovo != vecchio && status.ui != AccountUiState.NeedAuth && status.ui != AccountUiState.Blocked) {
        autoListedToken.value = null
        sessionToken.value = nuovo
        // Prefers the stored mg.username and falls back to the trimmed typed username when that is
        // blank.
        sessionUser.value = repository.getConfig("mg.username").ifBlank { prolabUser.value.trim() }
        repository.setConfig("prolab.sessionToken", nuovo)
        repository.setConfig("prolab.username", sessionUser.value)
        prolabPass.value = ""
        loginBusy.value = false
        statusMsg.value = "Accesso OK. Carico i backup…"
        return
    }
    // When netson.apiUrl is blank, the default URL is saved to config and apiSaved is set to
    // record the change.
    val apiBase = repository.getConfig("netson.apiUrl").ifBlank {
        LicenseGate.PROLAB_API_URL.also { repository.setConfig("netson.apiUrl", it); apiSaved.value = true }
    }
    val result = withContext(Dispatchers.IO) { loginCompany(apiBase, prolabUser, prolabPass) }
    loginBusy.value = false
    if (!result.ok) {
        // Picks the first non-blank message: the account status message, then the company result's
        // message, then the fixed denial text.
        statusMsg.value = status.message.ifBlank { result.message }.ifBlank { "Accesso negato." }
        return
    }
    autoListedToken.value = null
    sessionToken.value = result.sessionToken
    sessionUser.value = result.username
    repository.setConfig("prolab.sessionToken", result.sessionToken)
    repository.setConfig("prolab.username", result.username)
    prolabPass.value = ""
    statusMsg.value = "Accesso OK. Carico i backup…"
}
