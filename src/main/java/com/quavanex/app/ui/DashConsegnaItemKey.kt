/*
 * Turns an item-based key function into an index-based one by reading the delivery at each index.
 */
package com.quavanex.app.ui

import com.quavanex.app.data.ConsegnaOro

class DashConsegnaItemKey(
    private val key: (Any?) -> Any,
    private val items: List<ConsegnaOro>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
