/*
 * Room entity for the collaudi_impianto table. An id of 0 lets Room generate the key on insert,
 * and every column except data defaults to empty or zero.
 */
package com.quavanex.app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "collaudi_impianto")
data class CollaudoImpianto(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val data: String,
    val impiantoId: Long = 0,
    val impiantoEtichetta: String = "",
    val tipo: String = "",
    val checklistJson: String = "",
    val esito: String = "",
    val operatore: String = "",
    val note: String = "",
    val updatedAt: Long = 0
)
