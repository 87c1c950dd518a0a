package com.quavanex.app.ui

import com.quavanex.app.data.QuavaNexRepository
import com.quavanex.app.data.ProvaPvd

/**
 * A null id is passed as 0. The form key "approvazione" fills esito.
 */
private suspend fun savePvdProva(
    repo: QuavaNexRepository,
    id: Long?,
    f: Map<String, String>,
) {
    repo.saveProvaPvd(
        ProvaPvd(
            id = id ?: 0,
            data = f.text("data"),
            ricettaRiferimento = f.text("riferimento"),
            campioneId = f.text("campione"),
            spessoreColpo = f.text("spessore"),
            coloreOttenuto = f.text("coloreOttenuto"),
            difetti = f.text("difetti"),
            esito = f.text("approvazione").ifBlank { "Da verificare" },
            note = f.text("note"),
            updatedAt = 0L,
        ),
    )
}
