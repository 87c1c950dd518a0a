/*
 * Suspend action that asks the repository to delete the aggiunta with the given id.
 */
package com.quavanex.app.ui

import com.quavanex.app.data.QuavaNexRepository

class AggiuntaDeleteAction(
    private val repository: QuavaNexRepository,
    private val id: Long,
) {
    suspend operator fun invoke() {
        repository.deleteAggiunta(id)
    }
}
