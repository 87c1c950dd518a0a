package com.quavanex.app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Leave id at 0 for a new row: insert turns 0 into NULL so SQLite assigns the key.
 */
@Entity(tableName = "pezzi_sito")
data class PezzoSito(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val data: String,
    val sitoNome: String,      // nome del sito
    val pezzo: String,         // nome del pezzo utilizzato
    val quantita: String = "", // quantità (testo libero)
    val unita: String = "pz",  // unità di misura
    val intervento: String = "", // descrizione intervento
    val manutenzioneId: Long = 0, // manutenzione collegata
    val note: String = "",
    val updatedAt: Long,
)
