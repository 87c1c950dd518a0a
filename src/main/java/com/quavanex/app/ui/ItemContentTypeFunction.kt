/*
 * Maps an index to contentType of items[index]; out-of-range indices throw.
 */
package com.quavanex.app.ui

class ItemContentTypeFunction<T : Any>(private val contentType: (T) -> Any?, private val items: List<T>) : (Int) -> Any? {

    override fun invoke(index: Int) = contentType(items[index])
}
