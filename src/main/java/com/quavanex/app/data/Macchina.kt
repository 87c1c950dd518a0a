/*
 * Room entity for table macchine; unlike the line entities, every field except id must be
 * supplied, with no empty defaults.
 */
package com.quavanex.app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "macchine")
data class Macchina(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val codice: String,
    val nome: String,
    val tipo: String,
    val impianto: String,
    val stato: String,
    val note: String,
    val updatedAt: Long
)
