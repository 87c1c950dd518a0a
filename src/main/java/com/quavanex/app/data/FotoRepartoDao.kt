/*
 * Room DAO for foto_reparto: observeAll streams rows sorted by name, and getById loads one row or
 * null.
 */
package com.quavanex.app.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface FotoRepartoDao {
    /**
     * Returns the row id of the stored row, which is the new key when id is 0.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: FotoReparto): Long

    @Update
    suspend fun update(item: FotoReparto)

    /**
     * NOCASE sorts ASCII letters case-insensitively, so "alfa" and "Alfa" sort together.
     */
    @Query("SELECT * FROM foto_reparto ORDER BY nome COLLATE NOCASE ASC")
    fun observeAll(): Flow<List<FotoReparto>>

    @Query("SELECT * FROM foto_reparto WHERE id = :id")
    suspend fun getById(id: Long): FotoReparto?

    @Query("DELETE FROM foto_reparto WHERE id = :id")
    suspend fun deleteById(id: Long)
}
