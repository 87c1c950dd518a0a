/*
 * Deletes a ciclo record by id through the repository.
 */
package com.quavanex.app.ui

import com.quavanex.app.data.QuavaNexRepository

private suspend fun deletePvdCiclo(repo: QuavaNexRepository, id: Long) = repo.deleteCicloPvd(id)
