/*
 * Room data-access contract for parametri_vasca. Insert replaces rows on an id conflict, update
 * matches rows by primary key, observeAll streams every row with the highest id first, and
 * deleteById removes one row.
 */
package com.quavanex.app.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface ParametroVascaDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: ParametroVasca)

    @Update
    suspend fun update(item: ParametroVasca)

    @Query("SELECT * FROM parametri_vasca ORDER BY id DESC")
    fun observeAll(): Flow<List<ParametroVasca>>

    @Query("DELETE FROM parametri_vasca WHERE id = :id")
    suspend fun deleteById(id: Long)
}
