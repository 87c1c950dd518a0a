/*
 * Room entity for the ricette table. Leaving id at 0 lets SQLite assign the key.
 */
package com.quavanex.app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "ricette")
data class Ricetta(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val nome: String,
    val descrizione: String,
    val note: String,
    val updatedAt: Long
)
