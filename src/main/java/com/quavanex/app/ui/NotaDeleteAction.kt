/*
 * File-private action that deletes the nota with the fixed id through the repository when invoked.
 */
package com.quavanex.app.ui

import com.quavanex.app.data.QuavaNexRepository

private class NotaDeleteAction(
    private val repository: QuavaNexRepository,
    private val id: Long
) {
    suspend operator fun invoke() {
        repository.deleteNota(id)
    }
}
