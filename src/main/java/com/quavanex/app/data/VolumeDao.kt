package com.quavanex.app.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface VolumeDao {
    /**
     * Rows come back from the largest data value down; rows with equal values have no
     * defined order.
     */
    @Query("SELECT * FROM volumi ORDER BY data DESC")
    fun observeAll(): Flow<List<VolumeVasca>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: VolumeVasca)

    @Update
    suspend fun update(item: VolumeVasca)

    @Query("DELETE FROM volumi WHERE id = :id")
    suspend fun deleteById(id: Long)
}
