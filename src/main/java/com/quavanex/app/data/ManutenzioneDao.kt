/*
 * Room generates the code for these queries on the manutenzioni table: reads in descending data
 * order, a lookup by id, insert, update and delete by id.
 */
package com.quavanex.app.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface ManutenzioneDao {
    /**
     * The sort compares data as text; the Flow emits again after each change to the table.
     */
    @Query("SELECT * FROM manutenzioni ORDER BY data DESC")
    fun observeAll(): Flow<List<Manutenzione>>

    @Query("SELECT * FROM manutenzioni ORDER BY data DESC")
    suspend fun getAll(): List<Manutenzione>

    /**
     * REPLACE overwrites any row with the same id and returns the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: Manutenzione): Long

    @Query("SELECT * FROM manutenzioni WHERE id = :id")
    suspend fun getById(id: Long): Manutenzione?

    @androidx.room.Update
    suspend fun update(item: Manutenzione)

    @Query("DELETE FROM manutenzioni WHERE id = :id")
    suspend fun deleteById(id: Long)
}
