/*
 * Room DAO for schemi_cartelle. The observe queries return Flows that emit the whole list again,
 * newest updatedAt first, each time the table changes. The suspend methods do one-shot reads and
 * writes.
 */
package com.quavanex.app.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface SchemaCartellaDao {
    @Query("SELECT * FROM schemi_cartelle ORDER BY updatedAt DESC")
    fun observeAll(): Flow<List<SchemaCartella>>

    @Query("SELECT * FROM schemi_cartelle WHERE impiantoId = :impiantoId ORDER BY updatedAt DESC")
    fun observeByImpianto(impiantoId: Long): Flow<List<SchemaCartella>>

    @Query("SELECT * FROM schemi_cartelle WHERE lineaGalvanica = :nome ORDER BY updatedAt DESC")
    fun observeByLineaGalvanica(nome: String): Flow<List<SchemaCartella>>

    @Query("SELECT * FROM schemi_cartelle WHERE lineaPvd = :nome ORDER BY updatedAt DESC")
    fun observeByLineaPvd(nome: String): Flow<List<SchemaCartella>>

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM schemi_cartelle WHERE id = :id")
    suspend fun getById(id: Long): SchemaCartella?

    @Insert
    suspend fun insert(item: SchemaCartella): Long

    /**
     * Finds the row by id. Lists sort on updatedAt, so the caller must pass a fresh updatedAt for
     * an edited record to move to the top.
     */
    @Update
    suspend fun update(item: SchemaCartella)

    /**
     * Removes only this row. schemi_file rows whose cartellaId equals this id stay unless
     * SchemaFileDao.deleteByCartella is also called.
     */
    @Query("DELETE FROM schemi_cartelle WHERE id = :id")
    suspend fun deleteById(id: Long)
}
