/*
 * Room DAO for collaudi_impianto. observeAll emits rows sorted descending by the data text, and
 * getAll returns them in no guaranteed order. insert replaces any row it conflicts with and
 * returns the row id.
 */
package com.quavanex.app.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface CollaudoImpiantoDao {
    @Query("SELECT * FROM collaudi_impianto ORDER BY data DESC")
    fun observeAll(): Flow<List<CollaudoImpianto>>

    @Query("SELECT * FROM collaudi_impianto")
    suspend fun getAll(): List<CollaudoImpianto>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: CollaudoImpianto): Long

    @Update
    suspend fun update(item: CollaudoImpianto)

    @Query("DELETE FROM collaudi_impianto WHERE id = :id")
    suspend fun deleteById(id: Long)
}
