/*
 * Room entity for one row of registro_attivita, an action log. Leaving id at 0 lets SQLite assign
 * the key.
 */
package com.quavanex.app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "registro_attivita")
data class RegistroAttivita(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val dataOra: String,
    val utente: String,
    val ruolo: String,
    val modulo: String,
    val azione: String,
    val dettaglio: String,
    val updatedAt: Long
)
