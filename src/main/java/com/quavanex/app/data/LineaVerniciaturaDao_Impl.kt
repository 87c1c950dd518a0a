/*
 * Stores and reads LineaVerniciatura rows in the linee_verniciatura table through the RoomDatabase
 * passed to the constructor. The insert and update adapters are built once in init and reused by
 * insert and update, which run in suspending write transactions. observeAll and getAll run the
 * same ordered SELECT, the first as a Flow that runs again on each change to linee_verniciatura
 * and the second once on a read-only connection. Rows are rebuilt into LineaVerniciatura by
 * column-name lookup, and prepared statements are closed in finally blocks.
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

public class LineaVerniciaturaDao_Impl(
  __db: RoomDatabase,
) : LineaVerniciaturaDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfLineaVerniciatura: EntityInsertAdapter<LineaVerniciatura>

  private val __updateAdapterOfLineaVerniciatura: EntityDeleteOrUpdateAdapter<LineaVerniciatura>
  init {
    this.__db = __db
    this.__insertAdapterOfLineaVerniciatura = object : EntityInsertAdapter<LineaVerniciatura>() {
      // nullif turns id 0 into NULL for a new rowid; an id already stored makes the insert throw.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `linee_verniciatura` (`id`,`nome`,`tipoVerniciatura`,`note`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?)"

      // The five 1-based slots follow the column order in the INSERT text: id, nome,
      // tipoVerniciatura, note, updatedAt.
      protected override fun bind(statement: SQLiteStatement, entity: LineaVerniciatura) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.nome)
        statement.bindText(3, entity.tipoVerniciatura)
        statement.bindText(4, entity.note)
        statement.bindLong(5, entity.updatedAt)
      }
    }
    this.__updateAdapterOfLineaVerniciatura = object : EntityDeleteOrUpdateAdapter<LineaVerniciatura>() {
      // The id appears twice, in SET and in WHERE, so the update keeps the key and rewrites the
      // other four columns.
      protected override fun createQuery(): String = "UPDATE OR ABORT `linee_verniciatura` SET `id` = ?,`nome` = ?,`tipoVerniciatura` = ?,`note` = ?,`updatedAt` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: LineaVerniciatura) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.nome)
        statement.bindText(3, entity.tipoVerniciatura)
        statement.bindText(4, entity.note)
        statement.bindLong(5, entity.updatedAt)
        // Slot 6 holds the WHERE id. If no stored row has it, no row changes and no error is
        // raised.
        statement.bindLong(6, entity.id)
      }
    }
  }

  /**
   * This returns the rowid of the stored row, which is the generated one when the entity had id 0.
   */
  public override suspend fun insert(item: LineaVerniciatura): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfLineaVerniciatura.insertAndReturnId(_connection, item)
  }

  /**
   * This runs inside a write transaction, so a failing UPDATE is rolled back and the error reaches
   * the caller.
   */
  public override suspend fun update(item: LineaVerniciatura): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfLineaVerniciatura.handle(_connection, item)
  }

  public override fun observeAll(): Flow<List<LineaVerniciatura>> {
    // Largest updatedAt first, and the higher id first on a tie. (id 7, updatedAt 30) precedes (id
    // 6, updatedAt 30).
    val _sql: String = "SELECT * FROM linee_verniciatura ORDER BY updatedAt DESC, id DESC"
    // Room runs the query again and emits a new list after any write to linee_verniciatura.
    return createFlow(__db, false, arrayOf("linee_verniciatura")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indexes are looked up by name once per run, because SELECT * gives no fixed order. A
        // missing column throws instead of misreading data.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfNome: Int = getColumnIndexOrThrow(_stmt, "nome")
        val _columnIndexOfTipoVerniciatura: Int = getColumnIndexOrThrow(_stmt, "tipoVerniciatura")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<LineaVerniciatura> = mutableListOf()
        while (_stmt.step()) {
          val _item: LineaVerniciatura
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpNome: String
          _tmpNome = _stmt.getText(_columnIndexOfNome)
          val _tmpTipoVerniciatura: String
          _tmpTipoVerniciatura = _stmt.getText(_columnIndexOfTipoVerniciatura)
          val _tmpNote: String
          _tmpNote = _stmt.getText(_columnIndexOfNote)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          // The arguments are positional. nome, tipoVerniciatura and note are all Strings, so a
          // change in constructor order would still compile and mix up the fields.
          _item = LineaVerniciatura(_tmpId,_tmpNome,_tmpTipoVerniciatura,_tmpNote,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getAll(): List<LineaVerniciatura> {
    val _sql: String = "SELECT * FROM linee_verniciatura ORDER BY updatedAt DESC, id DESC"
    // A read-only connection with no transaction returns a single list as of the call.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfNome: Int = getColumnIndexOrThrow(_stmt, "nome")
        val _columnIndexOfTipoVerniciatura: Int = getColumnIndexOrThrow(_stmt, "tipoVerniciatura")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<LineaVerniciatura> = mutableListOf()
        // The loop ends when step returns false, so an empty table gives an empty list.
        while (_stmt.step()) {
          val _item: LineaVerniciatura
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpNome: String
          _tmpNome = _stmt.getText(_columnIndexOfNome)
          val _tmpTipoVerniciatura: String
          _tmpTipoVerniciatura = _stmt.getText(_columnIndexOfTipoVerniciatura)
          val _tmpNote: String
          _tmpNote = _stmt.getText(_columnIndexOfNote)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = LineaVerniciatura(_tmpId,_tmpNome,_tmpTipoVerniciatura,_tmpNote,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * This runs in a write transaction. An id that is not stored deletes no rows, and finally closes
   * the statement even if step throws.
   */
  public override suspend fun deleteById(id: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM linee_verniciatura WHERE id = ?"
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
     * No converters are needed because every field is a Long or a String.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
