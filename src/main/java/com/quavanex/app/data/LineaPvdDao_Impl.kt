/*
 * Stores and reads LineaPvd rows in the linee_pvd table through the RoomDatabase supplied at
 * construction. The init block creates the insert and update adapters once, and insert and update
 * reuse them, each inside a suspending write transaction. observeAll and getAll run the same
 * ordered SELECT: the first as a Flow that runs again on changes to linee_pvd, the second once on
 * a read-only connection. Each row becomes a LineaPvd by column-name lookup, and statements are
 * closed in finally blocks.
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

public class LineaPvdDao_Impl(
  __db: RoomDatabase,
) : LineaPvdDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfLineaPvd: EntityInsertAdapter<LineaPvd>

  private val __updateAdapterOfLineaPvd: EntityDeleteOrUpdateAdapter<LineaPvd>
  init {
    this.__db = __db
    this.__insertAdapterOfLineaPvd = object : EntityInsertAdapter<LineaPvd>() {
      // nullif turns id 0 into NULL for a new rowid; an id already stored makes the insert throw.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `linee_pvd` (`id`,`nome`,`note`,`updatedAt`) VALUES (nullif(?, 0),?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: LineaPvd) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.nome)
        statement.bindText(3, entity.note)
        statement.bindLong(4, entity.updatedAt)
      }
    }
    this.__updateAdapterOfLineaPvd = object : EntityDeleteOrUpdateAdapter<LineaPvd>() {
      // Both id slots carry the entity's id, so SET id never changes the key. WHERE id picks the
      // row to overwrite.
      protected override fun createQuery(): String = "UPDATE OR ABORT `linee_pvd` SET `id` = ?,`nome` = ?,`note` = ?,`updatedAt` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: LineaPvd) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.nome)
        statement.bindText(3, entity.note)
        statement.bindLong(4, entity.updatedAt)
        statement.bindLong(5, entity.id)
      }
    }
  }

  /**
   * This returns the rowid of the new row. When the entity's id is 0, that is the value SQLite
   * generated.
   */
  public override suspend fun insert(item: LineaPvd): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfLineaPvd.insertAndReturnId(_connection, item)
  }

  /**
   * handle updates at most the row with the matching id. An unknown id leaves the table as it was,
   * without an error.
   */
  public override suspend fun update(item: LineaPvd): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfLineaPvd.handle(_connection, item)
  }

  public override fun observeAll(): Flow<List<LineaPvd>> {
    // Sorted by updatedAt from largest to smallest, then by id from largest to smallest when
    // updatedAt is equal. For example, (id 2, updatedAt 50) comes before (id 1, updatedAt 50).
    val _sql: String = "SELECT * FROM linee_pvd ORDER BY updatedAt DESC, id DESC"
    // Room runs this query again and emits a new list whenever linee_pvd is written.
    return createFlow(__db, false, arrayOf("linee_pvd")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SELECT * fixes no column order, so each index is looked up by name. A missing column
        // throws.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfNome: Int = getColumnIndexOrThrow(_stmt, "nome")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<LineaPvd> = mutableListOf()
        while (_stmt.step()) {
          val _item: LineaPvd
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpNome: String
          _tmpNome = _stmt.getText(_columnIndexOfNome)
          val _tmpNote: String
          _tmpNote = _stmt.getText(_columnIndexOfNote)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = LineaPvd(_tmpId,_tmpNome,_tmpNote,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getAll(): List<LineaPvd> {
    val _sql: String = "SELECT * FROM linee_pvd ORDER BY updatedAt DESC, id DESC"
    // This uses a read-only connection without a transaction and returns one list built at call
    // time.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfNome: Int = getColumnIndexOrThrow(_stmt, "nome")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<LineaPvd> = mutableListOf()
        while (_stmt.step()) {
          val _item: LineaPvd
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpNome: String
          _tmpNome = _stmt.getText(_columnIndexOfNome)
          val _tmpNote: String
          _tmpNote = _stmt.getText(_columnIndexOfNote)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          // Positional arguments must follow the LineaPvd constructor order. nome and note are
          // both Strings, so swapping them would still compile.
          _item = LineaPvd(_tmpId,_tmpNome,_tmpNote,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The SQL is prepared inside the write transaction. A missing id deletes no rows, and the
   * statement is closed even if step throws.
   */
  public override suspend fun deleteById(id: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM linee_pvd WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Returns an empty list because Long and String columns need no converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
