/*
 * Logs the note's id and title through deleteLogger when one is given, then deletes the note by id
 * in the repository.
 */
package com.quavanex.app.ui

import com.quavanex.app.data.QuavaNexRepository
import com.quavanex.app.data.Nota

suspend fun deleteTaccuinoNota(
    deleteLogger: (suspend (String, String) -> Unit)?,
    item: Nota,
    repository: QuavaNexRepository
) {
    deleteLogger?.invoke("Taccuino", "Eliminato #${item.id} ${item.titolo}")
    repository.deleteNota(item.id)
}
