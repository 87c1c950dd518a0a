/*
 * Suspends while the repository deletes the recipe with the given id.
 */
package com.quavanex.app.ui

import com.quavanex.app.data.QuavaNexRepository

internal suspend fun deleteRicetta(repository: QuavaNexRepository, id: Long) {
    repository.deleteRicetta(id)
}
