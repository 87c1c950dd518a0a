/*
 * Saves a pattern lock by encoding the node list and passing it to AppLock.setLock with kind
 * "pattern" on the IO dispatcher. A non-null outcome error becomes the feedback and ends the call
 * early; otherwise the activation is logged and recovery codes go to pendingRecoveryCodes.
 */
package com.quavanex.app.ui

import androidx.compose.runtime.MutableState
import com.quavanex.app.backup.AppLock
import com.quavanex.app.data.QuavaNexRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun setPatternLock(
    repository: QuavaNexRepository,
    nodes: List<Int>,
    lockTimeout: Int,
    lockFeedback: MutableState<String>,
    pendingRecoveryCodes: MutableState<List<String>>,
    lockBusy: MutableState<Boolean>
) {
    val outcome = withContext(Dispatchers.IO) {
        val seq = AppLock.encodePattern(nodes)
        AppLock.setLock(repository, "pattern", seq, lockTimeout)
    }
    lockFeedback.value = outcome.error
        ?: "Sequenza salvata. Blocco attivo — salva i codici di recupero."
    if (outcome.error != null) {
        lockBusy.value = false
        return
    }
    repository.logAttivita("Sicurezza", "Blocco app", "Sequenza attivata")
    // An empty code list leaves any earlier pending codes unchanged.
    if (outcome.recoveryCodes.isNotEmpty()) {
        pendingRecoveryCodes.value = outcome.recoveryCodes
    }
    lockBusy.value = false
}
