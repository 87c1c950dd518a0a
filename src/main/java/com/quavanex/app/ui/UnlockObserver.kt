/*
 * Decides whether the lock screen must show by reading the timeout and unlock need on the IO
 * dispatcher, then sets the Compose unlock and recovery flags.
 */
package com.quavanex.app.ui

import androidx.compose.runtime.MutableState
import com.quavanex.app.backup.AppLock
import com.quavanex.app.data.QuavaNexRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun observeUnlock(
    repository: QuavaNexRepository,
    appUnlocked: MutableState<Boolean>,
    showLockRecover: MutableState<Boolean>,
) {
    val timeout = withContext(Dispatchers.IO) { AppLock.timeoutMinutes(repository) }
    // A non-positive timeout disables the automatic lock
    if (timeout <= 0) {
        if (AppLock.isProcessSessionUnlocked) appUnlocked.value = true
        return
    }
    if (withContext(Dispatchers.IO) { AppLock.needsUnlock(repository) }) {
        // Drops the in-process unlock so the user must unlock again, and hides the recovery view.
        AppLock.clearProcessSession()
        appUnlocked.value = false
        showLockRecover.value = false
    } else if (AppLock.isProcessSessionUnlocked) {
        appUnlocked.value = true
    }
}
