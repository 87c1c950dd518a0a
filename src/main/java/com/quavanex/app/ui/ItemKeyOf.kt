package com.quavanex.app.ui

import com.quavanex.app.data.FotoReparto

/**
 * Adapts a per-item key lambda over the item list into the index-based
 * `(Int) -> Any` key block LazyGrid uses.
 */
private class ItemKeyOf(
    private val key: (Any?) -> Any,
    private val items: List<FotoReparto>
) : ((Int) -> Any) {
    /**
     * The index must lie within items, or the list lookup throws.
     */
    override fun invoke(index: Int) = key(items[index])
}
