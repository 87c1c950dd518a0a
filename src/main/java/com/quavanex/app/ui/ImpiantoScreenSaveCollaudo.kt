/*
 * Saves a collaudo through the repository, then logs an activity whose text joins the entity's
 * etichetta, tipo and esito.
 */
package com.quavanex.app.ui

import com.quavanex.app.data.CollaudoImpianto
import com.quavanex.app.data.QuavaNexRepository

suspend fun saveCollaudoAndLog(repository: QuavaNexRepository, entity: CollaudoImpianto) {
    repository.saveCollaudoImpianto(entity)
    repository.logAttivita("Collaudo", "Salvataggio", "${entity.impiantoEtichetta} · ${entity.tipo} · ${entity.esito}")
}
