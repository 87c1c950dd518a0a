/*
 * Saves a draft cartella, closes both the create and edit forms, then opens the saved cartella.
 */
package com.quavanex.app.ui

import androidx.compose.runtime.MutableState
import com.quavanex.app.data.QuavaNexRepository
import com.quavanex.app.data.SchemaCartella

suspend fun saveDraftCartella(
    repository: QuavaNexRepository,
    draft: SchemaCartella,
    createCartella: MutableState<Boolean>,
    editCartella: MutableState<SchemaCartella?>,
    openCartellaId: MutableState<Long?>
) {
    val savedId = repository.saveSchemaCartella(draft)
    createCartella.value = false
    editCartella.value = null
    // A returned id that is zero or negative leaves openCartellaId unchanged.
    if (savedId > 0) openCartellaId.value = savedId
}
