/*
 * When invoked, stores its file in the renameFile state, replacing whatever file was there.
 */
package com.quavanex.app.ui

import androidx.compose.runtime.MutableState

import com.quavanex.app.data.SchemaFile

class RenameSchemaFileAction(private val file: SchemaFile, private val renameFile: MutableState<SchemaFile?>) : () -> Unit {

    override fun invoke() {
        renameFile.value = file
    }
}
