/*
 * Builds a Grammatura from a map of text form values and saves it through the repository when
 * invoked. A null id is passed on as 0L. Each field is read with the text helper under its own
 * key. The last constructor argument is always 0L.
 */
package com.quavanex.app.ui

import com.quavanex.app.data.Grammatura
import com.quavanex.app.data.QuavaNexRepository

internal class GrammaturaSaveAction(
    private val repository: QuavaNexRepository,
    private val id: Long?,
    private val values: Map<String, String>
) {
    suspend operator fun invoke() {
        repository.saveGrammatura(
            Grammatura(
                id = id ?: 0L,
                data = values.text("data"),
                riferimento = values.text("riferimento"),
                grammi = values.text("grammi"),
                micron = values.text("micron"),
                note = values.text("note"),
                0L
            )
        )
    }
}
