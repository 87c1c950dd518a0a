/*
 * Saves a collaudo, then logs a Collaudo/Salvataggio activity entry about it.
 */
package com.quavanex.app.ui

import com.quavanex.app.data.CollaudoImpianto
import com.quavanex.app.data.QuavaNexRepository

suspend fun saveAndLogCollaudo(repository: QuavaNexRepository, impianto: CollaudoImpianto) {
    repository.saveCollaudoImpianto(impianto)
    // Reached only if the save returns; the detail joins etichetta, tipo and esito with middle
    // dots.
    repository.logAttivita(
        "Collaudo",
        "Salvataggio",
        "${impianto.impiantoEtichetta} · ${impianto.tipo} · ${impianto.esito}",
    )
}
