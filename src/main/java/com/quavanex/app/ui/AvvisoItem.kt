/*
 * Draws the notice at a given list index as a dashboard row with its title, detail and badge, plus
 * an open action that is rebuilt only when the callback or notice changes.
 */
package com.quavanex.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

class AvvisoItem(
    private val items: List<DashAvviso>,
    private val onOpenSection: (Section) -> Unit,
) {
    @Composable operator fun invoke(scope: LazyItemScope, index: Int) {
        val avviso = items[index]
        DashRow(avviso.title, avviso.detail, avviso.badge, remember(onOpenSection, avviso) { DashboardAvvisoOpenAction(onOpenSection, avviso) })
    }
}
