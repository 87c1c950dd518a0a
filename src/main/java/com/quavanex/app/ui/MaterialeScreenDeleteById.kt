/*
 * A suspend wrapper that passes a materiale id to the repository's delete call.
 */
package com.quavanex.app.ui

import com.quavanex.app.data.QuavaNexRepository

suspend fun deleteMaterialeById(repository: QuavaNexRepository, id: Long) {
    repository.deleteMateriale(id)
}
