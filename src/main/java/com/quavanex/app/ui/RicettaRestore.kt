/*
 * Runs a Ricetta snapshot restore on the IO dispatcher, then clears the busy flag and the pending
 * selection and publishes the resulting message.
 */
package com.quavanex.app.ui

import androidx.compose.runtime.MutableState
import com.quavanex.app.backup.RicettaSalvataggioVoce
import com.quavanex.app.data.QuavaNexRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun applyRicettaRestore(
    voce: RicettaSalvataggioVoce,
    repository: QuavaNexRepository,
    restoreBusy: MutableState<Boolean>,
    pendingRicettaRestore: MutableState<RicettaSalvataggioVoce?>,
    statusMsg: MutableState<String>,
) {
    val message = withContext(Dispatchers.IO) { restoreRicettaSnapshot(voce, repository) }
    // Reached on failure too, because restoreRicettaSnapshot returns errors as messages.
    restoreBusy.value = false
    pendingRicettaRestore.value = null
    statusMsg.value = message
}
