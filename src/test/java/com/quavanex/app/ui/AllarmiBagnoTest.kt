/*
 * Unit-tests vascheInAllarme without an Android runtime. It uses one vasca with one pH parameter
 * limited to 4 to 5,5, and a fixed day, 10/03/2025. motivi flattens the reasons of every vasca
 * returned, so each assertion reads as the list of alarm texts.
 */
package com.quavanex.app.ui

import com.quavanex.app.data.AnalisiVasca
import com.quavanex.app.data.ControlloVasca
import com.quavanex.app.data.ParametroVasca
import com.quavanex.app.data.Vasca
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test

class AllarmiBagnoTest {
    private val vasca = Vasca(1, "V1", "Nichel", "", "", "", "Attiva", "", updatedAt = 0)
    /**
     * The limits are strings "4" and "5,5", so both comma and dot decimals must be read (6.1
     * below).
     */
    private val ph = ParametroVasca(1, 1, "V1", "pH", "", "", "4", "5,5", "", "Manuale", "", 0)
    private val oggi = LocalDate.of(2025, 3, 10)

    private fun controllo(id: Long, data: String, risultati: String, prossima: String = "") =
        ControlloVasca(id, 1, "V1", data, "", risultati, prossima, "OK", "", 0)

    private fun motivi(controlli: List<ControlloVasca>, analisi: List<AnalisiVasca> = emptyList()) =
        vascheInAllarme(listOf(vasca), listOf(ph), controlli, analisi, oggi).flatMap { it.motivi }

    @Test
    fun latestReadingsOutsideLimitsAndOverdueControlsAreAlarms() {
        // Inside the limits (an older reading out of range no longer counts) and not yet due.
        assertEquals(emptyList<String>(), motivi(listOf(controllo(1, "01/03/2025", "pH 3"), controllo(2, "05/03/2025", "Temperatura 50; PH: 4,8", "10/03/2025"))))
        assertEquals(listOf("pH 3,9 sotto il minimo 4 (controllo 05/03/2025)"), motivi(listOf(controllo(2, "05/03/2025", "pH 3,9"))))
        // Analysis readings count too: 6.1 is above 5,5, and the reason names the source kind and
        // its date.
        assertEquals(
            listOf("pH 6.1 sopra il massimo 5,5 (analisi 02/03/2025)"),
            motivi(emptyList(), listOf(AnalisiVasca(1, 1, "V1", "02/03/2025", "Lab", "Nichel 60\npH 6.1", "", 0))),
        )
        // Due 09/03, one day before oggi, so the control is overdue; pH 5 is within limits, so
        // this is the only reason.
        assertEquals(listOf("Controllo scaduto il 09/03/2025"), motivi(listOf(controllo(2, "05/03/2025", "pH 5", "09/03/2025"))))
    }
}
