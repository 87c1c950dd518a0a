/*
 * Regenerates recovery codes on the IO dispatcher and either shows the new codes or asks the user
 * to enable the lock first.
 */
package com.quavanex.app.ui

import androidx.compose.runtime.MutableState
import com.quavanex.app.backup.AppLock
import com.quavanex.app.data.QuavaNexRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun regenerateRecoveryCodes(
    repository: QuavaNexRepository,
    lockFeedback: MutableState<String>,
    pendingRecoveryCodes: MutableState<List<String>>,
    lockBusy: MutableState<Boolean>,
) {
    val codes = withContext(Dispatchers.IO) { AppLock.regenerateRecoveryCodes(repository) }
    // An empty list is taken to mean the lock is off, so nothing is stored or logged.
    if (codes.isEmpty()) {
        lockFeedback.value = "Attiva prima il blocco, poi genera i codici."
    } else {
        // The codes stay pending in UI state for display, with a prompt to note them down.
        pendingRecoveryCodes.value = codes
        lockFeedback.value = "Nuovi codici di recupero — annotali ora."
        repository.logAttivita("Sicurezza", "Codici recupero", "Rigenerati da Impostazioni")
    }
    // Reached on both branches, so busy is always cleared once AppLock returns.
    lockBusy.value = false
}
