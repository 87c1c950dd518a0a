/*
 * Room DAO for utenti. It gives a Flow of all rows, newest updatedAt first, plus insert, update
 * and delete by id.
 */
package com.quavanex.app.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface UtenteDao {
    @Query("SELECT * FROM utenti ORDER BY updatedAt DESC")
    fun observeAll(): Flow<List<Utente>>

    /**
     * With REPLACE, an id of 0 makes Room generate a new row, while an existing id overwrites that
     * row instead of failing. The generated id is not returned.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: Utente)

    @Update
    suspend fun update(item: Utente)

    @Query("DELETE FROM utenti WHERE id = :id")
    suspend fun deleteById(id: Long)
}
