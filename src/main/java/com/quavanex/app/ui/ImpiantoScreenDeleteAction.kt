/*
 * Deletes an impianto through the repository, and only after that call returns sets the shared
 * detail id to -1L.
 */
package com.quavanex.app.ui

import androidx.compose.runtime.MutableState
import com.quavanex.app.data.Impianto
import com.quavanex.app.data.QuavaNexRepository

suspend fun deleteImpiantoAndClearDetail(
    repository: QuavaNexRepository,
    impianto: Impianto,
    detailId: MutableState<Long>
) {
    repository.deleteImpianto(impianto.id)
    detailId.value = -1L
}
