/*
 * Copies the stored server URL and token into editable drafts, blanking any that match the
 * built-in values, then opens the own-server view.
 */
package com.quavanex.app.ui

import androidx.compose.runtime.MutableState
import com.quavanex.app.backup.LicenseGate
import com.quavanex.app.data.QuavaNexRepository

suspend fun loadOwnServerSettings(
    repository: QuavaNexRepository,
    apiDraft: MutableState<String>,
    tokenDraft: MutableState<String>,
    showOwnServer: MutableState<Boolean>
) {
    // Trimming first lets a stored value padded with spaces still match the built-in constant
    // below.
    val url = repository.getConfig("netson.apiUrl").trim()
    val token = repository.getConfig("netson.apiToken").trim()
    // Built-in server values are shown as empty drafts
    apiDraft.value = if (url.isBlank() || url == LicenseGate.PROLAB_API_URL) "" else url
    tokenDraft.value = if (token.isBlank() || token == LicenseGate.PROLAB_API_TOKEN) "" else token
    // Opened only after both drafts are filled.
    showOwnServer.value = true
}
