/*
 * Function object that marks a cartella as pending deletion by storing it in the shared
 * confirmDeleteCartella state.
 */
package com.quavanex.app.ui

import androidx.compose.runtime.MutableState
import com.quavanex.app.data.SchemaCartella

class ConfirmDeleteAction(
    private val cartella: SchemaCartella,
    private val confirmDeleteCartella: MutableState<SchemaCartella?>
) : () -> Unit {
    override fun invoke() {
        confirmDeleteCartella.value = cartella
    }
}
