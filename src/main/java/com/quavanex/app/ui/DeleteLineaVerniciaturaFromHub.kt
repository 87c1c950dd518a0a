/*
 * Deletes a line by id through the repository, touching no UI state.
 */
package com.quavanex.app.ui

import com.quavanex.app.data.QuavaNexRepository

internal suspend fun deleteLineaVerniciaturaFromHub(
    id: Long,
    repository: QuavaNexRepository,
) {
    repository.deleteLineaVerniciatura(id)
}
