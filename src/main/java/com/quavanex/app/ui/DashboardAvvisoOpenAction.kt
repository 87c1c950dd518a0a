/*
 * Callback object that opens the section attached to a dashboard avviso when called.
 */
package com.quavanex.app.ui

class DashboardAvvisoOpenAction(
    private val onOpenSection: (Section) -> Unit,
    private val avviso: DashAvviso,
) : () -> Unit {
    override fun invoke() {
        onOpenSection(avviso.section)
    }
}
