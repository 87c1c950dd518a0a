/*
 * File-private action that saves the given Nota through the repository when invoked, ignoring any
 * result the repository returns.
 */
package com.quavanex.app.ui

import com.quavanex.app.data.QuavaNexRepository
import com.quavanex.app.data.Nota

private class NotaSaveAction(
    private val repository: QuavaNexRepository,
    private val entity: Nota
) {
    suspend operator fun invoke() {
        repository.saveNota(entity)
    }
}
