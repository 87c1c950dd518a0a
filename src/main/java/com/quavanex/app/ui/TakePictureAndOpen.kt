/*
 * Stores a new photo record for a captured file, reloads it by the returned id, and puts it in the
 * editor state.
 */
package com.quavanex.app.ui

import androidx.compose.runtime.MutableState
import com.quavanex.app.data.FotoReparto
import com.quavanex.app.data.QuavaNexRepository
import java.io.File

private suspend fun takePictureAndOpen(
    repository: QuavaNexRepository,
    nomeDefault: String,
    file: File,
    editorItem: MutableState<FotoReparto?>
) {
    val id = repository.saveFoto(
        FotoReparto(
            nome = nomeDefault,
            note = "",
            filePath = file.absolutePath,
            createdAt = 0L,
            updatedAt = 0L
        )
    )
    // If getFoto returns null, the editor state is left unchanged.
    repository.getFoto(id)?.let { editorItem.value = it }
}
