/*
 * Deletes a Utente by id by delegating directly to the repository.
 */
package com.quavanex.app.ui

import com.quavanex.app.data.QuavaNexRepository

suspend fun deleteUtenteEntry(repository: QuavaNexRepository, id: Long) = repository.deleteUtente(id)
