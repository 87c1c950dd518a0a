package com.quavanex.app.ui

/**
 * Always returns null whatever the item: the agenda list gives its rows no content type.
 */
object AgendaNoContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
