/*
 * Room entity for the table schemi_file. Each row names a stored file by filePath and mimeType and
 * points to a schemi_cartelle row through cartellaId.
 */
package com.quavanex.app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "schemi_file")
data class SchemaFile(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val cartellaId: Long,
    val nome: String,
    val mimeType: String = "",
    val filePath: String,
    val createdAt: Long,
    val updatedAt: Long
)
