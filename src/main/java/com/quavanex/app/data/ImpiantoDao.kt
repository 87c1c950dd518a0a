/*
 * Room contract for impianti: observeAll streams rows sorted by codice ignoring case, getAll reads
 * once with no sort, and insert returns the row id.
 */
package com.quavanex.app.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface ImpiantoDao {
    @Query("SELECT * FROM impianti ORDER BY codice COLLATE NOCASE")
    fun observeAll(): Flow<List<Impianto>>

    @Query("SELECT * FROM impianti")
    suspend fun getAll(): List<Impianto>

    /**
     * With REPLACE, inserting an Impianto whose id already exists removes the old row and writes
     * this one in its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: Impianto): Long

    @Update
    suspend fun update(item: Impianto)

    @Query("DELETE FROM impianti WHERE id = :id")
    suspend fun deleteById(id: Long)
}
