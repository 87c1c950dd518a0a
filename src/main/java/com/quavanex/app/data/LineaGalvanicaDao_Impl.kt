/*
 * Stores and reads LineaGalvanica rows in the linee_galvanica table through the RoomDatabase given
 * at construction. The constructor builds an insert adapter and an update adapter once, and insert
 * and update reuse them in suspending write transactions. Reads come two ways from the same
 * ordered query: observeAll is a Flow that runs again on each change to the table, and getAll
 * returns a single snapshot. Rows are mapped to LineaGalvanica by column name, and every prepared
 * statement is closed in a finally block.
 */
package com.quavanex.app.data

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class LineaGalvanicaDao_Impl(
  __db: RoomDatabase,
) : LineaGalvanicaDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfLineaGalvanica: EntityInsertAdapter<LineaGalvanica>

  private val __updateAdapterOfLineaGalvanica: EntityDeleteOrUpdateAdapter<LineaGalvanica>
  init {
    this.__db = __db
    this.__insertAdapterOfLineaGalvanica = object : EntityInsertAdapter<LineaGalvanica>() {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `linee_galvanica` (`id`,`nome`,`note`,`updatedAt`) VALUES (nullif(?, 0),?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: LineaGalvanica) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.nome)
        statement.bindText(3, entity.note)
        statement.bindLong(4, entity.updatedAt)
      }
    }
    this.__updateAdapterOfLineaGalvanica = object : EntityDeleteOrUpdateAdapter<LineaGalvanica>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `linee_galvanica` SET `id` = ?,`nome` = ?,`note` = ?,`updatedAt` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: LineaGalvanica) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.nome)
        statement.bindText(3, entity.note)
        statement.bindLong(4, entity.updatedAt)
        // Slot 5 fills the WHERE clause with the entity's id, so the row being changed is found by
        // its own key. If no row has that id, handle changes nothing.
        statement.bindLong(5, entity.id)
      }
    }
  }

  /**
   * insertAndReturnId gives back the stored rowid. For an entity built with id 0, this is the only
   * way the caller learns the key that SQLite assigned.
   */
  public override suspend fun insert(item: LineaGalvanica): Long = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfLineaGalvanica.insertAndReturnId(_connection, item)
  }

  public override suspend fun update(item: LineaGalvanica): Unit = performSuspending(__db, false,
      true) { _connection ->
    __updateAdapterOfLineaGalvanica.handle(_connection, item)
  }

  public override fun observeAll(): Flow<List<LineaGalvanica>> {
    // Newest updatedAt comes first, and ties go to the higher id. Rows (id 3, updatedAt 100) and
    // (id 5, updatedAt 100) come out as 5 then 3.
    val _sql: String = "SELECT * FROM linee_galvanica ORDER BY updatedAt DESC, id DESC"
    // Only changes to linee_galvanica make this Flow run the query again and emit a fresh list.
    return createFlow(__db, false, arrayOf("linee_galvanica")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The indexes are resolved by name once per run, before the loop, and reused for every
        // row. An absent column throws.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfNome: Int = getColumnIndexOrThrow(_stmt, "nome")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<LineaGalvanica> = mutableListOf()
        while (_stmt.step()) {
          val _item: LineaGalvanica
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpNome: String
          _tmpNome = _stmt.getText(_columnIndexOfNome)
          val _tmpNote: String
          _tmpNote = _stmt.getText(_columnIndexOfNote)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = LineaGalvanica(_tmpId,_tmpNome,_tmpNote,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getAll(): List<LineaGalvanica> {
    val _sql: String = "SELECT * FROM linee_galvanica ORDER BY updatedAt DESC, id DESC"
    // The true, false arguments ask for a read-only connection with no transaction, which fits a
    // single SELECT. The result reflects the table only at the time of the call.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfNome: Int = getColumnIndexOrThrow(_stmt, "nome")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<LineaGalvanica> = mutableListOf()
        // step returns false once the rows run out, so an empty table gives an empty list.
        while (_stmt.step()) {
          val _item: LineaGalvanica
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpNome: String
          _tmpNome = _stmt.getText(_columnIndexOfNome)
          val _tmpNote: String
          _tmpNote = _stmt.getText(_columnIndexOfNote)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = LineaGalvanica(_tmpId,_tmpNome,_tmpNote,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteById(id: Long): Unit {
    val _sql: String = "DELETE FROM linee_galvanica WHERE id = ?"
    // This runs in a write transaction. A missing id deletes nothing and does not throw.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * No type converters are needed because every column maps to a Long or a String.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
