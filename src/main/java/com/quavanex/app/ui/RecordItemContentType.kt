/*
 * Adapts a per-row content-type function into a lookup by index over items.
 */
package com.quavanex.app.ui

internal class RecordItemContentType(
    private val contentType: (RecordRow) -> Any?,
    private val items: List<RecordRow>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
