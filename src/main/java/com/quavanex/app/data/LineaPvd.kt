/*
 * Room entity for table linee_pvd; an id of 0 lets Room generate the key on insert.
 */
package com.quavanex.app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "linee_pvd")
data class LineaPvd(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val nome: String,
    val note: String = "",
    val updatedAt: Long
)
