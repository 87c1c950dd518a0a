package com.quavanex.app.ui

object NullItemKey : (Any?) -> Nothing? {

    /**
     * Yields null for every input, whatever item is passed.
     */
    override fun invoke(p1: Any?) = null
}
