/*
 * Deletes a client by id without changing any UI state.
 */
package com.quavanex.app.ui

import com.quavanex.app.data.QuavaNexRepository

suspend fun clienteScreenEliminaClienteById(
    repository: QuavaNexRepository,
    id: Long,
) {
    repository.deleteCliente(id)
}
