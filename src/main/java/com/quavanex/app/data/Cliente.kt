/*
 * Defines one client row of the Room table clienti.
 */
package com.quavanex.app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Leaving id at its default 0 lets Room assign a new key when inserted.
 */
@Entity(tableName = "clienti")
data class Cliente(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val nome: String,
    val telefono: String,
    val email: String,
    val indirizzo: String,
    val note: String,
    val lineeGalvanica: String = "",
    val lineePvd: String = "",
    val lineeSiti: String = "",
    val impiantiIds: String = "",
    val manutenzioniIds: String = "",
    val updatedAt: Long
)
