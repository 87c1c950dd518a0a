/*
 * Gives Room access to the clienti table: lists sorted by nome, once or as a re-emitting Flow,
 * plus insert, update and delete by id.
 */
package com.quavanex.app.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface ClienteDao {
    @Query("SELECT * FROM clienti ORDER BY nome ASC")
    fun observeAll(): Flow<List<Cliente>>

    @Query("SELECT * FROM clienti ORDER BY nome ASC")
    suspend fun getAll(): List<Cliente>

    @Query("SELECT * FROM clienti WHERE id = :id")
    suspend fun getById(id: Long): Cliente?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: Cliente)

    /**
     * Update matches rows by primary key, so an unsaved item with id 0 changes nothing.
     */
    @Update
    suspend fun update(item: Cliente)

    @Query("DELETE FROM clienti WHERE id = :id")
    suspend fun deleteById(id: Long)
}
