/*
 * Builds a CicloPvd from form fields and the selected recipe, fills blank fields with defaults,
 * and saves it through the repository.
 */
package com.quavanex.app.ui

import com.quavanex.app.data.CicloPvd
import com.quavanex.app.data.QuavaNexRepository
import com.quavanex.app.data.ProcessoPvd

internal suspend fun savePvdCiclo(
    repo: QuavaNexRepository,
    id: Long?,
    f: Map<String, String>,
    ricettaId: Long,
    ricettaVoce: String,
    lineaId: String,
    ricetta: ProcessoPvd?,
) {
    repo.saveCicloPvd(
        CicloPvd(
            id = id ?: 0,
            data = f.text("data"),
            macchina = f.text("macchina"),
            ricettaId = ricettaId,
            ricettaEtichetta = ricettaVoce.substringAfter('|').ifBlank { ricetta?.let(::pvdTitle).orEmpty() },
            revisioneApplicata = f.text("revisioneApplicata").ifBlank { ricetta?.revisione.orEmpty().ifBlank { "1" } },
            stato = f.text("stato").ifBlank { "Programmato" },
            esito = f.text("esito").ifBlank { "Da verificare" },
            setpoint = f.text("setpoint"),
            valoriMacchina = f.text("valoriMacchina"),
            risultati = f.text("risultati"),
            note = f.text("note"),
            linea = lineaId,
            updatedAt = 0L,
        ),
    )
}
