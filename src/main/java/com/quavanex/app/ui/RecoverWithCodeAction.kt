/*
 * Runs the code-based counterpart of the password recovery action. AppLock.recoverWithCode runs on
 * the IO dispatcher, then its message is written as feedback.
 */
package com.quavanex.app.ui

import androidx.compose.runtime.MutableState

import com.quavanex.app.backup.AppLock
import com.quavanex.app.backup.sanitizeUiMessage
import com.quavanex.app.data.QuavaNexRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Recupero blocco con codice (Impostazioni). */
internal suspend fun recoverWithCodeAction(
    repository: QuavaNexRepository,
    code: String,
    lockFeedback: MutableState<String>,
    showLockRecover: MutableState<Boolean>,
    lockBusy: MutableState<Boolean>
) {
    // The result is destructured as an (ok, message) pair.
    val (ok, msg) = withContext(Dispatchers.IO) {
        AppLock.recoverWithCode(repository, code)
    }
    lockFeedback.value = sanitizeUiMessage(msg, "Codice non valido.")
    // Only success logs the event under "Sicurezza" and hides the recovery dialog.
    if (ok) {
        repository.logAttivita("Sicurezza", "Recupero blocco", "Da Impostazioni · codice")
        showLockRecover.value = false
    }
    // This is reached on both outcomes, after feedback and logging.
    lockBusy.value = false
}
