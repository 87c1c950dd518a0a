/*
 * Room access to the analisi_vasca table: insert, update, delete by id, and observe every row.
 */
package com.quavanex.app.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface AnalisiVascaDao {
    /**
     * A row whose id already exists is replaced rather than rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: AnalisiVasca)

    @Update
    suspend fun update(item: AnalisiVasca)

    /**
     * Newest id first; the Flow emits again when the table changes.
     */
    @Query("SELECT * FROM analisi_vasca ORDER BY id DESC")
    fun observeAll(): Flow<List<AnalisiVasca>>

    @Query("DELETE FROM analisi_vasca WHERE id = :id")
    suspend fun deleteById(id: Long)
}
