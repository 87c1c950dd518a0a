/*
 * Room entity for table prove_pvd: id is generated when left at 0, and every other field is text
 * except the updatedAt long.
 */
package com.quavanex.app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "prove_pvd")
data class ProvaPvd(
  @PrimaryKey(autoGenerate = true) val id: Long = 0,
  val data: String,
  val riferimento: String,
  val campione: String,
  val spessore: String,
  val coloreOttenuto: String,
  val difetti: String,
  val approvazione: String,
  val note: String,
  val updatedAt: Long
)
