/*
 * Room DAO for linee_verniciatura: a live Flow and a one-shot list share one order, and rows are
 * inserted, updated and deleted by id.
 */
package com.quavanex.app.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface LineaVerniciaturaDao {
    /**
     * Ordering by id DESC breaks ties between rows with equal updatedAt, so the list order stays
     * stable.
     */
    @Query("SELECT * FROM linee_verniciatura ORDER BY updatedAt DESC, id DESC")
    fun observeAll(): Flow<List<LineaVerniciatura>>

    @Query("SELECT * FROM linee_verniciatura ORDER BY updatedAt DESC, id DESC")
    suspend fun getAll(): List<LineaVerniciatura>

    /**
     * Returns the generated row id; ABORT makes the insert fail if the id already exists.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(item: LineaVerniciatura): Long

    @Update
    suspend fun update(item: LineaVerniciatura)

    @Query("DELETE FROM linee_verniciatura WHERE id = :id")
    suspend fun deleteById(id: Long)
}
