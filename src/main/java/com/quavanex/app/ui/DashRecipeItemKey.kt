/*
 * Turns an item-based key function into an index lookup over recipes.
 */
package com.quavanex.app.ui

class DashRecipeItemKey(
    private val key: (Any?) -> Any,
    private val items: List<RecentRecipeRow>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
