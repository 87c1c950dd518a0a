package com.quavanex.app.ui

import com.quavanex.app.data.FotoReparto

/**
 * Adapts a per-item content type lambda over the item list into the
 * index-based `(Int) -> Any?` content type block LazyGrid uses.
 */
private class ItemContentTypeOf(
    private val contentType: (Any?) -> Any?,
    private val items: List<FotoReparto>
) : ((Int) -> Any?) {
    /**
     * Null content types pass through; an index outside items throws.
     */
    override fun invoke(index: Int) = contentType(items[index])
}
