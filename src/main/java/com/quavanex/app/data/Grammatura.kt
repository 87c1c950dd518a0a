/*
 * Room entity for the grammature table: each row has an auto-assigned id, free-text fields and a
 * numeric updatedAt.
 */
package com.quavanex.app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "grammature")
data class Grammatura(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val data: String,
    val riferimento: String,
    val grammi: String,
    val micron: String,
    val note: String,
    val updatedAt: Long
)
