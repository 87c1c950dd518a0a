/*
 * Calls NetsonApi.login with the given api, the trimmed username and the untrimmed password from
 * Compose state, and returns its ProlabLoginResult unchanged.
 */
package com.quavanex.app.ui

import androidx.compose.runtime.MutableState
import com.quavanex.app.backup.NetsonApi
import com.quavanex.app.backup.ProlabLoginResult

// Esegue il login tramite NetsonApi.
fun loginCompany(
    api: String,
    prolabUser: MutableState<String>,
    prolabPass: MutableState<String>
): ProlabLoginResult {
    return NetsonApi.login(api, prolabUser.value.trim(), prolabPass.value)
}
