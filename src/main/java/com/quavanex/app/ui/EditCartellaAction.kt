/*
 * Function object that selects a cartella for editing by storing it in the shared editCartella
 * state.
 */
package com.quavanex.app.ui

import androidx.compose.runtime.MutableState
import com.quavanex.app.data.SchemaCartella

class EditCartellaAction(
    private val cartella: SchemaCartella,
    private val editCartella: MutableState<SchemaCartella?>
) : () -> Unit {
    override fun invoke() {
        editCartella.value = cartella
    }
}
