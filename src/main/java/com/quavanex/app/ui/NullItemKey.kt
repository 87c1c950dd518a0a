package com.quavanex.app.ui

/** Default `{ null }` block of the grid's items() call. */
private object NullItemKey : ((Any?) -> Any?) {
    /**
     * Yields null for every item, so no per-item key is supplied.
     */
    override fun invoke(item: Any?) = null
}
