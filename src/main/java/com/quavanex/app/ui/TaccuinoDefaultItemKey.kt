package com.quavanex.app.ui

object TaccuinoDefaultItemKey : (Any?) -> Nothing? {
    /**
     * Always returns null whatever the item, as a no-key default.
     */
    override fun invoke(item: Any?): Nothing? = null
}
