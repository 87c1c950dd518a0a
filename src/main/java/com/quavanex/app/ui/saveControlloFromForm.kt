/*
 * Saves a ControlloVasca built from form values.
 */
package com.quavanex.app.ui

import com.quavanex.app.data.ControlloVasca
import com.quavanex.app.data.QuavaNexRepository

/**
 * A null id becomes 0L; raw "7|pH" keeps "pH", or all of raw if it has no '|'; a blank esito
 * becomes OK.
 */
internal suspend fun saveControlloFromForm(repository: QuavaNexRepository, id: Long?, vascaId: Long, raw: String, values: Map<String, String>) = repository.saveControlloVasca(ControlloVasca(id ?: 0L, vascaId, raw.substringAfter('|'), values.text("data"), values.text("operatore"), values.text("risultati"), values.text("prossima"), values.text("esito").ifBlank { "OK" }, values.text("note"), 0L))
