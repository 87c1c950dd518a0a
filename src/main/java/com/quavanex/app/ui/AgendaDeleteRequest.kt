/*
 * Delete click handler that deletes nothing itself: when deletion is disallowed it sets denyDelete
 * to true, otherwise it stores the appointment in pendingDelete.
 */
package com.quavanex.app.ui

import androidx.compose.runtime.MutableState
import com.quavanex.app.data.Appuntamento

internal class AgendaDeleteRequest(
    private val allowDelete: Boolean,
    private val item: Appuntamento,
    private val denyDelete: MutableState<Boolean>,
    private val pendingDelete: MutableState<Appuntamento?>
) : () -> Unit {
    override fun invoke() {
        if (!allowDelete) {
            denyDelete.value = true
        } else {
            pendingDelete.value = item
        }
    }
}
