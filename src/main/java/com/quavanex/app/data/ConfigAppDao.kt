/*
 * Declares the config_app settings queries that ConfigAppDao_Impl implements.
 */
package com.quavanex.app.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface ConfigAppDao {
    @Query("SELECT * FROM config_app")
    fun observeAll(): Flow<List<ConfigApp>>

    /**
     * REPLACE makes inserting an existing key overwrite its value.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(item: ConfigApp)

    /**
     * Returns null when no row has that key.
     */
    @Query("SELECT * FROM config_app WHERE chiave = :chiave LIMIT 1")
    suspend fun get(chiave: String): ConfigApp?
}
