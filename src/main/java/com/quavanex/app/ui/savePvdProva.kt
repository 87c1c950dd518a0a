/*
 * Builds a ProvaPvd from form text fields and saves it through the repository.
 */
package com.quavanex.app.ui

import com.quavanex.app.data.QuavaNexRepository
import com.quavanex.app.data.ProvaPvd

/**
 * A null id is passed as 0. A blank approvazione becomes "Da verificare".
 */
internal suspend fun savePvdProva(
    repo: QuavaNexRepository,
    id: Long?,
    f: Map<String, String>,
) {
    // Apart from approvazione, every form field is copied without a default. updatedAt is passed
    // as 0L.
    repo.saveProvaPvd(
        ProvaPvd(
            id = id ?: 0,
            data = f.text("data"),
            riferimento = f.text("riferimento"),
            campione = f.text("campione"),
            spessore = f.text("spessore"),
            coloreOttenuto = f.text("coloreOttenuto"),
            difetti = f.text("difetti"),
            approvazione = f.text("approvazione").ifBlank { "Da verificare" },
            note = f.text("note"),
            updatedAt = 0L,
        ),
    )
}
