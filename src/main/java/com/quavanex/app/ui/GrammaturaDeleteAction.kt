/*
 * Deletes the grammatura with the fixed id through the repository, as a suspend call made when the
 * action is invoked.
 */
package com.quavanex.app.ui

import com.quavanex.app.data.QuavaNexRepository

internal class GrammaturaDeleteAction(
    private val repository: QuavaNexRepository,
    private val id: Long
) {
    suspend operator fun invoke() {
        repository.deleteGrammatura(id)
    }
}
