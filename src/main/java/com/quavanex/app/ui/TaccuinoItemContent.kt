/*
 * Builds the row for one list index: it looks up the note, resolves its client name and plant
 * label from the id maps, and passes TaccuinoRow two click handlers. The edit handler puts the
 * note into the shared editor states and opens the editor; the delete handler either marks the
 * note as pending deletion or raises the denial flag, depending on allowDelete.
 */
package com.quavanex.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.quavanex.app.data.Cliente
import com.quavanex.app.data.Impianto
import com.quavanex.app.data.Nota

// Renders one note of the notebook list, with its client and plant labels.
internal class TaccuinoItemContent(
    private val items: List<Nota>,
    private val clientiById: Map<Long, Cliente>,
    private val impiantiById: Map<Long, Impianto>,
    private val allowDelete: Boolean,
    private val editorItem: MutableState<Nota?>,
    private val editorOpen: MutableState<Boolean>,
    private val denyDelete: MutableState<Boolean>,
    private val pendingDelete: MutableState<Nota?>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val nota = items[index]
        // A note whose client or plant id has no entry in its map gets a null label.
        val cliente = clientiById[nota.clienteId]
        val impianto = impiantiById[nota.impiantoId]
        TaccuinoRow(
            nota,
            cliente?.nome,
            impianto?.labelCliente(),
            remember(nota) {
                {
                    editorItem.value = nota
                    editorOpen.value = true
                }
            },
            remember(allowDelete, nota) {
                {
                    if (allowDelete) pendingDelete.value = nota
                    else denyDelete.value = true
                }
            },
        )
    }
}
