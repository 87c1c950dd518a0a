/*
 * Adapts a per-section span function to the (scope, index) form the lazy grid calls. It looks up
 * the section by index and passes the span scope through unchanged.
 */
package com.quavanex.app.ui

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class HubMenuItemSpan(
    private val span: (LazyGridItemSpanScope, Section) -> GridItemSpan,
    private val items: List<Section>
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan = span(scope, items[index])
}
