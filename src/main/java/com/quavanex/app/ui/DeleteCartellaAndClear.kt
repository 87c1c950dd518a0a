/*
 * Deletes a cartella by id and then clears the pending-delete state.
 */
package com.quavanex.app.ui

import androidx.compose.runtime.MutableState
import com.quavanex.app.data.QuavaNexRepository
import com.quavanex.app.data.SchemaCartella

suspend fun deleteCartellaAndClear(
    repository: QuavaNexRepository,
    toDel: SchemaCartella,
    confirmDeleteCartella: MutableState<SchemaCartella?>
) {
    repository.deleteSchemaCartella(toDel.id)
    // Runs only if the delete returns without throwing.
    confirmDeleteCartella.value = null
}
