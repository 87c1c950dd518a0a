/*
 * Maps an index to the non-null key computed for items[index].
 */
package com.quavanex.app.ui

class ItemKeyFunction<T : Any>(private val key: (T) -> Any, private val items: List<T>) : (Int) -> Any {

    override fun invoke(index: Int) = key(items[index])
}
