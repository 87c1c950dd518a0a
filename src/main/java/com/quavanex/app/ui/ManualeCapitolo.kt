package com.quavanex.app.ui

/**
 * Modello dati (interno) di un capitolo del manuale.
 */
internal data class ManualeCapitolo(
    val id: String,
    val titolo: String,
    val sottotitolo: String,
    val corpo: String
)
