/*
 * Room entity for the table utenti. attivo is stored as text, and the row keeps only updatedAt.
 */
package com.quavanex.app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "utenti")
data class Utente(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val nome: String,
    val ruolo: String,
    val telefono: String,
    val attivo: String,
    val note: String,
    val updatedAt: Long
)
