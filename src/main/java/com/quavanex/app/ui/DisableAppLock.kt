/*
 * Disables the app lock on the IO dispatcher, then sets the feedback text and logs a security
 * activity.
 */
package com.quavanex.app.ui

import androidx.compose.runtime.MutableState
import com.quavanex.app.backup.AppLock
import com.quavanex.app.data.QuavaNexRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun disableAppLock(
    repository: QuavaNexRepository,
    lockFeedback: MutableState<String>,
    lockBusy: MutableState<Boolean>,
) {
    withContext(Dispatchers.IO) { AppLock.disable(repository) }
    lockFeedback.value = "Blocco disattivato."
    repository.logAttivita("Sicurezza", "Blocco app", "Disattivato")
    // Busy is cleared only after the log call returns.
    lockBusy.value = false
}
