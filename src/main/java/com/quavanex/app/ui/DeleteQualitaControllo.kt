/*
 * Deletes one quality-control record by id through the repository.
 */
package com.quavanex.app.ui

import com.quavanex.app.data.QuavaNexRepository

suspend fun deleteQualitaControllo(repository: QuavaNexRepository, id: Long) {
    repository.deleteControllo(id)
}
