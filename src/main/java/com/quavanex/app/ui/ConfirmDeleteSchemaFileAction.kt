/*
 * When invoked, writes its file into the confirmDeleteFile state, overwriting any file already
 * stored there.
 */
package com.quavanex.app.ui

import androidx.compose.runtime.MutableState

import com.quavanex.app.data.SchemaFile

class ConfirmDeleteSchemaFileAction(private val file: SchemaFile, private val confirmDeleteFile: MutableState<SchemaFile?>) : () -> Unit {

    override fun invoke() {
        confirmDeleteFile.value = file
    }
}
