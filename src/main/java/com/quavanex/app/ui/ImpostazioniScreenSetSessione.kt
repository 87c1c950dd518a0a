/*
 * Sets the repository's session to the given Utente by calling setSessione.
 */
package com.quavanex.app.ui

import com.quavanex.app.data.QuavaNexRepository
import com.quavanex.app.data.Utente

internal suspend fun impostazioniScreenSetSessione(
    repository: QuavaNexRepository,
    utente: Utente,
) {
    repository.setSessione(utente)
}
