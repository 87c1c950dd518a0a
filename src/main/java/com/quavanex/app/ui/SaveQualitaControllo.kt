/*
 * Builds a ControlloQualita from form values and saves it, using id 0L when id is null.
 */
package com.quavanex.app.ui

import com.quavanex.app.data.ControlloQualita
import com.quavanex.app.data.QuavaNexRepository

suspend fun saveQualitaControllo(
    repository: QuavaNexRepository,
    id: Long?,
    values: Map<String, String>
) {
    // Each field is read with values.text. A blank controllo, esito or tipoRegistro defaults to
    // Spessore, Conforme or Controllo, while the other fields may stay blank. The last constructor
    // argument is passed positionally as 0L.
    repository.saveControllo(
        ControlloQualita(
            id = id ?: 0L,
            data = values.text("data"),
            riferimento = values.text("riferimento"),
            controllo = values.text("controllo").ifBlank { "Spessore" },
            esito = values.text("esito").ifBlank { "Conforme" },
            dettaglio = values.text("dettaglio"),
            note = values.text("note"),
            tipoRegistro = values.text("tipoRegistro").ifBlank { "Controllo" },
            lotto = values.text("lotto"),
            campione = values.text("campione"),
            certificato = values.text("certificato"),
            tracciabilita = values.text("tracciabilita"),
            0L
        )
    )
}
