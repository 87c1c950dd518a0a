/*
 * Adapts an item-based content-type function to index lookup over the recent recipes.
 */
package com.quavanex.app.ui

class DashRecipeContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<RecentRecipeRow>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
