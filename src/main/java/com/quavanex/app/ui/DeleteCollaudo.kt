/*
 * Suspend wrapper forwarding the given id to the repository's deleteCollaudoImpianto.
 */
package com.quavanex.app.ui

import com.quavanex.app.data.QuavaNexRepository

suspend fun deleteCollaudo(repository: QuavaNexRepository, id: Long) {
    repository.deleteCollaudoImpianto(id)
}
