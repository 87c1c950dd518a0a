/*
 * Saves a LineaSito built from trimmed form values. If an existing item's name changed, it then
 * renames the old name to the new one through the repository. Finally it closes the editor and
 * opens the saved id.
 */
package com.quavanex.app.ui

import androidx.compose.runtime.MutableState

import com.quavanex.app.data.LineaSito
import com.quavanex.app.data.QuavaNexRepository

suspend fun saveLineaSitoHub(
  repository: QuavaNexRepository,
  item: LineaSito?,
  nome: String,
  values: Map<String, String>,
  oldNome: String,
  createNew: MutableState<Boolean>,
  editor: MutableState<LineaSito?>,
  openId: MutableState<Long>,
) {
  // A null item gives id 0, and map keys that are missing become empty strings.
  val saved = repository.saveLineaSito(
    LineaSito(
      id = item?.id ?: 0,
      nome = nome,
      tipo = values["tipo"].orEmpty().trim(),
      indirizzo = values["indirizzo"].orEmpty().trim(),
      referente = values["referente"].orEmpty().trim(),
      telefono = values["telefono"].orEmpty().trim(),
      note = values["note"].orEmpty().trim(),
      0L,
    ),
  )
  // Runs only when editing an item whose previous name is non-blank and differs from the new one,
  // as when renaming A to B.
  if (item != null && oldNome.isNotBlank() && oldNome != nome) {
    repository.rinominaLineaSito(oldNome, nome)
  }
  createNew.value = false
  editor.value = null
  // Holds the id returned by saveLineaSito.
  openId.value = saved
}
