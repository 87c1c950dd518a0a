/*
 * Adapts an item-based content-type function to index-based lookup by applying it to the delivery
 * at that index.
 */
package com.quavanex.app.ui

import com.quavanex.app.data.ConsegnaOro

class DashConsegnaContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<ConsegnaOro>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
