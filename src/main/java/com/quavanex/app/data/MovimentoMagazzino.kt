/*
 * One row of table movimenti_magazzino. Every field is non-null, quantita is kept as text, and an
 * id of 0 lets the database assign a key on insert.
 */
package com.quavanex.app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "movimenti_magazzino")
data class MovimentoMagazzino(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    val data: String,
    val tipo: String,
    val materialeId: Long,
    val materialeEtichetta: String,
    val quantita: String,
    val unita: String,
    val lotto: String,
    val ubicazione: String,
    val riferimento: String,
    val note: String,
    val updatedAt: Long
)
