package com.quavanex.app.ui

import com.quavanex.app.data.QuavaNexRepository
import com.quavanex.app.data.Utente

/**
 * A null id becomes 0; blank ruolo and attivo fall back to "Operatore" and "Attivo".
 */
private suspend fun saveUtente(repository: QuavaNexRepository, id: Long?, values: Map<String, String>) {
    repository.saveUtente(
        Utente(
            id = id ?: 0L,
            nome = text(values, "nome"),
            ruolo = text(values, "ruolo").ifBlank { "Operatore" },
            telefono = text(values, "telefono"),
            attivo = text(values, "attivo").ifBlank { "Attivo" },
            note = text(values, "note"),
            0L
        )
    )
}
