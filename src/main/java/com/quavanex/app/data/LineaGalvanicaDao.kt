/*
 * Room DAO for linee_galvanica rows: a live Flow and a one-shot list use the same order, newest
 * updatedAt first, alongside insert, update and delete by id.
 */
package com.quavanex.app.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface LineaGalvanicaDao {
    @Query("SELECT * FROM linee_galvanica ORDER BY updatedAt DESC, id DESC")
    fun observeAll(): Flow<List<LineaGalvanica>>

    @Query("SELECT * FROM linee_galvanica ORDER BY updatedAt DESC, id DESC")
    suspend fun getAll(): List<LineaGalvanica>

    /**
     * Returns the new row id; ABORT makes an insert fail if the id already exists.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(item: LineaGalvanica): Long

    @Update
    suspend fun update(item: LineaGalvanica)

    @Query("DELETE FROM linee_galvanica WHERE id = :id")
    suspend fun deleteById(id: Long)
}
