/*
 * Room DAO for colori_finiture. insert replaces any row with the same id, update matches by
 * primary key, observeAll emits the table sorted by codice after every change, and deleteById
 * removes the row with that id.
 */
package com.quavanex.app.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface ColoreFinituraDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: ColoreFinitura)

    @Update
    suspend fun update(item: ColoreFinitura)

    @Query("SELECT * FROM colori_finiture ORDER BY codice ASC")
    fun observeAll(): Flow<List<ColoreFinitura>>

    @Query("DELETE FROM colori_finiture WHERE id = :id")
    suspend fun deleteById(id: Long)
}
