/*
 * A suspend wrapper that passes an impianto id to the repository's delete call.
 */
package com.quavanex.app.ui

import com.quavanex.app.data.QuavaNexRepository

suspend fun deleteImpiantoById(repository: QuavaNexRepository, id: Long) {
    repository.deleteImpianto(id)
}
