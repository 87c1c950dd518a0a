/*
 * Logs the deletion through the optional logger, deletes the photo by id, then clears the editor
 * state.
 */
package com.quavanex.app.ui

import androidx.compose.runtime.MutableState
import com.quavanex.app.data.FotoReparto
import com.quavanex.app.data.QuavaNexRepository

private suspend fun deleteFotoAndClose(
    deleteLogger: ((String, String) -> Unit)?,
    toDelete: FotoReparto,
    repository: QuavaNexRepository,
    editorItem: MutableState<FotoReparto?>
) {
    deleteLogger?.invoke("Foto", "Eliminata #${toDelete.id} ${toDelete.nome}")
    repository.deleteFoto(toDelete.id)
    // Reached only if deleteFoto did not throw.
    editorItem.value = null
}
