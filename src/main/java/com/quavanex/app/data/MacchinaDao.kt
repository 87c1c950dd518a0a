/*
 * Room DAO for macchine: a live Flow with newest updatedAt first, with no one-shot read, alongside
 * insert, update and delete by id.
 */
package com.quavanex.app.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface MacchinaDao {
    @Query("SELECT * FROM macchine ORDER BY updatedAt DESC, id DESC")
    fun observeAll(): Flow<List<Macchina>>

    /**
     * Unlike the line DAOs, insert returns nothing, so callers don't get the generated id from
     * this call.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(item: Macchina)

    @Update
    suspend fun update(item: Macchina)

    @Query("DELETE FROM macchine WHERE id = :id")
    suspend fun deleteById(id: Long)
}
