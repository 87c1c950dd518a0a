package com.quavanex.app.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface AppuntamentoDao {
    @Query("SELECT * FROM appuntamenti ORDER BY id DESC")
    fun observeAll(): Flow<List<Appuntamento>>

    @Query("SELECT * FROM appuntamenti")
    suspend fun getAll(): List<Appuntamento>

    /**
     * An existing id replaces that row. Returns the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: Appuntamento): Long

    @Query("SELECT * FROM appuntamenti WHERE id = :id")
    suspend fun getById(id: Long): Appuntamento?

    @Update
    suspend fun update(item: Appuntamento)

    @Query("DELETE FROM appuntamenti WHERE id = :id")
    suspend fun deleteById(id: Long)
}
