/*
 * Room DAO for ControlloQualita rows in controlli_qualita: insert replaces a row whose key
 * clashes, update matches by primary key, delete works by id, and observeAll streams the table
 * with the newest id first.
 */
package com.quavanex.app.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface QualitaDao {
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  suspend fun insert(item: ControlloQualita)

  @Update
  suspend fun update(item: ControlloQualita)

  @Query("SELECT * FROM controlli_qualita ORDER BY id DESC")
  fun observeAll(): Flow<List<ControlloQualita>>

  @Query("DELETE FROM controlli_qualita WHERE id = :id")
  suspend fun deleteById(id: Long)
}
