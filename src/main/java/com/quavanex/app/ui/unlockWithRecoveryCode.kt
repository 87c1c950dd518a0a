/*
 * Checks a recovery code on the IO dispatcher and, only when it succeeds, turns off the lock and
 * unlocks the app.
 */
package com.quavanex.app.ui

import androidx.compose.runtime.MutableState

import com.quavanex.app.backup.sanitizeUiMessage
import com.quavanex.app.data.QuavaNexRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun unlockWithRecoveryCode(
    repository: QuavaNexRepository,
    code: String,
    lockMsg: MutableState<String>,
    lockEnabled: MutableState<Boolean>,
    appUnlocked: MutableState<Boolean>,
    showLockRecover: MutableState<Boolean>,
    lockBusy: MutableState<Boolean>,
) {
    val (ok, msg) = withContext(Dispatchers.IO) { recoverLockWithCode(repository, code) }
    // This is set on both outcomes, and the same invalid-code fallback is used even when ok is
    // true.
    setLockMsg(lockMsg, sanitizeUiMessage(msg, "Codice non valido."))
    // On failure the lock, unlock and panel states are left as they were, and nothing is logged.
    if (ok) {
        setLockEnabled(lockEnabled, false)
        setAppUnlocked(appUnlocked, true)
        setShowLockRecover(showLockRecover, false)
        repository.logAttivita("Sicurezza", "Recupero blocco", "Codice di recupero")
    }
    // lockBusy is cleared only after the message and any unlock changes.
    setLockBusy(lockBusy, false)
}
