package com.quavanex.app.ui

import android.content.Context

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.quavanex.app.data.SchemaFile

class SchemaFileItemContent(private val items: List<SchemaFile>, private val allowDelete: Boolean, private val context: Context, private val onStatus: (String) -> Unit, private val renameFile: MutableState<SchemaFile?>, private val confirmDeleteFile: MutableState<SchemaFile?>) {

    // Row callbacks are remembered per file so they survive recomposition
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index points straight into items, which must be the list the lazy layout was given.
        val file = items[index]
        // onRename and onDelete are keyed on file only, so they keep the state holders current
        // when first remembered.
        SchemaFileRow(file = file, allowDelete = allowDelete, onOpen = remember(context, file, onStatus) { OpenSchemaFileAction(context, file, onStatus) }, onShare = remember(context, file) { ShareSchemaFileAction(context, file) }, onRename = remember(file) { RenameSchemaFileAction(file, renameFile) }, onDelete = remember(file) { ConfirmDeleteSchemaFileAction(file, confirmDeleteFile) })
    }

}
