/*
 * Room DAO for controlli_vasca: the suspend methods write to the database, and observeAll emits a
 * fresh list whenever the table changes.
 */
package com.quavanex.app.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface ControlloVascaDao {
    /**
     * REPLACE removes any row with the same id first, so reinserting a check overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: ControlloVasca)

    @Update
    suspend fun update(item: ControlloVasca)

    @Query("SELECT * FROM controlli_vasca ORDER BY id DESC")
    fun observeAll(): Flow<List<ControlloVasca>>

    /**
     * An id with no row deletes nothing and raises no error.
     */
    @Query("DELETE FROM controlli_vasca WHERE id = :id")
    suspend fun deleteById(id: Long)
}
