package com.quavanex.app.ui

/**
 * Always returns null whatever the item, as a no-key default.
 */
object AgendaDefaultItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
