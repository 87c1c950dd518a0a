package com.quavanex.app.ui

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.quavanex.app.data.FotoReparto

/**
 * Adapts a per-item span lambda over the item list into the index-based
 * `(LazyGridItemSpanScope, Int) -> GridItemSpan` span block LazyGrid uses.
 */
private class ItemSpanOf(
    private val span: LazyGridItemSpanScope.(Any?) -> GridItemSpan,
    private val items: List<FotoReparto>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * Runs the span lambda with scope as its receiver; an index outside items throws.
     */
    override fun invoke(scope: LazyGridItemSpanScope, index: Int) = span(scope, items[index])
}
