/*
 * Saves a PIN lock by passing the PIN string unencoded to AppLock.setLock with kind "pin" on the
 * IO dispatcher; error text ends the call, while success logs the activation and exposes recovery
 * codes.
 */
package com.quavanex.app.ui

import androidx.compose.runtime.MutableState
import com.quavanex.app.backup.AppLock
import com.quavanex.app.data.QuavaNexRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun setPinLock(
    repository: QuavaNexRepository,
    pin: String,
    lockTimeout: Int,
    lockFeedback: MutableState<String>,
    pendingRecoveryCodes: MutableState<List<String>>,
    lockBusy: MutableState<Boolean>
) {
    val outcome = withContext(Dispatchers.IO) {
        AppLock.setLock(repository, "pin", pin, lockTimeout)
    }
    lockFeedback.value = outcome.error
        ?: "PIN salvato. Blocco attivo — salva i codici di recupero."
    // Both exits reset lockBusy to false, whether or not setLock succeeded.
    if (outcome.error != null) {
        lockBusy.value = false
        return
    }
    repository.logAttivita("Sicurezza", "Blocco app", "PIN attivato")
    if (outcome.recoveryCodes.isNotEmpty()) {
        pendingRecoveryCodes.value = outcome.recoveryCodes
    }
    lockBusy.value = false
}
