/*
 * Plain checks of the PVD grid and layer helpers with no screen involved, where griglia builds the
 * JSON input.
 */
package com.quavanex.app.ui

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.quavanex.app.data.normalizePvdGriglia
import com.quavanex.app.data.pvdPassiConteggio
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** The grid keeps 15 to 30 steps (P-1…P-15, up to P-30); layers follow their ordine. */
@RunWith(AndroidJUnit4::class)
class PvdRulesTest {
    /**
     * Builds n objects whose fase runs from F1 to Fn.
     */
    private fun griglia(n: Int) = JSONArray((1..n).map { org.json.JSONObject().put("fase", "F$it") }).toString()

    @Test
    fun grigliaDa15A30Passi() {
        // Empty text and 8 steps count as 15, 20 stays 20, and 42 caps at 30.
        assertEquals(listOf(15, 15, 20, 30), listOf("", griglia(8), griglia(20), griglia(42)).map(::pvdPassiConteggio))
        // Empty text and text that is not JSON come back unchanged.
        assertEquals("" to "non json", normalizePvdGriglia("") to normalizePvdGriglia("non json"))
        val corta = JSONArray(normalizePvdGriglia(griglia(10)))
        // A 10-step grid pads to 15; F10 stays at index 9, and the added steps are empty objects.
        assertEquals(listOf(15, "F10", 0), listOf(corta.length(), corta.getJSONObject(9).getString("fase"), corta.getJSONObject(14).length()))
        // 35 steps are cut to 30, keeping F30 last.
        assertEquals(30 to "F30", JSONArray(normalizePvdGriglia(griglia(35))).let { it.length() to it.getJSONObject(29).getString("fase") })
        // A grid already in range comes back as the same string.
        assertEquals(griglia(20), normalizePvdGriglia(griglia(20)))
    }

    @Test
    fun stratiInOrdine() {
        val raw = """[{"ordine":3,"materiale":"C"},{"ordine":1,"materiale":"A"},{"ordine":2,"materiale":"B"}]"""
        // Decoding sorts the layers by ordine, not by their array order.
        assertEquals(listOf("A", "B", "C"), decodePvdStrati(raw).map { it.materiale })
        assertEquals(listOf(1, 3), listOf(PvdStrato(3, "", "", "", "", ""), PvdStrato(1, "", "", "", "", "")).sortedWith(PvdStratoOrdineComparator()).map { it.ordine })
    }
}
