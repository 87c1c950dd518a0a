package com.quavanex.app.ui

/** Default `{ null }` block of the grid's items() call. */
object NullItemKey : (Any?) -> Nothing? {
    /**
     * Yields null for every item, whatever item is passed, so no per-item key is supplied.
     */
    override fun invoke(item: Any?) = null
}
