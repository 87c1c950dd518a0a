/*
 * Declares the Room queries for the pezzi_sito table: two flows that re-emit on changes, newest
 * updatedAt first, one narrowed to an exact site name, plus a one-shot read, insert-or-replace,
 * update and delete by id.
 */
package com.quavanex.app.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface PezzoSitoDao {
    @Query("SELECT * FROM pezzi_sito ORDER BY updatedAt DESC")
    fun observeAll(): Flow<List<PezzoSito>>

    @Query("SELECT * FROM pezzi_sito WHERE sitoNome = :sito ORDER BY updatedAt DESC")
    fun observeBySito(sito: String): Flow<List<PezzoSito>>

    @Query("SELECT * FROM pezzi_sito")
    suspend fun getAll(): List<PezzoSito>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: PezzoSito): Long

    @Update
    suspend fun update(item: PezzoSito)

    @Query("DELETE FROM pezzi_sito WHERE id = :id")
    suspend fun deleteById(id: Long)
}
