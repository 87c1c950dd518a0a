/*
 * Turns an item-based key function into an index lookup over notices.
 */
package com.quavanex.app.ui

class DashAvvisoItemKey(private val key: (Any?) -> Any, private val items: List<DashAvviso>) :
    (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
