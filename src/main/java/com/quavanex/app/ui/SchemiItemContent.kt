/*
 * Renders one row of a lazy list of SchemaCartella entries, shaped as an item-content function of
 * the item scope and row index. Each call takes the entry at that index, resolves its plant label
 * from the shared impianti state, and builds remembered action objects around caller-owned state
 * holders before passing everything to SchemaCartellaRow.
 */
package com.quavanex.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.quavanex.app.data.Impianto
import com.quavanex.app.data.QuavaNexRepository
import com.quavanex.app.data.SchemaCartella
import kotlinx.coroutines.CoroutineScope

private class SchemiItemContent(
    private val items: List<SchemaCartella>,
    private val allowDelete: Boolean,
    private val hasFocus: Boolean,
    private val coroutineScope: CoroutineScope,
    private val repository: QuavaNexRepository,
    private val focusImpiantoId: Long,
    private val focusLineaGalvanica: String,
    private val focusLineaPvd: String,
    private val impianti: State<List<Impianto>>,
    private val openCartellaIdState: MutableState<Long?>,
    private val editCartellaState: MutableState<SchemaCartella?>,
    private val confirmDeleteCartellaState: MutableState<SchemaCartella?>,
    private val statusMsgState: MutableState<String?>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        // An index outside items throws.
        val cartella = items[index]
        // Linear search by id; when nothing matches, the label below is empty.
        val impianto = impianti.value.firstOrNull { it.id == cartella.impiantoId }
        // A blank nome falls back to codice, e.g. nome " " with codice "A1" gives "A1".
        val impiantoLabel = impianto?.let { it.nome.ifBlank { it.codice } } ?: ""
        // Keyed on cartella, so the action is rebuilt only when the entry changes.
        val onOpen = remember(cartella) {
            OpenCartellaAction(cartella, openCartellaIdState)
        }
        val onEdit = remember(cartella) {
            EditCartellaAction(cartella, editCartellaState)
        }
        val onConfirmDelete = remember(cartella) {
            ConfirmDeleteAction(cartella, confirmDeleteCartellaState)
        }
        // Keyed on every captured value except statusMsgState.
        val onFocusAction = remember(coroutineScope, repository, focusImpiantoId, focusLineaGalvanica, focusLineaPvd, cartella) {
            ClearCartellaLinkAction(
                coroutineScope, repository, cartella, focusImpiantoId, focusLineaGalvanica, focusLineaPvd, statusMsgState
            )
        }
        // Delete is offered only when allowed and no focus is active, so hasFocus true gives
        // false.
        SchemaCartellaRow(
            cartella,
            impiantoLabel,
            allowDelete && !hasFocus,
            hasFocus,
            onOpen,
            onEdit,
            onConfirmDelete,
            onFocusAction
        )
    }
}
