/*
 * Room entity for one row of parametri_vasca. It holds a tank reference (vascaId, vascaEtichetta),
 * text-valued measurement fields with limits, and a numeric updatedAt.
 */
package com.quavanex.app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "parametri_vasca")
data class ParametroVasca(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val vascaId: Long,
    val vascaEtichetta: String,
    val nome: String,
    val valore: String,
    val unita: String,
    val limiteMin: String,
    val limiteMax: String,
    val metodo: String,
    val origine: String,
    val note: String,
    val updatedAt: Long,
)
