/*
 * Evaluates the license off the main thread with the trimmed unlock code, then publishes the
 * status to Compose state and ends the busy state.
 */
package com.quavanex.app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.quavanex.app.backup.LicenseGate
import com.quavanex.app.backup.LicenseStatus
import com.quavanex.app.backup.LicenseUiState
import com.quavanex.app.data.QuavaNexRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun checkLicense(
    context: Context,
    repository: QuavaNexRepository,
    appVersion: String,
    codiceSblocco: MutableState<String>,
    licenseFeedback: MutableState<LicenseStatus>,
    licenseBusy: MutableState<Boolean>,
) {
    // Trimming means stray spaces around a typed code never reach LicenseGate.
    val status = withContext(Dispatchers.IO) {
        LicenseGate.evaluate(context, repository, appVersion, codiceSblocco.value.trim())
    }
    licenseFeedback.value = status
    licenseBusy.value = false
    // Only a Blocked result keeps the typed code; any other status empties a non-blank field.
    if (status.ui != LicenseUiState.Blocked && codiceSblocco.value.isNotBlank()) {
        codiceSblocco.value = ""
    }
}
