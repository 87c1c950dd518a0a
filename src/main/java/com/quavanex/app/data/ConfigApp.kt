/*
 * Holds one key-value setting per row, with the key as primary key.
 */
package com.quavanex.app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "config_app")
data class ConfigApp(@PrimaryKey val chiave: String, val valore: String)
