/*
 * Records a deletion in the activity log under the given module.
 */
package com.quavanex.app.ui

import com.quavanex.app.data.QuavaNexRepository

suspend fun logDeletion(
    repository: QuavaNexRepository,
    modulo: String,
    dettaglio: String,
) {
    repository.logAttivita(modulo, "Eliminazione", dettaglio)
}
