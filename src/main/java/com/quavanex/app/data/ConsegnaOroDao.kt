/*
 * Room reads and writes consegne_oro: a live Flow of all rows, plus suspend insert, update and
 * delete by key.
 */
package com.quavanex.app.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface ConsegnaOroDao {
    /**
     * Because data is text, newest-first here means sorted as strings; id DESC orders rows with
     * equal data.
     */
    @Query("SELECT * FROM consegne_oro ORDER BY data DESC, id DESC")
    fun observeAll(): Flow<List<ConsegnaOro>>

    /**
     * REPLACE overwrites a row whose id already exists.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: ConsegnaOro)

    @Update
    suspend fun update(item: ConsegnaOro)

    @Query("DELETE FROM consegne_oro WHERE id = :id")
    suspend fun deleteById(id: Long)
}
