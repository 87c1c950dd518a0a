/*
 * Deletes the galvanic line with the given id through the repository.
 */
package com.quavanex.app.ui

import com.quavanex.app.data.QuavaNexRepository

internal suspend fun eliminaLineaGalvanica(
    repository: QuavaNexRepository,
    id: Long
) {
    repository.deleteLineaGalvanica(id)
}
