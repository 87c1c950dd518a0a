package com.quavanex.app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id of 0 makes insert assign a new row key.
 */
@Entity(tableName = "materiali")
data class Materiale(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val codice: String,
    val nome: String,
    val categoria: String,
    val unita: String,
    val note: String,
    val scortaMinima: String = "",
    val ubicazione: String = "",
    val giacenzaIniziale: String = "",
    val updatedAt: Long
)
