/*
 * Key function that ignores its argument and always returns null.
 */
package com.quavanex.app.ui

object ItemsDefaultKeyNull : (Any?) -> Nothing? {
    override fun invoke(value: Any?): Nothing? = null
}
