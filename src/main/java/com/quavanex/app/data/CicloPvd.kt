package com.quavanex.app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Ciclo PVD / condizioni di processo */
@Entity(tableName = "cicli_pvd")
data class CicloPvd(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val data: String,
    val macchina: String,
    val ricettaId: Long,
    val ricettaEtichetta: String,
    val revisioneApplicata: String,
    val stato: String,
    val esito: String,
    val setpoint: String,
    val valoriMacchina: String,
    val risultati: String,
    val note: String,
    val linea: String = "PVD 1",
    val updatedAt: Long
)
