/*
 * Function object that, when invoked, launches a coroutine on the given scope to clear one
 * cartella's association with the focused impianto and lines, save the result and post a status
 * message.
 */
package com.quavanex.app.ui

import androidx.compose.runtime.MutableState
import com.quavanex.app.data.QuavaNexRepository
import com.quavanex.app.data.SchemaCartella
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ClearCartellaLinkAction(
    private val scope: CoroutineScope,
    private val repository: QuavaNexRepository,
    private val cartella: SchemaCartella,
    private val focusImpiantoId: Long,
    private val focusLineaGalvanica: String,
    private val focusLineaPvd: String,
    private val statusMsg: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            // Drops the link between the folder and the focused plant/line
            val updated = cartella.clearAssociation(
                impiantoId = focusImpiantoId,
                lineaGalvanica = focusLineaGalvanica,
                lineaPvd = focusLineaPvd
            )
            repository.saveSchemaCartella(updated)
            // Set only after the save returns; if it throws, statusMsg keeps its previous value.
            statusMsg.value = "Tolto il collegamento di «${cartella.nome}»."
        }
    }
}
