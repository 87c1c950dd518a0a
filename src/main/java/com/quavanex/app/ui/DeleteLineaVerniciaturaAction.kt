/*
 * Deletes the line by its id, then clears the confirmation flag and runs the callback.
 */
package com.quavanex.app.ui

import androidx.compose.runtime.MutableState
import com.quavanex.app.data.LineaVerniciatura
import com.quavanex.app.data.QuavaNexRepository

internal suspend fun deleteLineaVerniciaturaAction(
    linea: LineaVerniciatura,
    repository: QuavaNexRepository,
    onDeletedLinea: () -> Unit,
    confirmDeleteLinea: MutableState<Boolean>,
) {
    repository.deleteLineaVerniciatura(linea.id)
    confirmDeleteLinea.value = false
    // Called only after the suspending delete returns and the flag is reset.
    onDeletedLinea()
}
