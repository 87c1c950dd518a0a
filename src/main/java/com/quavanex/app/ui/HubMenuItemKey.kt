/*
 * Turns a per-section key function into an index-based key over the given section list.
 */
package com.quavanex.app.ui

internal class HubMenuItemKey(
    private val key: (Section) -> Any,
    private val items: List<Section>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
