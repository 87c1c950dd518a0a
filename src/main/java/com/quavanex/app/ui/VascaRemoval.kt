/*
 * Suspends while the repository deletes the vasca with this id.
 */
package com.quavanex.app.ui

import com.quavanex.app.data.QuavaNexRepository

/**
 * Elimina una vasca dall'archivio.
 */
internal suspend fun removeVasca(repository: QuavaNexRepository, id: Long) {
    repository.deleteVasca(id)
}
