/*
 * Maps a list index to the contentType of the item there.
 */
package com.quavanex.app.ui

class ItemsDefaultContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
