/*
 * Saves a new or edited galvanic line and carries a changed name over to the records that use it.
 * It then calls createNew(false) and editor(null), and opens the line by the id that the
 * repository returns.
 */
package com.quavanex.app.ui

import com.quavanex.app.data.LineaGalvanica
import com.quavanex.app.data.QuavaNexRepository

internal suspend fun salvaLineaGalvanica(
    repository: QuavaNexRepository,
    item: LineaGalvanica?,
    nome: String,
    values: Map<String, String>,
    oldNome: String,
    createNew: (Boolean) -> Unit,
    editor: (LineaGalvanica?) -> Unit,
    openId: (Long) -> Unit
) {
    // A null item is saved with id 0, and openId receives whatever id saveLineaGalvanica returns.
    val id = repository.saveLineaGalvanica(
        LineaGalvanica(
            id = item?.id ?: 0L,
            nome = nome,
            note = values["note"].orEmpty().trim(),
            updatedAt = 0L
        )
    )
    // Renaming an existing line also renames the records that refer to it
    if (item != null && oldNome.isNotBlank() && oldNome != nome) {
        repository.rinominaLineaGalvanica(oldNome, nome)
    }
    // These callbacks run only after both repository writes have finished.
    createNew(false)
    editor(null)
    openId(id)
}
