/*
 * Room entity for table controlli_vasca: one row per check, linked to a vascaId.
 */
package com.quavanex.app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "controlli_vasca")
data class ControlloVasca(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val vascaId: Long,
    val vascaEtichetta: String,
    val data: String,
    val operatore: String,
    val risultati: String,
    val prossima: String,
    val esito: String,
    val note: String,
    val updatedAt: Long
)
