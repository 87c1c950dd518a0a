package com.quavanex.app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Volume di soluzione (litri) registrato per una vasca in una data.
 */
@Entity(tableName = "volumi")
data class VolumeVasca(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val data: String,
    val vascaId: Long,
    val vascaEtichetta: String,
    val litri: String,
    val note: String,
    val updatedAt: Long
)
