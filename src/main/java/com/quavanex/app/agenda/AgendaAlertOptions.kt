/*
 * Pairs alert choices, as minute-offset strings, with labels; a blank value schedules nothing.
 */
package com.quavanex.app.agenda

val AgendaAlertOptions = listOf(
    "" to "Nessuna notifica",
    "0" to "All'ora indicata",
    "5" to "5 minuti prima",
    "15" to "15 minuti prima",
    "30" to "30 minuti prima",
    "60" to "1 ora prima",
    "120" to "2 ore prima"
)
