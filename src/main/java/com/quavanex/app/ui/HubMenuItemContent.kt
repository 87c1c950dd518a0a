/*
 * Draws one hub menu grid cell: the section at the given index is shown as a compact module tile.
 */
package com.quavanex.app.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class HubMenuItemContent(
    private val items: List<Section>,
    private val onOpen: (Section) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        with(scope) {
            val section = items[index]
            // remember keeps one HubMenuOpenAction until onOpen or the section changes, so the
            // tile gets a stable click callback across recompositions.
            val onClick = remember(onOpen, section) { HubMenuOpenAction(onOpen, section) }
            CompactModuleTile(section, onClick, true)
        }
    }
}
