/*
 * Room DAO for schemi_file. It gives a Flow of all rows, or of one cartellaId's rows, newest
 * updatedAt first, plus one-shot reads and writes.
 */
package com.quavanex.app.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface SchemaFileDao {
    @Query("SELECT * FROM schemi_file ORDER BY updatedAt DESC")
    fun observeAll(): Flow<List<SchemaFile>>

    @Query("SELECT * FROM schemi_file WHERE cartellaId = :cartellaId ORDER BY updatedAt DESC")
    fun observeByCartella(cartellaId: Long): Flow<List<SchemaFile>>

    /**
     * Returns an unsorted snapshot of one cartellaId's rows, read once instead of observed.
     */
    @Query("SELECT * FROM schemi_file WHERE cartellaId = :cartellaId")
    suspend fun getByCartella(cartellaId: Long): List<SchemaFile>

    @Query("SELECT * FROM schemi_file WHERE id = :id")
    suspend fun getById(id: Long): SchemaFile?

    @Insert
    suspend fun insert(item: SchemaFile): Long

    @Update
    suspend fun update(item: SchemaFile)

    @Query("DELETE FROM schemi_file WHERE id = :id")
    suspend fun deleteById(id: Long)

    /**
     * Deletes the rows only. It does not touch the files at their filePath, and no declared
     * foreign key runs it when a cartella is deleted.
     */
    @Query("DELETE FROM schemi_file WHERE cartellaId = :cartellaId")
    suspend fun deleteByCartella(cartellaId: Long)
}
