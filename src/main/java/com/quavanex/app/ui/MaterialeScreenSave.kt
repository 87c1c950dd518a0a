/*
 * Builds a Materiale from the form values and saves it through the repository; a null id is sent
 * as 0L.
 */
package com.quavanex.app.ui

import com.quavanex.app.data.Materiale
import com.quavanex.app.data.QuavaNexRepository

suspend fun saveMaterialeFromValues(
    repository: QuavaNexRepository,
    id: Long?,
    values: Map<String, String>
) {
    repository.saveMateriale(
        Materiale(
            id = id ?: 0L,
            codice = values.text("codice"),
            nome = values.text("nome"),
            categoria = values.text("categoria"),
            unita = values.text("unita").ifBlank { "pz" },
            scortaMinima = values.text("scortaMinima"),
            ubicazione = values.text("ubicazione"),
            giacenzaIniziale = values.text("giacenzaIniziale"),
            note = values.text("note"),
            updatedAt = 0L
        )
    )
}
