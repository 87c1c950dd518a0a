/*
 * Duplicates a record, writes the copy through RicettaSalvataggio, and switches the shared sheet
 * id to it.
 */
package com.quavanex.app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.quavanex.app.backup.RicettaSalvataggio
import com.quavanex.app.data.QuavaNexRepository
import com.quavanex.app.data.ProcessoPvd

suspend fun duplicateAndOpen(
    repository: QuavaNexRepository,
    source: ProcessoPvd,
    context: Context,
    sheetId: MutableState<Long>,
) {
    val newId = repository.duplicatePvdFrom(source)
    // A non-positive id counts as a failed copy: nothing is written and the sheet stays where it
    // is.
    if (newId > 0) {
        repository.getPvd(newId)?.let { RicettaSalvataggio.write(context, it) }
        sheetId.value = newId
    }
}
