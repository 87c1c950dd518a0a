/*
 * Declares Room access to the vasche table: a live sorted list and suspending writes.
 */
package com.quavanex.app.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface VascaDao {
    @Query("SELECT * FROM vasche ORDER BY codice COLLATE NOCASE")
    fun observeAll(): Flow<List<Vasca>>

    /**
     * An insert whose id already exists replaces that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: Vasca)

    @Update
    suspend fun update(item: Vasca)

    @Query("DELETE FROM vasche WHERE id = :id")
    suspend fun deleteById(id: Long)
}
