/*
 * Suspend wrapper forwarding the given id to the repository's deleteRegistro.
 */
package com.quavanex.app.ui

import com.quavanex.app.data.QuavaNexRepository

suspend fun deleteRegistro(repository: QuavaNexRepository, id: Long) {
    repository.deleteRegistro(id)
}
