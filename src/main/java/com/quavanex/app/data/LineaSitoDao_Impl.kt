/*
 * Stores and reads LineaSito rows in the linee_siti table, with name, type, address, contact,
 * phone, note and timestamp columns, through the RoomDatabase given at construction. The init
 * block builds the insert and update adapters once, and insert and update reuse them in suspending
 * write transactions. observeAll and getAll share one ordered SELECT: the Flow runs it again on
 * each change to linee_siti, and getAll runs it once on a read-only connection. Rows are mapped by
 * column name into the LineaSito constructor, and all prepared statements are closed in finally
 * blocks.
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

public class LineaSitoDao_Impl(
  __db: RoomDatabase,
) : LineaSitoDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfLineaSito: EntityInsertAdapter<LineaSito>

  private val __updateAdapterOfLineaSito: EntityDeleteOrUpdateAdapter<LineaSito>
  init {
    this.__db = __db
    this.__insertAdapterOfLineaSito = object : EntityInsertAdapter<LineaSito>() {
      // nullif turns id 0 into NULL for a new rowid; an id already stored makes the insert throw.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `linee_siti` (`id`,`nome`,`tipo`,`indirizzo`,`referente`,`telefono`,`note`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

      // Parameter indexes are 1-based and follow the column list in the INSERT text. Adding a
      // column means changing both the SQL and these indexes.
      protected override fun bind(statement: SQLiteStatement, entity: LineaSito) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.nome)
        statement.bindText(3, entity.tipo)
        statement.bindText(4, entity.indirizzo)
        statement.bindText(5, entity.referente)
        statement.bindText(6, entity.telefono)
        statement.bindText(7, entity.note)
        statement.bindLong(8, entity.updatedAt)
      }
    }
    this.__updateAdapterOfLineaSito = object : EntityDeleteOrUpdateAdapter<LineaSito>() {
      // id is set to its own value and also used in WHERE, so the statement rewrites every other
      // column of one row.
      protected override fun createQuery(): String = "UPDATE OR ABORT `linee_siti` SET `id` = ?,`nome` = ?,`tipo` = ?,`indirizzo` = ?,`referente` = ?,`telefono` = ?,`note` = ?,`updatedAt` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: LineaSito) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.nome)
        statement.bindText(3, entity.tipo)
        statement.bindText(4, entity.indirizzo)
        statement.bindText(5, entity.referente)
        statement.bindText(6, entity.telefono)
        statement.bindText(7, entity.note)
        statement.bindLong(8, entity.updatedAt)
        // Slot 9 is the WHERE key. An entity whose id is not stored updates zero rows and throws
        // nothing.
        statement.bindLong(9, entity.id)
      }
    }
  }

  /**
   * This returns the stored rowid. If the entity was passed with id 0, that is the id SQLite
   * picked.
   */
  public override suspend fun insert(item: LineaSito): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfLineaSito.insertAndReturnId(_connection, item)
  }

  /**
   * This runs as a write transaction, so if the UPDATE fails, the transaction is rolled back.
   */
  public override suspend fun update(item: LineaSito): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfLineaSito.handle(_connection, item)
  }

  public override fun observeAll(): Flow<List<LineaSito>> {
    // Newest updatedAt first, then the higher id when timestamps match. Rows (id 4, updatedAt 200)
    // and (id 9, updatedAt 200) come out as 9 then 4.
    val _sql: String = "SELECT * FROM linee_siti ORDER BY updatedAt DESC, id DESC"
    // Only writes to linee_siti make this Flow run the query again. The false means the read is
    // not wrapped in a transaction.
    return createFlow(__db, false, arrayOf("linee_siti")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Each of the eight indexes is found by name before the loop, because SELECT * promises no
        // order. A missing column throws here.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfNome: Int = getColumnIndexOrThrow(_stmt, "nome")
        val _columnIndexOfTipo: Int = getColumnIndexOrThrow(_stmt, "tipo")
        val _columnIndexOfIndirizzo: Int = getColumnIndexOrThrow(_stmt, "indirizzo")
        val _columnIndexOfReferente: Int = getColumnIndexOrThrow(_stmt, "referente")
        val _columnIndexOfTelefono: Int = getColumnIndexOrThrow(_stmt, "telefono")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<LineaSito> = mutableListOf()
        // step returns false after the last row, so an empty table yields an empty list.
        while (_stmt.step()) {
          val _item: LineaSito
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpNome: String
          _tmpNome = _stmt.getText(_columnIndexOfNome)
          val _tmpTipo: String
          _tmpTipo = _stmt.getText(_columnIndexOfTipo)
          val _tmpIndirizzo: String
          _tmpIndirizzo = _stmt.getText(_columnIndexOfIndirizzo)
          val _tmpReferente: String
          _tmpReferente = _stmt.getText(_columnIndexOfReferente)
          val _tmpTelefono: String
          _tmpTelefono = _stmt.getText(_columnIndexOfTelefono)
          val _tmpNote: String
          _tmpNote = _stmt.getText(_columnIndexOfNote)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          // The arguments are positional. Six of them are Strings, so if the constructor order
          // changes, values would land in the wrong fields without a compile error.
          _item = LineaSito(_tmpId,_tmpNome,_tmpTipo,_tmpIndirizzo,_tmpReferente,_tmpTelefono,_tmpNote,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getAll(): List<LineaSito> {
    val _sql: String = "SELECT * FROM linee_siti ORDER BY updatedAt DESC, id DESC"
    // This uses a read-only connection with no transaction and returns one snapshot of the table
    // at the time of the call.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfNome: Int = getColumnIndexOrThrow(_stmt, "nome")
        val _columnIndexOfTipo: Int = getColumnIndexOrThrow(_stmt, "tipo")
        val _columnIndexOfIndirizzo: Int = getColumnIndexOrThrow(_stmt, "indirizzo")
        val _columnIndexOfReferente: Int = getColumnIndexOrThrow(_stmt, "referente")
        val _columnIndexOfTelefono: Int = getColumnIndexOrThrow(_stmt, "telefono")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<LineaSito> = mutableListOf()
        while (_stmt.step()) {
          val _item: LineaSito
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpNome: String
          _tmpNome = _stmt.getText(_columnIndexOfNome)
          val _tmpTipo: String
          _tmpTipo = _stmt.getText(_columnIndexOfTipo)
          val _tmpIndirizzo: String
          _tmpIndirizzo = _stmt.getText(_columnIndexOfIndirizzo)
          val _tmpReferente: String
          _tmpReferente = _stmt.getText(_columnIndexOfReferente)
          val _tmpTelefono: String
          _tmpTelefono = _stmt.getText(_columnIndexOfTelefono)
          val _tmpNote: String
          _tmpNote = _stmt.getText(_columnIndexOfNote)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = LineaSito(_tmpId,_tmpNome,_tmpTipo,_tmpIndirizzo,_tmpReferente,_tmpTelefono,_tmpNote,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The DELETE is prepared and run inside a write transaction. An unknown id removes nothing, and
   * finally closes the statement even on failure.
   */
  public override suspend fun deleteById(id: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM linee_siti WHERE id = ?"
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
     * Empty because every column maps directly to a Long or a String.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
