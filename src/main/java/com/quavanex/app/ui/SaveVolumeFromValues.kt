package com.quavanex.app.ui

import com.quavanex.app.data.QuavaNexRepository
import com.quavanex.app.data.VolumeVasca

suspend fun saveVolumeFromValues(
    repository: QuavaNexRepository,
    id: Long?,
    values: Map<String, String>,
    vascaId: Long,
    raw: String
) {
    // Null id becomes 0. The label is raw after its first '|', or all of raw if none.
    repository.saveVolume(
        VolumeVasca(
            id = id ?: 0,
            data = values.text("data"),
            vascaId = vascaId,
            vascaEtichetta = raw.substringAfter('|'),
            litri = values.text("litri"),
            note = values.text("note"),
            0L,
        ),
    )
}
