package com.quavanex.app.ui

import androidx.compose.runtime.MutableState
import com.quavanex.app.data.LineaGalvanica
import com.quavanex.app.data.QuavaNexRepository

internal suspend fun salvaLineaGalvanica(
    repository: QuavaNexRepository,
    item: LineaGalvanica?,
    nome: String,
    values: Map<String, String>,
    oldNome: String,
    createNew: MutableState<Boolean>,
    editor: MutableState<LineaGalvanica?>,
    openId: MutableState<Long?>
) {
    // Id 0 marks a new line. The save comes before any rename, and the returned id is opened
    // below.
    val id = repository.saveLineaGalvanica(
        LineaGalvanica(
            id = item?.id ?: 0L,
            nome = nome,
            note = values["note"].orEmpty().trim(),
            createdAt = 0L
        )
    )
    // Renaming an existing line also renames the records that refer to it
    if (item != null && oldNome.isNotBlank() && oldNome != nome) {
        repository.rinominaLineaGalvanica(oldNome, nome)
    }
    createNew.value = false
    editor.value = null
    // The editor closes and the saved line, new or existing, becomes the open one.
    openId.value = id
}
