/*
 * Runs a password reset on the IO dispatcher, reports the outcome in the lock feedback state, and
 * then clears the busy flag.
 */
package com.quavanex.app.ui

import androidx.compose.runtime.MutableState
import com.quavanex.app.backup.sanitizeUiMessage
import com.quavanex.app.data.QuavaNexRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun resetPasswordAndReport(
    repository: QuavaNexRepository,
    userOrEmail: String,
    codice: String,
    newPass: String,
    lockFeedback: MutableState<String>,
    lockBusy: MutableState<Boolean>,
) {
    val (ok, msg) = withContext(Dispatchers.IO) {
        resetPassword(repository, userOrEmail, codice, newPass)
    }
    // The returned message goes through sanitizeUiMessage together with a default text picked by
    // the ok flag.
    lockFeedback.value =
        sanitizeUiMessage(msg, if (ok) "Password aggiornata. Usa «Password account»." else "Reset non riuscito.")
    lockBusy.value = false
}
