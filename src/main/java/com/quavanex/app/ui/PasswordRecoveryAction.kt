/*
 * Runs password-based lock recovery on the IO dispatcher, then updates shared Compose state. The
 * feedback text is always set, while the activity log entry and closing the recovery dialog happen
 * only on success.
 */
package com.quavanex.app.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import com.quavanex.app.backup.sanitizeUiMessage
import com.quavanex.app.data.QuavaNexRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Recupero blocco con password (Impostazioni). */
internal suspend fun passwordRecoveryAction(
    repository: QuavaNexRepository,
    context: Context,
    password: String,
    appVersion: String,
    lockFeedback: MutableState<String>,
    showLockRecover: MutableState<Boolean>,
    lockBusy: MutableState<Boolean>
) {
    // recoverAccess runs on the IO dispatcher. The state writes below run after withContext
    // returns to the caller's context.
    val (ok, msg) = withContext(Dispatchers.IO) {
        recoverAccess(context, repository, password, appVersion)
    }
    // The fixed failure text is passed to sanitizeUiMessage even when ok is true.
    lockFeedback.value = sanitizeUiMessage(msg, "Recupero non riuscito.")
    if (ok) {
        repository.logAttivita("Sicurezza", "Recupero blocco", "Da Impostazioni · password")
        showLockRecover.value = false
    }
    // The busy flag is cleared last, for both outcomes.
    lockBusy.value = false
}
