/*
 * Describes one row of the note_reparto table; an id of 0 means no id has been assigned yet, so
 * inserting it gets a new generated one.
 */
package com.quavanex.app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "note_reparto")
data class Nota(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    val data: String,
    val ora: String = "",
    val dove: String = "",
    val titolo: String,
    val testo: String,
    val clienteId: Long = 0L,
    val impiantoId: Long = 0L,
    val lineaGalvanica: String = "",
    val lineaPvd: String = "",
    val updatedAt: Long
)
