/*
 * Passes the note to the repository's saveNota and schedules no alert.
 */
package com.quavanex.app.ui

import com.quavanex.app.data.QuavaNexRepository
import com.quavanex.app.data.Nota

suspend fun saveTaccuinoNota(
    repository: QuavaNexRepository,
    nota: Nota
) {
    repository.saveNota(nota)
}
