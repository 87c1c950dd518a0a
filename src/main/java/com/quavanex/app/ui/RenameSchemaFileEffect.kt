/*
 * Saves a copy of the file with nome replaced through the repository, then clears the renameFile
 * state.
 */
package com.quavanex.app.ui

import androidx.compose.runtime.MutableState

import com.quavanex.app.data.QuavaNexRepository
import com.quavanex.app.data.SchemaFile

import kotlinx.coroutines.CoroutineScope

class RenameSchemaFileEffect(private val repository: QuavaNexRepository, private val file: SchemaFile, private val name: String, private val renameFile: MutableState<SchemaFile?>) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // copy keeps all other constructor properties unchanged, so only nome differs in the saved
        // file.
        val renamed = file.copy(nome = name)
        repository.saveSchemaFile(renamed)
        renameFile.value = null
    }
}
