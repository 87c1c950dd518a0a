/*
 * Wraps form input in a Ricetta and suspends while the repository saves it; a null id is passed on
 * as 0.
 */
package com.quavanex.app.ui

import com.quavanex.app.data.QuavaNexRepository
import com.quavanex.app.data.Ricetta

internal suspend fun saveRicetta(repository: QuavaNexRepository, id: Long?, nome: String, values: Map<String, String>) {
    repository.saveRicetta(Ricetta(id ?: 0, nome, values.text("descrizione"), values.text("note"), 0L))
}
