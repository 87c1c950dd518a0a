/*
 * Turns off the app lock on the IO dispatcher, then sets a fixed feedback message and clears the
 * busy flag back on the caller's context.
 */
package com.quavanex.app.ui

import androidx.compose.runtime.MutableState
import com.quavanex.app.backup.AppLock
import com.quavanex.app.data.QuavaNexRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun disableLock(
    repository: QuavaNexRepository,
    lockFeedback: MutableState<String>,
    lockBusy: MutableState<Boolean>
) {
    withContext(Dispatchers.IO) {
        // If disable throws, neither feedback nor the busy flag is updated.
        AppLock.disable(repository)
    }
    lockFeedback.value = "Blocco disattivato."
    lockBusy.value = false
}
