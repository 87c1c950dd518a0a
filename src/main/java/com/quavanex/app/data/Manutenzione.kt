/*
 * Describes one Room row of the manutenzioni table, with text and number columns; most columns
 * have defaults, so callers may leave them out.
 */
package com.quavanex.app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With autoGenerate, Room assigns id on insert when it is 0; updatedAt has no default and must
 * always be passed.
 */
@Entity(tableName = "manutenzioni")
data class Manutenzione(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val data: String,
    val impianto: String,
    val intervento: String,
    val stato: String,
    val prossima: String,
    val note: String,
    val tipo: String = "Ordinaria",
    val lineaPvd: String = "",
    val lineaGalvanica: String = "",
    val numeroVasca: String = "",
    val tipoVasca: String = "",
    val lineaVerniciatura: String = "",
    val lineaSito: String = "",
    val clienteId: Long = 0,
    val impiantoId: Long = 0,
    val alertMinuti: String = "0",
    val updatedAt: Long
)
