/*
 * Room DAO for linee_pvd: observeAll emits again on each table change while getAll reads once,
 * both newest updatedAt first with id breaking ties.
 */
package com.quavanex.app.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface LineaPvdDao {
    @Query("SELECT * FROM linee_pvd ORDER BY updatedAt DESC, id DESC")
    fun observeAll(): Flow<List<LineaPvd>>

    @Query("SELECT * FROM linee_pvd ORDER BY updatedAt DESC, id DESC")
    suspend fun getAll(): List<LineaPvd>

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(item: LineaPvd): Long

    @Update
    suspend fun update(item: LineaPvd)

    /**
     * An id with no matching row deletes nothing and raises no error.
     */
    @Query("DELETE FROM linee_pvd WHERE id = :id")
    suspend fun deleteById(id: Long)
}
