/*
 * Builds an AggiuntaProdotto from the form values and the chosen vasca, then hands it to the
 * repository to save when invoked.
 */
package com.quavanex.app.ui

import com.quavanex.app.data.AggiuntaProdotto
import com.quavanex.app.data.QuavaNexRepository

class AggiuntaSaveAction(
    private val repository: QuavaNexRepository,
    private val id: Long?,
    private val values: Map<String, String>,
    private val vascaId: Long,
    private val raw: String,
) {
    suspend operator fun invoke() {
        // A null id is sent as 0. The vasca label is whatever follows the first '|' in raw, so
        // "7|Vasca nord" gives "Vasca nord", while a raw with no '|' is kept whole.
        repository.saveAggiunta(
            AggiuntaProdotto(
                id = id ?: 0,
                data = values.text("data"),
                vascaId = vascaId,
                vascaEtichetta = raw.substringAfter('|'),
                prodotto = values.text("prodotto"),
                quantita = values.text("quantita"),
                unita = values.text("unita"),
                note = values.text("note"),
                motivo = values.text("motivo"),
                operatore = values.text("operatore"),
                updatedAt = 0L,
            ),
        )
    }
}
