/*
 * Deletes a file through the repository by id, then clears the confirmDeleteFile state.
 */
package com.quavanex.app.ui

import androidx.compose.runtime.MutableState

import com.quavanex.app.data.QuavaNexRepository
import com.quavanex.app.data.SchemaFile

import kotlinx.coroutines.CoroutineScope

class DeleteSchemaFileEffect(private val repository: QuavaNexRepository, private val file: SchemaFile, private val confirmDeleteFile: MutableState<SchemaFile?>) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        repository.deleteSchemaFile(file.id)
        // Runs only after deleteSchemaFile returns, so a throwing delete leaves the file stored.
        confirmDeleteFile.value = null
    }
}
