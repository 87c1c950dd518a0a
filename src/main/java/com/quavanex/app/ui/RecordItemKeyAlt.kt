/*
 * Resolves an index to its row, then returns that row's key.
 */
package com.quavanex.app.ui

internal class RecordItemKeyAlt(
    private val key: (RecordRow) -> Any,
    private val items: List<RecordRow>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
