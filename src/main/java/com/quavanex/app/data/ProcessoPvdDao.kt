/*
 * Declares the Room queries for the processi_pvd table. observeAll streams rows newest updatedAt
 * first. getById returns null when no row has the id. insert replaces any row with the same key.
 */
package com.quavanex.app.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface ProcessoPvdDao {
    @Query("SELECT * FROM processi_pvd ORDER BY updatedAt DESC")
    fun observeAll(): Flow<List<ProcessoPvd>>

    @Query("SELECT * FROM processi_pvd")
    suspend fun getAll(): List<ProcessoPvd>

    @Query("SELECT * FROM processi_pvd WHERE id = :id")
    suspend fun getById(id: Long): ProcessoPvd?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: ProcessoPvd): Long

    /**
     * Matches the row by primary key. An item whose row is missing is not inserted.
     */
    @Update
    suspend fun update(item: ProcessoPvd)

    @Query("DELETE FROM processi_pvd WHERE id = :id")
    suspend fun deleteById(id: Long)

    /**
     * Removes only rows whose derivataDaId equals parentId; the parent row itself stays.
     */
    @Query("DELETE FROM processi_pvd WHERE derivataDaId = :parentId")
    suspend fun deleteVariantiOf(parentId: Long)
}
