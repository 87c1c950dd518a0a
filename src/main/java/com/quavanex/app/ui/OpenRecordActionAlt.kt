/*
 * A click callback captures one row and, when invoked, passes it to openRecordRow along with the
 * open callback, the field builder and the editor states.
 */
package com.quavanex.app.ui

import androidx.compose.runtime.MutableState

internal class OpenRecordActionAlt(
    private val row: RecordRow,
    private val onOpenRecord: (RecordRow) -> Unit,
    private val fieldsFor: (RecordRow) -> List<EditorField>,
    private val editorRowState: MutableState<RecordRow?>,
    private val editorFieldsState: MutableState<List<EditorField>>,
    private val editorOpenState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // The row is passed last, after the three editor states, unlike in the constructor.
        openRecordRow(onOpenRecord, fieldsFor, editorRowState, editorFieldsState, editorOpenState, row)
    }
}
