package com.quavanex.app.ui

object TaccuinoNoContentType : (Any?) -> Nothing? {
    /**
     * Always returns null whatever the item, so all notes share one content type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
