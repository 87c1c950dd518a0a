package com.quavanex.app.ui

import androidx.compose.runtime.MutableState
import com.quavanex.app.data.LineaVerniciatura
import com.quavanex.app.data.QuavaNexRepository
import com.quavanex.app.data.replaceLeadingName

internal suspend fun saveLineaVerniciaturaAction(
    item: LineaVerniciatura?,
    nome: String,
    values: Map<String, String>,
    repository: QuavaNexRepository,
    oldNome: String,
    createNew: MutableState<Boolean>,
    editor: MutableState<LineaVerniciatura?>,
    openId: MutableState<Long>,
) {
    val saved = LineaVerniciatura(id = item?.id ?: 0L, nome = nome, tipoVerniciatura = values["tipoVerniciatura"].orEmpty().trim(), note = values["note"].orEmpty().trim(), 0L)
    val savedId = repository.saveLineaVerniciatura(saved)
    // A renamed line carries its new name over to its maintenances
    if (item != null && oldNome.isNotBlank() && oldNome != nome) {
        // Matched by the old name. The leading name in impianto is replaced: "L1 · Polvere"
        // renamed to "L2" becomes "L2 · Polvere".
        repository.manutenzioniPerVerniciatura(oldNome).forEach { manutenzione ->
            repository.saveManutenzione(
                manutenzione.copy(
                    impianto = manutenzione.impianto.replaceLeadingName(oldNome, nome),
                    lineaVerniciatura = nome,
                ),
            )
        }
    }
    createNew.value = false
    editor.value = null
    // Reopens the line under the id returned by the save, which also covers a newly created line.
    openId.value = savedId
}
