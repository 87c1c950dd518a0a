/*
 * Draws the delivery at a given list index as a dashboard row. The title is the client, or a
 * fallback text when that is blank. The click opens Section.ConsegnaOro.
 */
package com.quavanex.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.quavanex.app.data.ConsegnaOro

class OroItem(
    private val items: List<ConsegnaOro>,
    private val onOpenSection: (Section) -> Unit,
) {
    @Composable operator fun invoke(scope: LazyItemScope, index: Int) {
        val consegna = items[index]
        // Blank fields are dropped from the detail. For example, lotto "A1", grammi "12" and blank
        // data and stato give "Lotto A1 · 12 g", and all blank gives an empty string.
        DashRow(
            consegna.cliente.ifBlank { "Cliente non indicato" },
            listOfNotNull(consegna.data.ifBlank { null }, consegna.lotto.ifBlank { null }?.let { "Lotto $it" },
                consegna.grammi.ifBlank { null }?.let { "$it g" }, consegna.stato.ifBlank { null }).joinToString(" · "),
            onClick = remember(onOpenSection) { ConsegnaOroAction(onOpenSection) },
        )
    }
}
