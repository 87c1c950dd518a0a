/*
 * Room entity for one row of the aggiunte table, with every column non-null.
 */
package com.quavanex.app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id of 0 makes SQLite generate the key on insert.
 */
@Entity(tableName = "aggiunte")
data class AggiuntaProdotto(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val data: String,
    val vascaId: Long,
    val vascaEtichetta: String,
    val prodotto: String,
    val quantita: String,
    val unita: String,
    val note: String,
    val motivo: String = "",
    val operatore: String = "",
    val updatedAt: Long,
)
