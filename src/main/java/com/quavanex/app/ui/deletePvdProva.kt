/*
 * Deletes a prova record by id through the repository.
 */
package com.quavanex.app.ui

import com.quavanex.app.data.QuavaNexRepository

private suspend fun deletePvdProva(repo: QuavaNexRepository, id: Long) = repo.deleteProvaPvd(id)
