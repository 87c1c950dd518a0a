/*
 * Maps a lazy-list index to the key of the note at that index.
 */
package com.quavanex.app.ui

import com.quavanex.app.data.Nota

internal class TaccuinoItemsKey(
    private val key: (Nota) -> Any,
    private val items: List<Nota>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key.invoke(items[index])
}
