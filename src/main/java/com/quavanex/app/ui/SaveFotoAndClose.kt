/*
 * Saves an edited photo, then clears the editor state once the save returns.
 */
package com.quavanex.app.ui

import androidx.compose.runtime.MutableState
import com.quavanex.app.data.FotoReparto
import com.quavanex.app.data.QuavaNexRepository

private suspend fun saveFotoAndClose(
    repository: QuavaNexRepository,
    updated: FotoReparto,
    editorItem: MutableState<FotoReparto?>
) {
    repository.saveFoto(updated)
    // Skipped if saveFoto throws.
    editorItem.value = null
}
