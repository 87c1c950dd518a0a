/*
 * Builds a Utente from the form values, filling in defaults, and saves it through the repository.
 */
package com.quavanex.app.ui

import com.quavanex.app.data.QuavaNexRepository
import com.quavanex.app.data.Utente

/**
 * A null id is passed on as 0L.
 */
suspend fun saveUtente(repository: QuavaNexRepository, id: Long?, values: Map<String, String>) {
    // A blank ruolo becomes Operatore, and a blank attivo becomes Attivo.
    repository.saveUtente(
        Utente(
            id = id ?: 0L,
            nome = values.text("nome"),
            ruolo = values.text("ruolo").ifBlank { "Operatore" },
            telefono = values.text("telefono"),
            attivo = values.text("attivo").ifBlank { "Attivo" },
            note = values.text("note"),
            0L
        )
    )
}
