/*
 * A callable that takes a RicettaNotaEntry and passes it to startEditNota, together with the ink
 * state and the six MutableState references given at construction.
 */
package com.quavanex.app.ui

import androidx.compose.runtime.MutableState

internal class PvdSchedaNotaEditA(private val noteInk: SignatureState, private val editingNotaId: MutableState<String>, private val noteTyped: MutableState<String>, private val noteMode: MutableState<RicettaNoteMode>, private val tab: MutableState<String>, private val error: MutableState<String>, private val savedOk: MutableState<Boolean>) : (RicettaNotaEntry) -> Unit {
    /**
     * The class keeps no state of its own, so each invocation works on the same shared state
     * holders.
     */
    override fun invoke(entry: RicettaNotaEntry) = startEditNota(noteInk, editingNotaId, noteTyped, noteMode, tab, error, savedOk, entry)
}
