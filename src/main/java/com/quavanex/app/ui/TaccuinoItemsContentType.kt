/*
 * Maps a lazy-list index to the content type of the note at that index.
 */
package com.quavanex.app.ui

import com.quavanex.app.data.Nota

internal class TaccuinoItemsContentType(
    private val contentType: (Nota) -> Any?,
    private val items: List<Nota>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
