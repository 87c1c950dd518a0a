/*
 * Renders one lazy-list item by its index. It looks up the row, builds remembered open and delete
 * callbacks bound to that row, and hands all three to RecordCard. The editor, pending-delete and
 * denial states are shared by every item, so any card's callbacks write into the same holders.
 */
package com.quavanex.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class RecordItemContent(
    private val items: List<RecordRow>,
    private val onOpenRecord: (RecordRow) -> Unit,
    private val fieldsFor: (RecordRow) -> List<EditorField>,
    private val allowDelete: Boolean,
    private val editorRowState: MutableState<RecordRow?>,
    private val editorFieldsState: MutableState<List<EditorField>>,
    private val editorOpenState: MutableState<Boolean>,
    private val pendingDeleteState: MutableState<Long?>,
    private val denyDeleteState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(parent: LazyItemScope, index: Int) {
        // An index outside items throws IndexOutOfBoundsException.
        val row = items[index]
        // Keyed on the row and both functions, so the callback is rebuilt only when one of them
        // changes; the state holders are not part of the key.
        val openRecord = remember(onOpenRecord, fieldsFor, row) {
            OpenRecordAction(
                row,
                onOpenRecord,
                fieldsFor,
                editorRowState,
                editorFieldsState,
                editorOpenState
            )
        }
        val deleteRecord = remember(allowDelete, row) {
            DeleteRecordAction(
                allowDelete,
                row,
                pendingDeleteState,
                denyDeleteState
            )
        }
        RecordCard(row, openRecord, deleteRecord)
    }
}
