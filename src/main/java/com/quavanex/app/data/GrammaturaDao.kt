/*
 * Room access to grammature: a live list sorted by data, plus suspending insert, update and delete
 * by id.
 */
package com.quavanex.app.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface GrammaturaDao {
    /**
     * data is a String, so the order is by text: "9" ranks above "10".
     */
    @Query("SELECT * FROM grammature ORDER BY data DESC")
    fun observeAll(): Flow<List<Grammatura>>

    @Insert
    suspend fun insert(item: Grammatura)

    @Update
    suspend fun update(item: Grammatura)

    @Query("DELETE FROM grammature WHERE id = :id")
    suspend fun deleteById(id: Long)
}
