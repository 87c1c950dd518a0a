/*
 * Maps one row of the Room table consegne_oro, where every field except the keys id and updatedAt
 * is held as text.
 */
package com.quavanex.app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Keeping id at its default 0L lets Room assign a fresh key on insert; weights such as grammi or
 * pesoNetto stay strings, so the database never sorts or sums them as numbers.
 */
@Entity(tableName = "consegne_oro")
data class ConsegnaOro(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    val data: String,
    val cliente: String,
    val lotto: String,
    val grammi: String,
    val carati: String,
    val stato: String,
    val note: String,
    val firma: String = "",
    val ora: String = "",
    val documento: String = "",
    val riferimento: String = "",
    val operatore: String = "",
    val tipoMateriale: String = "",
    val pesoLordo: String = "",
    val tara: String = "",
    val pesoNetto: String = "",
    val pesoRecuperato: String = "",
    val pesoConsumato: String = "",
    val verifica: String = "",
    val documentiNote: String = "",
    val tracciabilita: String = "",
    val updatedAt: Long
)
