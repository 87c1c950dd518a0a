/*
 * Immutable record for one layer: an integer order plus five text fields.
 */
package com.quavanex.app.ui

data class PvdStrato(
    val ordine: Int,
    val materiale: String,
    val funzione : String,
    val parametri: String,
    val durata   : String,
    val criterio : String,
)
