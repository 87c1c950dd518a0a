/*
 * Turns an index into key(items[index]), so the key comes from the item, not its position.
 */
package com.quavanex.app.ui

import com.quavanex.app.data.Appuntamento

class AgendaItemKey(
    private val key: (Appuntamento) -> Any,
    private val items: List<Appuntamento>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
