/*
 * A suspend wrapper that passes a macchina id to the repository's delete call.
 */
package com.quavanex.app.ui

import com.quavanex.app.data.QuavaNexRepository

suspend fun deleteMacchinaById(repository: QuavaNexRepository, id: Long) {
    repository.deleteMacchina(id)
}
