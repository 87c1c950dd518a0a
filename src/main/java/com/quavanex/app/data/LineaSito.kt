/*
 * Room entity for table linee_siti; every text field except nome defaults to empty, and an id of 0
 * lets Room generate the key.
 */
package com.quavanex.app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "linee_siti")
data class LineaSito(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val nome: String,
    val tipo: String = "",
    val indirizzo: String = "",
    val referente: String = "",
    val telefono: String = "",
    val note: String = "",
    val updatedAt: Long
)
