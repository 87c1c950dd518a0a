/*
 * Binds a section to a callback as a no-argument action that passes that section to onOpen.
 */
package com.quavanex.app.ui

internal class HubMenuOpenAction(
    private val onOpen: (Section) -> Unit,
    private val section: Section
) : () -> Unit {
    override fun invoke() {
        onOpen(section)
    }
}
