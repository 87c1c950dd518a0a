/*
 * Room entity for the analisi_vasca table, with every column non-null.
 */
package com.quavanex.app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id of 0 gets a generated key on insert.
 */
@Entity(tableName = "analisi_vasca")
data class AnalisiVasca(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val vascaId: Long,
    val vascaEtichetta: String,
    val data: String,
    val laboratorio: String,
    val risultati: String,
    val note: String,
    val updatedAt: Long,
)
