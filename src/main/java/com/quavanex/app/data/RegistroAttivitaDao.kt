/*
 * Room DAO for registro_attivita. observeAll emits every row, newest id first, and emits again on
 * each change. insert replaces any row with the same id, and deleteAll empties the table.
 */
package com.quavanex.app.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface RegistroAttivitaDao {
    @Query("SELECT * FROM registro_attivita ORDER BY id DESC")
    fun observeAll(): Flow<List<RegistroAttivita>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: RegistroAttivita)

    @Query("DELETE FROM registro_attivita WHERE id = :id")
    suspend fun deleteById(id: Long)

    @Query("DELETE FROM registro_attivita")
    suspend fun deleteAll()
}
