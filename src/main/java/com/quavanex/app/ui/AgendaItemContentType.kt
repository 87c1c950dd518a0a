/*
 * Maps a list index to contentType(items[index]); an out-of-range index throws.
 */
package com.quavanex.app.ui

import com.quavanex.app.data.Appuntamento

class AgendaItemContentType(
    private val contentType: (Appuntamento) -> Any?,
    private val items: List<Appuntamento>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
