/*
 * Declares the note_reparto queries: a Flow of all notes with the newest id first, a one-shot
 * unordered read, an insert that replaces a row on id conflict, a full-row update and a delete by
 * id.
 */
package com.quavanex.app.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface NotaDao {
    @Query("SELECT * FROM note_reparto ORDER BY id DESC")
    fun observeAll(): Flow<List<Nota>>

    @Query("SELECT * FROM note_reparto")
    suspend fun getAll(): List<Nota>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: Nota)

    @Update
    suspend fun update(item: Nota)

    @Query("DELETE FROM note_reparto WHERE id = :id")
    suspend fun deleteById(id: Long)
}
