/*
 * Edit click handler that stores its appointment in editorItem, then sets editorOpen to true, so
 * the item is already set when the editor opens.
 */
package com.quavanex.app.ui

import androidx.compose.runtime.MutableState
import com.quavanex.app.data.Appuntamento

internal class AgendaOpenEditor(
    private val item: Appuntamento,
    private val editorItem: MutableState<Appuntamento?>,
    private val editorOpen: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        editorItem.value = item
        editorOpen.value = true
    }
}
