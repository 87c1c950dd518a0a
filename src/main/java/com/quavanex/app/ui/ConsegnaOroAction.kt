/*
 * Wraps a section callback as a no-argument function that always opens Section.ConsegnaOro.
 */
package com.quavanex.app.ui

internal class ConsegnaOroAction(private val onOpenSection: (Section) -> Unit) : () -> Unit {
    override fun invoke() = onOpenSection(Section.ConsegnaOro)
}
