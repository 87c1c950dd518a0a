/*
 * Deletes a variant and then points the shared sheet id at the record it was derived from.
 */
package com.quavanex.app.ui

import androidx.compose.runtime.MutableState
import com.quavanex.app.data.QuavaNexRepository
import com.quavanex.app.data.ProcessoPvd

suspend fun deleteVariante(
    variante: ProcessoPvd,
    repository: QuavaNexRepository,
    sheetId: MutableState<Long>,
) {
    // Taken from the passed object before deletion, so the sheet can move to the parent
    // afterwards.
    val parentId = variante.derivataDaId
    repository.deletePvdVariante(variante.id)
    sheetId.value = parentId
}
