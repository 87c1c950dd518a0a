/*
 * Runs the account check on the IO dispatcher, then re-reads the local lock state and turns both
 * into a feedback message for the lock-recovery UI. The busy flag is cleared at the end.
 */
package com.quavanex.app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.quavanex.app.backup.AccountGate
import com.quavanex.app.backup.AppLock
import com.quavanex.app.data.QuavaNexRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun checkLockRecover(
    context: Context,
    repository: QuavaNexRepository,
    appVersion: String,
    showLockRecover: MutableState<Boolean>,
    lockFeedback: MutableState<String>,
    lockBusy: MutableState<Boolean>,
) {
    val status = withContext(Dispatchers.IO) {
        AccountGate.check(context, repository, appVersion)
    }
    // The server check may have cleared the local lock; re-read it afterwards.
    val stillLocked = withContext(Dispatchers.IO) { AppLock.isEnabled(repository) }
    // An unlocked state takes priority over the status and also hides the recovery prompt.
    // Otherwise a non-blank status name selects the contact message, and a blank one selects the
    // generic failure.
    val msg = if (!stillLocked) {
        showLockRecover.value = false
        "Blocco rimosso dal server. Puoi impostare un nuovo PIN in Impostazioni."
    } else if (status.ui.name.isNotBlank()) {
        "Nessuno sblocco server attivo. Contatta Acme Srl con utente e ID dispositivo."
    } else {
        "Verifica non riuscita."
    }
    lockFeedback.value = msg
    lockBusy.value = false
}
