/*
 * Declares data access for table movimenti_magazzino, implemented by MovimentoMagazzinoDao_Impl.
 * Writes suspend, while reads arrive as a Flow.
 */
package com.quavanex.app.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface MovimentoMagazzinoDao {

    /**
     * REPLACE means that inserting an existing id removes that row and writes the new one, instead
     * of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: MovimentoMagazzino)

    @Update
    suspend fun update(item: MovimentoMagazzino)

    @Query("SELECT * FROM movimenti_magazzino ORDER BY id DESC")
    fun observeAll(): Flow<List<MovimentoMagazzino>>

    @Query("DELETE FROM movimenti_magazzino WHERE id = :id")
    suspend fun deleteById(id: Long)
}
