/*
 * Defines the Room row for table controlli_qualita; an id of 0 lets SQLite assign the key, and
 * five trailing fields have defaults.
 */
package com.quavanex.app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "controlli_qualita")
data class ControlloQualita(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val data: String,
    val riferimento: String,
    val controllo: String,
    val esito: String,
    val dettaglio: String,
    val note: String,
    val tipoRegistro: String = "Controllo",
    val lotto: String = "",
    val campione: String = "",
    val certificato: String = "",
    val tracciabilita: String = "",
    val updatedAt: Long
)
