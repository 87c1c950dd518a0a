/*
 * Deletes a galvanic line through the repository, then clears the confirmDeleteLinea state and
 * calls onDeletedLinea.
 */
package com.quavanex.app.ui

import androidx.compose.runtime.MutableState
import com.quavanex.app.data.LineaGalvanica
import com.quavanex.app.data.QuavaNexRepository

internal suspend fun eliminaLineaConferma(
    repository: QuavaNexRepository,
    linea: LineaGalvanica,
    onDeletedLinea: () -> Unit,
    confirmDeleteLinea: MutableState<Boolean>
) {
    repository.deleteLineaGalvanica(linea.id)
    // The flag is reset before the callback, so it is already false when onDeletedLinea runs.
    confirmDeleteLinea.value = false
    onDeletedLinea()
}
