/*
 * Reads a saved Ricetta snapshot and restores it through the repository, returning a status string
 * instead of throwing.
 */
package com.quavanex.app.ui

import com.quavanex.app.backup.RicettaSalvataggio
import com.quavanex.app.backup.RicettaSalvataggioVoce
import com.quavanex.app.data.QuavaNexRepository
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun restoreRicettaSnapshot(
    voce: RicettaSalvataggioVoce,
    repository: QuavaNexRepository,
): String = try {
    val pvd = RicettaSalvataggio.read(voce.file)
    repository.restorePvdSnapshot(pvd)
    "Ricetta ripristinata: ${voce.etichetta} \u00b7 ${voce.quando}."
} catch (t: CancellationException) {
    // Rethrown so that cancellation still propagates.
    throw t
} catch (t: Throwable) {
    // Other failures yield their message, or a fallback.
    t.message ?: "Ripristino ricetta non riuscito."
}
