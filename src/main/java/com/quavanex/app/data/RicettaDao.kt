/*
 * Room DAO for ricette. observeAll lists the rows by name, ignoring case. insert replaces any row
 * with the same id, and update and deleteById find their row by id.
 */
package com.quavanex.app.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface RicettaDao {
    @Query("SELECT * FROM ricette ORDER BY nome COLLATE NOCASE ASC")
    fun observeAll(): Flow<List<Ricetta>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: Ricetta)

    @Update
    suspend fun update(item: Ricetta)

    @Query("DELETE FROM ricette WHERE id = :id")
    suspend fun deleteById(id: Long)
}
