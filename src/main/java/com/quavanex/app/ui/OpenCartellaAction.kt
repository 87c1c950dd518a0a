/*
 * Function object that opens a cartella by writing its id into the shared openCartellaId state.
 */
package com.quavanex.app.ui

import androidx.compose.runtime.MutableState
import com.quavanex.app.data.SchemaCartella

class OpenCartellaAction(
    private val cartella: SchemaCartella,
    private val openCartellaId: MutableState<Long?>
) : () -> Unit {
    override fun invoke() {
        openCartellaId.value = cartella.id
    }
}
