/*
 * Orders PvdStrato values by ordine, ascending, using compareValues.
 */
package com.quavanex.app.ui

class PvdStratoOrdineComparator : Comparator<PvdStrato> {
    override fun compare(a: PvdStrato, b: PvdStrato): Int = compareValues(a.ordine, b.ordine)
}
