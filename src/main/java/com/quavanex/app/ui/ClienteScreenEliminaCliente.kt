/*
 * Deletes the given client through the repository. It sets detailId to -1 only after the deletion
 * call returns.
 */
package com.quavanex.app.ui

import androidx.compose.runtime.MutableState
import com.quavanex.app.data.Cliente
import com.quavanex.app.data.QuavaNexRepository

suspend fun clienteScreenEliminaCliente(
    repository: QuavaNexRepository,
    dettaglio: Cliente,
    detailId: MutableState<Long>,
) {
    repository.deleteCliente(dettaglio.id)
    detailId.value = -1L
}
