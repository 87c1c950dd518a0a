/*
 * Checks an entered unlock secret on the IO dispatcher and updates the lock screen state from the
 * result. A wrong secret sets a message and returns. A right one marks the app unlocked and issues
 * recovery codes if missing, showing and logging any new ones.
 */
package com.quavanex.app.ui

import androidx.compose.runtime.MutableState
import com.quavanex.app.backup.AppLock
import com.quavanex.app.data.QuavaNexRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun submitUnlock(
    repository: QuavaNexRepository,
    secret: String,
    appUnlocked: MutableState<Boolean>,
    lockMsg: MutableState<String>,
    pendingRecoveryCodes: MutableState<List<String>?>,
    lockMethod: MutableState<String>,
    lockBusy: MutableState<Boolean>,
) {
    val ok = withContext(Dispatchers.IO) { AppLock.verify(repository, secret) }
    if (!ok) {
        // Any lockMethod other than "pattern" gets the PIN message.
        lockMsg.value = if (lockMethod.value == "pattern") "Sequenza non corretta." else "PIN non corretto."
        lockBusy.value = false
        return
    }
    // Recovery codes are created here when the lock was already active but none exist yet
    val codesIfNew =
        withContext(Dispatchers.IO) {
            // Both calls share one IO block, so markUnlocked completes before the recovery-code
            // check.
            AppLock.markUnlocked(repository)
            AppLock.issueRecoveryCodesIfMissing(repository)
        }
    appUnlocked.value = true
    lockMsg.value = ""
    // An empty list means no new codes, so nothing is shown or logged.
    if (codesIfNew.isNotEmpty()) {
        pendingRecoveryCodes.value = codesIfNew
        repository.logAttivita(
            "Sicurezza",
            "Codici recupero",
            "Generati dopo aggiornamento (blocco già attivo)",
        )
    }
    // Reached on the success path only; the failure path resets busy itself before returning.
    lockBusy.value = false
}
