/*
 * Room DAO for linee_siti: reads come as a Flow or a one-shot list, newest updatedAt first,
 * alongside insert, update and delete by id.
 */
package com.quavanex.app.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface LineaSitoDao {
    @Query("SELECT * FROM linee_siti ORDER BY updatedAt DESC, id DESC")
    fun observeAll(): Flow<List<LineaSito>>

    @Query("SELECT * FROM linee_siti ORDER BY updatedAt DESC, id DESC")
    suspend fun getAll(): List<LineaSito>

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(item: LineaSito): Long

    @Update
    suspend fun update(item: LineaSito)

    @Query("DELETE FROM linee_siti WHERE id = :id")
    suspend fun deleteById(id: Long)
}
