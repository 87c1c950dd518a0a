/*
 * Room entity for the impianti table; an id of 0 lets the database assign the key, and both linea
 * fields default to empty text.
 */
package com.quavanex.app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "impianti")
data class Impianto(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val codice: String,
    val nome: String,
    val tipo: String,
    val ubicazione: String,
    val note: String,
    val lineaGalvanica: String = "",
    val lineaPvd: String = "",
    val updatedAt: Long
)
