/*
 * Adapts an item-based content-type function to index-based lookup by applying it to the activity
 * entry at that index.
 */
package com.quavanex.app.ui

import com.quavanex.app.data.RegistroAttivita

class DashAttivitaContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<RegistroAttivita>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
