/*
 * Room DAO for materiali rows: insert, update, delete by id, and a live list sorted by codice.
 */
package com.quavanex.app.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface MaterialeDao {
    /**
     * REPLACE makes inserting an existing id overwrite that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: Materiale)

    @Update
    suspend fun update(item: Materiale)

    @Query("SELECT * FROM materiali ORDER BY codice COLLATE NOCASE")
    fun observeAll(): Flow<List<Materiale>>

    @Query("DELETE FROM materiali WHERE id = :id")
    suspend fun deleteById(id: Long)
}
