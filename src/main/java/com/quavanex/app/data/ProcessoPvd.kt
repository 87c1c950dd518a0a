/*
 * Defines one Room table, processi_pvd, whose rows are immutable data-class records holding nearly
 * all values as text columns, apart from a generated Long key, a Long derivataDaId reference and a
 * Long updatedAt timestamp.
 */
package com.quavanex.app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With autoGenerate, leaving id at 0 lets Room assign a fresh key on insert. Every field from
 * numero onward has a default except updatedAt, so a row can be built from the core fields plus
 * updatedAt, which must be passed explicitly. Because all properties are val, changing a value
 * means creating a new instance, for example with copy().
 */
@Entity(tableName = "processi_pvd")
data class ProcessoPvd(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val data: String,
    val ciclo: String,
    val parametri: String,
    val ricetta: String,
    val controllo: String,
    val stato: String,
    val gas: String,
    val temperatura: String,
    val tempo: String,
    val pressione: String,
    val spessore: String,
    val note: String,
    val numero: String = "",
    val target: String = "",
    val colore: String = "",
    val griglia: String = "",
    val nome: String = "",
    val famiglia: String = "",
    val macchina: String = "",
    val revisione: String = "",
    val responsabile: String = "",
    val statoRicetta: String = "",
    val materiali: String = "",
    val stratiJson: String = "",
    val fasiParametri: String = "",
    val valoriMacchina: String = "",
    val spessoreObiettivo: String = "",
    val spessoreMisurato: String = "",
    val adesione: String = "",
    val conformita: String = "",
    val lotto: String = "",
    val fotoNote: String = "",
    val revisioneAutore: String = "",
    val revisioneData: String = "",
    val revisioneMotivo: String = "",
    val approvazione: String = "",
    val linea: String = "PVD 1",
    val derivataDa: String = "",
    val derivataDaId: Long = 0,
    val updatedAt: Long
)
