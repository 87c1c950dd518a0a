/*
 * Builds an Impianto from the form values and the two line strings, saves it, and then updates the
 * shared selection ids from the id that comes back.
 */
package com.quavanex.app.ui

import androidx.compose.runtime.MutableState
import com.quavanex.app.data.Impianto
import com.quavanex.app.data.QuavaNexRepository

suspend fun saveImpiantoFromValues(
    repository: QuavaNexRepository,
    values: Map<String, String>,
    galv: String,
    pvd: String,
    isNew: Boolean,
    editorId: MutableState<Long>,
    detailId: MutableState<Long>,
    collaudoImpiantoId: MutableState<Long>
) {
    val impianto = Impianto(
        id = editorId.value.takeIf { it > 0 } ?: 0L,
        codice = values.text("codice"),
        nome = values.text("nome"),
        tipo = deriveImpiantoTipo(galv, pvd, values.text("tipo").ifBlank { "Altro" }),
        ubicazione = values.text("ubicazione"),
        note = values.text("note"),
        lineaGalvanica = galv,
        lineaPvd = pvd,
        updatedAt = 0L
    )
    val newId = repository.saveImpianto(impianto)
    // If the record is new and the returned id is positive, both the detail and collaudo ids are
    // set to it. Otherwise a positive editor id keeps the detail on the edited record.
    if (isNew && newId > 0) {
        detailId.value = newId
        collaudoImpiantoId.value = newId
    } else if (editorId.value > 0) {
        detailId.value = editorId.value
    }
}
