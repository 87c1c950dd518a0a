/*
 * Builds a PezzoSito from trimmed form values, saves it through the repository, then closes the
 * editor.
 */
package com.quavanex.app.ui

import androidx.compose.runtime.MutableState
import com.quavanex.app.data.LineaSito
import com.quavanex.app.data.QuavaNexRepository
import com.quavanex.app.data.PezzoSito

suspend fun saveSitoPezzo(
    repository: QuavaNexRepository,
    item: PezzoSito?,
    values: Map<String, String>,
    linea: LineaSito,
    pezzo: String,
    createNew: MutableState<Boolean>,
    editor: MutableState<PezzoSito?>
) {
    // Missing keys become empty strings; a null item gives id and manutenzioneId 0, and blank
    // unita becomes "pz".
    repository.savePezzoSito(
        PezzoSito(
            id = item?.id ?: 0,
            data = values["data"].orEmpty().trim(),
            sitoNome = linea.nome,
            pezzo = pezzo,
            quantita = values["quantita"].orEmpty().trim(),
            unita = values["unita"].orEmpty().trim().ifBlank { "pz" },
            intervento = values["intervento"].orEmpty().trim(),
            manutenzioneId = item?.manutenzioneId ?: 0,
            note = values["note"].orEmpty().trim(),
            0L
        )
    )
    // Runs only after the suspend save returns, so a thrown exception leaves both states
    // unchanged.
    createNew.value = false
    editor.value = null
}
