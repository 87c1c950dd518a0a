/*
 * Callback object that opens the section of a recent recipe row when called.
 */
package com.quavanex.app.ui

class DashboardRecipeOpenAction(
    private val onOpenSection: (Section) -> Unit,
    private val recipe: RecentRecipeRow,
) : () -> Unit {
    override fun invoke() {
        onOpenSection(recipe.section)
    }
}
