/*
 * Declares the Room operations on the cicli_pvd table: insert replaces on a primary-key conflict,
 * update matches by id, observeAll streams rows with the newest id first, getAll returns them
 * unordered, and deleteById removes one row.
 */
package com.quavanex.app.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface CicloPvdDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: CicloPvd)

    @Update
    suspend fun update(item: CicloPvd)

    @Query("SELECT * FROM cicli_pvd ORDER BY id DESC")
    fun observeAll(): Flow<List<CicloPvd>>

    @Query("SELECT * FROM cicli_pvd")
    suspend fun getAll(): List<CicloPvd>

    @Query("DELETE FROM cicli_pvd WHERE id = :id")
    suspend fun deleteById(id: Long)
}
