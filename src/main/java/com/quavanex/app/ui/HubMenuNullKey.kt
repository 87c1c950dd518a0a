/*
 * A key function that ignores its argument and always returns null.
 */
package com.quavanex.app.ui

internal object HubMenuNullKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
