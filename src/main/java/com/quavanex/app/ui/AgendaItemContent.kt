/*
 * Renders the row for items[index] through AgendaRow, passing it an edit handler and a delete
 * handler that only write the shared editor and delete MutableStates.
 */
package com.quavanex.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.quavanex.app.data.Appuntamento

@Composable
fun LazyItemScope.AgendaItemContent(
    items: List<Appuntamento>,
    index: Int,
    allowDelete: Boolean,
    editorItem: MutableState<Appuntamento?>,
    editorOpen: MutableState<Boolean>,
    denyDelete: MutableState<Boolean>,
    pendingDelete: MutableState<Appuntamento?>
) {
    val item = items[index]
    val onEdit = remember(item) { AgendaOpenEditor(item, editorItem, editorOpen) }
    // Also keyed on allowDelete, because the handler captures that flag and would otherwise keep a
    // stale value after it changes.
    val onDelete = remember(allowDelete, item) {
        AgendaDeleteRequest(allowDelete, item, denyDelete, pendingDelete)
    }
    AgendaRow(item, onEdit, onDelete)
}
