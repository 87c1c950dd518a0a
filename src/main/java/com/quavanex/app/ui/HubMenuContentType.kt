/*
 * Adapts a per-section content-type function into an index lookup over the given list. An index
 * outside the list throws.
 */
package com.quavanex.app.ui

internal class HubMenuContentType(
    private val contentType: (Section) -> Any,
    private val items: List<Section>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = contentType(items[index])
}
