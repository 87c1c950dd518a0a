/*
 * Deletes the stored record with the given id through the repository.
 */
package com.quavanex.app.ui

import com.quavanex.app.data.QuavaNexRepository

suspend fun deletePvdById(repository: QuavaNexRepository, id: Long) {
    repository.deletePvd(id)
}
