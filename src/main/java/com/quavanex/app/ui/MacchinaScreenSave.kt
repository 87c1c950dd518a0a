/*
 * Builds a Macchina from the form values and saves it through the repository; a null id is sent as
 * 0L.
 */
package com.quavanex.app.ui

import com.quavanex.app.data.Macchina
import com.quavanex.app.data.QuavaNexRepository

suspend fun saveMacchinaFromValues(
    repository: QuavaNexRepository,
    id: Long?,
    values: Map<String, String>
) {
    repository.saveMacchina(
        Macchina(
            id = id ?: 0L,
            codice = values.text("codice"),
            nome = values.text("nome"),
            tipo = values.text("tipo"),
            impianto = values.text("impianto"),
            stato = values.text("stato").ifBlank { "OK" },
            note = values.text("note"),
            updatedAt = 0L
        )
    )
}
