/*
 * A zero-argument callback sends one row's delete request into Compose state owned by the caller,
 * so anything reading that state recomposes when it changes.
 */
package com.quavanex.app.ui

import androidx.compose.runtime.MutableState

internal class DeleteRecordAction(
    private val allowDelete: Boolean,
    private val row: RecordRow,
    private val pendingDeleteState: MutableState<Long?>,
    private val denyDeleteState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // When deletion is allowed, the row's id becomes pending; otherwise only the boolean flag
        // is set and the pending id is left as it was.
        if (allowDelete) {
            pendingDeleteState.value = row.id
        } else {
            denyDeleteState.value = true
        }
    }
}
