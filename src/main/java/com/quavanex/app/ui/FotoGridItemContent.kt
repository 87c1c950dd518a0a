package com.quavanex.app.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.quavanex.app.data.FotoReparto

/**
 * Per-item body matching LazyGrid's item block (`LazyGridItemScope.(Int) ->
 * Unit`): a tile that opens the editor for its photo when clicked.
 */
private class FotoGridItemContent(
    private val items: List<FotoReparto>,
    private val editorItem: MutableState<FotoReparto?>
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // The click lambda captures this photo rather than re-reading items at click time.
        val item = items[index]
        FotoGridTile(
            reparto = item,
            onOpen = { editorItem.value = item }
        )
    }
}
