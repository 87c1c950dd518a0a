/*
 * Assembles a ConsegnaOro from the form values plus a declared weight and a state supplied by the
 * caller, then saves it through the repository when invoked.
 */
package com.quavanex.app.ui

import com.quavanex.app.data.ConsegnaOro
import com.quavanex.app.data.QuavaNexRepository

class ConsegnaSaveAction(
    private val repository: QuavaNexRepository,
    private val id: Long?,
    private val values: Map<String, String>,
    private val pesoDichiarato: String,
    private val stato: String,
) {
    suspend operator fun invoke() {
        // Net weight is read up front so it can fall back to the declared weight: a blank or
        // whitespace-only pesoNetto with pesoDichiarato "12.5" stores "12.5" in both grammi and
        // pesoNetto.
        val pesoNetto = values.text("pesoNetto")
        // A null id is sent as 0, and updatedAt is always passed as 0 from here.
        repository.saveConsegna(
            ConsegnaOro(
                id = id ?: 0,
                data = values.text("data"),
                cliente = values.text("cliente"),
                lotto = values.text("lotto"),
                grammi = pesoDichiarato,
                carati = values.text("carati"),
                stato = stato,
                note = values.text("note"),
                firma = values.text("firma"),
                ora = values.text("ora"),
                documento = values.text("documento"),
                riferimento = values.text("riferimento"),
                operatore = values.text("operatore"),
                tipoMateriale = values.text("tipoMateriale"),
                pesoLordo = values.text("pesoLordo"),
                tara = values.text("tara"),
                pesoNetto = pesoNetto.ifBlank { pesoDichiarato },
                pesoRecuperato = values.text("pesoRecuperato"),
                pesoConsumato = values.text("pesoConsumato"),
                verifica = values.text("verifica"),
                documentiNote = values.text("documentiNote"),
                tracciabilita = values.text("tracciabilita"),
                updatedAt = 0L,
            ),
        )
    }
}
