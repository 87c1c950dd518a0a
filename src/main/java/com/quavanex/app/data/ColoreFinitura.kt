package com.quavanex.app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * id = 0 tells Room to assign a new key on insert.
 */
@Entity(tableName = "colori_finiture")
data class ColoreFinitura(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val codice: String,
    val nome: String,
    val finitura: String,
    val campione: String,
    val ricetteAssociate: String,
    val macchina: String,
    val versione: String,
    val approvazione: String,
    val fotoNote: String,
    val note: String,
    val updatedAt: Long
)
