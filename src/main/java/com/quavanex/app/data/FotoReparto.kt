/*
 * Room entity for table foto_reparto, holding a named photo's file path, optional note and
 * timestamps.
 */
package com.quavanex.app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "foto_reparto")
data class FotoReparto(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val nome: String,
    val note: String = "",
    val filePath: String,
    val createdAt: Long,
    val updatedAt: Long
)
