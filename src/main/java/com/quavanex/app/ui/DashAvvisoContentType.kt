/*
 * Adapts an item-based content-type function to index lookup over the notice list.
 */
package com.quavanex.app.ui

class DashAvvisoContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<DashAvviso>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
