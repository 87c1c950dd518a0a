/*
 * Deletes the given LineaSito, then clears the confirmation flag and runs the deletion callback.
 */
package com.quavanex.app.ui

import androidx.compose.runtime.MutableState

import com.quavanex.app.data.LineaSito
import com.quavanex.app.data.QuavaNexRepository

suspend fun deleteSitoLinea(
  repository: QuavaNexRepository,
  linea: LineaSito,
  onDeletedLinea: () -> Unit,
  confirmDeleteLinea: MutableState<Boolean>,
) {
  repository.deleteLineaSito(linea.id)
  // Skipped if the delete throws.
  confirmDeleteLinea.value = false
  onDeletedLinea()
}
