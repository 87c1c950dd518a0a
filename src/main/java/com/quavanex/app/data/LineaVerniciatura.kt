/*
 * Room entity for table linee_verniciatura; tipoVerniciatura and note default to empty, and an id
 * of 0 lets Room generate the key.
 */
package com.quavanex.app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "linee_verniciatura")
data class LineaVerniciatura(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val nome: String,
    val tipoVerniciatura: String = "",
    val note: String = "",
    val updatedAt: Long
)
