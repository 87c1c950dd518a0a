/*
 * Describes one row of the Room table schemi_cartelle, which holds a name, notes, an impiantoId,
 * two line names and creation and update timestamps, with an id that Room generates on insert.
 */
package com.quavanex.app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "schemi_cartelle")
data class SchemaCartella(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val nome: String,
    val note: String = "",
    val impiantoId: Long = 0,
    val lineaGalvanica: String = "",
    val lineaPvd: String = "",
    val createdAt: Long,
    val updatedAt: Long
)
