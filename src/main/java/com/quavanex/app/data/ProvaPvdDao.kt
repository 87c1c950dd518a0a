/*
 * Room DAO for prove_pvd rows: suspend insert, update and delete by id, plus a Flow that re-emits
 * the whole table, newest id first, after each change.
 */
package com.quavanex.app.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface ProvaPvdDao {
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  suspend fun insert(item: ProvaPvd)

  @Update
  suspend fun update(item: ProvaPvd)

  @Query("SELECT * FROM prove_pvd ORDER BY id DESC")
  fun observeAll(): Flow<List<ProvaPvd>>

  @Query("DELETE FROM prove_pvd WHERE id = :id")
  suspend fun deleteById(id: Long)
}
