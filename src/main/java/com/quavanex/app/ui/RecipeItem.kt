/*
 * Draws the recent recipe at a given list index as a dashboard row. A blank detail is passed as
 * null, and the open action is rebuilt only when the callback or recipe changes.
 */
package com.quavanex.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

class RecipeItem(
    private val items: List<RecentRecipeRow>,
    private val onOpenSection: (Section) -> Unit,
) {
    @Composable operator fun invoke(scope: LazyItemScope, index: Int) {
        val recipe = items[index]
        DashRow(recipe.title, recipe.detail.ifBlank { null }, onClick = remember(onOpenSection, recipe) { DashboardRecipeOpenAction(onOpenSection, recipe) })
    }
}
