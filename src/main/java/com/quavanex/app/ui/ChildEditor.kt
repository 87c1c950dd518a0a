/*
 * Models which child-record editor is open, with one variant per record type and each variant
 * carrying a nullable record.
 */
package com.quavanex.app.ui

import com.quavanex.app.data.AggiuntaProdotto
import com.quavanex.app.data.AnalisiVasca
import com.quavanex.app.data.ControlloVasca
import com.quavanex.app.data.Manutenzione
import com.quavanex.app.data.ParametroVasca

/**
 * Because the class is sealed, a when expression over it needs no else branch, and adding a
 * variant breaks such expressions until they handle it.
 */
internal sealed class ChildEditor {
    data class EditParametro(val item: ParametroVasca?) : ChildEditor()
    data class EditAggiunta(val item: AggiuntaProdotto?) : ChildEditor()
    data class EditControllo(val item: ControlloVasca?) : ChildEditor()
    data class EditManutenzione(val item: Manutenzione?) : ChildEditor()
    data class EditAnalisi(val item: AnalisiVasca?) : ChildEditor()
}
