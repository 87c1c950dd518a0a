/*
 * Describes one row of the vasche table, with every measurement kept as text; only the key and
 * updatedAt are numbers.
 */
package com.quavanex.app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Leaving id at its default 0 makes the database assign a new key on insert.
 */
@Entity(tableName = "vasche")
data class Vasca(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val codice: String,
    val nome: String,
    val temperatura: String,
    val ph: String,
    val livello: String,
    val stato: String,
    val note: String,
    val tipoBagno: String = "",
    val posizione: String = "",
    val capacita: String = "",
    val impianto: String = "",
    val documentiNote: String = "",
    val updatedAt: Long,
)
