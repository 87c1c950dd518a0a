/*
 * Turns an item-based key function into an index-based one by reading the activity entry at each
 * index.
 */
package com.quavanex.app.ui

import com.quavanex.app.data.RegistroAttivita

class DashAttivitaItemKey(private val key: (Any?) -> Any, private val items: List<RegistroAttivita>) :
    (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
