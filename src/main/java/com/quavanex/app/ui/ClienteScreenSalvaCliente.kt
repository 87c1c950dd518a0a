/*
 * Passes the given Cliente to the repository's saveCliente and does nothing else.
 */
package com.quavanex.app.ui

import com.quavanex.app.data.Cliente
import com.quavanex.app.data.QuavaNexRepository

suspend fun clienteScreenSalvaCliente(
    repository: QuavaNexRepository,
    cliente: Cliente,
) {
    repository.saveCliente(cliente)
}
