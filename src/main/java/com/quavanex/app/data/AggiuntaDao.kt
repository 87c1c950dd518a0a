/*
 * Room access to the aggiunte table: insert, update, delete by id, and a live list of every row
 * with the newest id first.
 */
package com.quavanex.app.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface AggiuntaDao {
    /**
     * An id of 0 gets a generated key, and an existing id replaces that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: AggiuntaProdotto)

    @Update
    suspend fun update(item: AggiuntaProdotto)

    @Query("SELECT * FROM aggiunte ORDER BY id DESC")
    fun observeAll(): Flow<List<AggiuntaProdotto>>

    @Query("DELETE FROM aggiunte WHERE id = :id")
    suspend fun deleteById(id: Long)
}
