package com.quavanex.app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * alertMinuti is text: minutes before data/ora at which the alert fires; blank means no alert.
 */
@Entity(tableName = "appuntamenti")
data class Appuntamento(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val data: String,
    val ora: String,
    val titolo: String,
    val riferimento: String,
    val note: String,
    val alertMinuti: String = "15",
    val tipo: String = "appuntamento",
    val stato: String = "Programmata",
    val updatedAt: Long
)
