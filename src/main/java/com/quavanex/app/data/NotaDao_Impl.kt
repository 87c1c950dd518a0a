/*
 * Implements NotaDao on a RoomDatabase. The init block builds two adapters: one turns a Nota into
 * an INSERT OR REPLACE and the other into an UPDATE, binding each field to a numbered parameter.
 * Every write runs through performSuspending on a writable connection inside a transaction.
 * observeAll wraps its query in createFlow, so it runs again after changes to note_reparto. getAll
 * runs once on a read-only connection. Both reads map columns to a Nota by name, so the order of
 * the table's columns does not affect them.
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

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_PROJECTION",
    "RemoveExplicitTypeArguments", "UNNECESSARY_NOT_NULL_ASSERTION", "NAME_SHADOWING")
@OptIn(ExperimentalMultiplatform::class)
public class NotaDao_Impl(
  __db: RoomDatabase,
) : NotaDao {
  /**
   * The database that every statement runs against; each method gets its connection through it.
   */
  private val __db: RoomDatabase

  /**
   * Its SQL column list and its bind indices 1 to 11 must stay in the same order, or values land
   * in the wrong columns.
   */
  private val __insertAdapterOfNota: EntityInsertAdapter<Nota>

  private val __updateAdapterOfNota: EntityDeleteOrUpdateAdapter<Nota>
  init {
    this.__db = __db
    this.__insertAdapterOfNota = object : EntityInsertAdapter<Nota>() {
      // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next rowid; Nota(id = 0, …)
      // gets a new id, while Nota(id = 5, …) replaces the existing row 5 because of OR REPLACE.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `note_reparto` (`id`,`data`,`ora`,`dove`,`titolo`,`testo`,`clienteId`,`impiantoId`,`lineaGalvanica`,`lineaPvd`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

      // Parameter 1 receives the raw id, and the SQL's nullif then decides whether it is kept.
      protected override fun bind(statement: SQLiteStatement, entity: Nota) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.data)
        statement.bindText(3, entity.ora)
        statement.bindText(4, entity.dove)
        statement.bindText(5, entity.titolo)
        statement.bindText(6, entity.testo)
        statement.bindLong(7, entity.clienteId)
        statement.bindLong(8, entity.impiantoId)
        statement.bindText(9, entity.lineaGalvanica)
        statement.bindText(10, entity.lineaPvd)
        statement.bindLong(11, entity.updatedAt)
      }
    }
    // The row is matched on its current id; if no row has that id, nothing changes and no error is
    // raised.
    this.__updateAdapterOfNota = object : EntityDeleteOrUpdateAdapter<Nota>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `note_reparto` SET `id` = ?,`data` = ?,`ora` = ?,`dove` = ?,`titolo` = ?,`testo` = ?,`clienteId` = ?,`impiantoId` = ?,`lineaGalvanica` = ?,`lineaPvd` = ?,`updatedAt` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Nota) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.data)
        statement.bindText(3, entity.ora)
        statement.bindText(4, entity.dove)
        statement.bindText(5, entity.titolo)
        statement.bindText(6, entity.testo)
        statement.bindLong(7, entity.clienteId)
        statement.bindLong(8, entity.impiantoId)
        statement.bindText(9, entity.lineaGalvanica)
        statement.bindText(10, entity.lineaPvd)
        statement.bindLong(11, entity.updatedAt)
        // Parameter 12 is the WHERE id, which is the same value bound to the SET id at parameter
        // 1, so an update can never move a note to a different id.
        statement.bindLong(12, entity.id)
      }
    }
  }

  /**
   * Runs in a write transaction; the adapter's return value is discarded, so the caller cannot
   * tell whether a row was added or replaced.
   */
  public override suspend fun insert(item: Nota): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfNota.insert(_connection, item)
  }

  /**
   * The count of updated rows from handle is dropped, so updating a missing id returns normally.
   */
  public override suspend fun update(item: Nota): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfNota.handle(_connection, item)
  }

  /**
   * Sorts by id descending; because ids are generated in ascending order, the most recently
   * inserted notes come first.
   */
  public override fun observeAll(): Flow<List<Nota>> {
    val _sql: String = "SELECT * FROM note_reparto ORDER BY id DESC"
    // The table array tells Room which writes must trigger a re-query; the flow then emits a whole
    // new list.
    return createFlow(__db, false, arrayOf("note_reparto")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Each index is looked up once per query run, and the lookup throws if the result set
        // lacks that column.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfData: Int = getColumnIndexOrThrow(_stmt, "data")
        val _columnIndexOfOra: Int = getColumnIndexOrThrow(_stmt, "ora")
        val _columnIndexOfDove: Int = getColumnIndexOrThrow(_stmt, "dove")
        val _columnIndexOfTitolo: Int = getColumnIndexOrThrow(_stmt, "titolo")
        val _columnIndexOfTesto: Int = getColumnIndexOrThrow(_stmt, "testo")
        val _columnIndexOfClienteId: Int = getColumnIndexOrThrow(_stmt, "clienteId")
        val _columnIndexOfImpiantoId: Int = getColumnIndexOrThrow(_stmt, "impiantoId")
        val _columnIndexOfLineaGalvanica: Int = getColumnIndexOrThrow(_stmt, "lineaGalvanica")
        val _columnIndexOfLineaPvd: Int = getColumnIndexOrThrow(_stmt, "lineaPvd")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<Nota> = mutableListOf()
        // step() returns false after the last row, so an empty table yields an empty list, not
        // null.
        while (_stmt.step()) {
          val _item: Nota
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpData: String
          _tmpData = _stmt.getText(_columnIndexOfData)
          val _tmpOra: String
          _tmpOra = _stmt.getText(_columnIndexOfOra)
          val _tmpDove: String
          _tmpDove = _stmt.getText(_columnIndexOfDove)
          val _tmpTitolo: String
          _tmpTitolo = _stmt.getText(_columnIndexOfTitolo)
          val _tmpTesto: String
          _tmpTesto = _stmt.getText(_columnIndexOfTesto)
          val _tmpClienteId: Long
          _tmpClienteId = _stmt.getLong(_columnIndexOfClienteId)
          val _tmpImpiantoId: Long
          _tmpImpiantoId = _stmt.getLong(_columnIndexOfImpiantoId)
          val _tmpLineaGalvanica: String
          _tmpLineaGalvanica = _stmt.getText(_columnIndexOfLineaGalvanica)
          val _tmpLineaPvd: String
          _tmpLineaPvd = _stmt.getText(_columnIndexOfLineaPvd)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          // The arguments are positional and must follow the order of Nota's constructor
          // parameters.
          _item = Nota(_tmpId,_tmpData,_tmpOra,_tmpDove,_tmpTitolo,_tmpTesto,_tmpClienteId,_tmpImpiantoId,_tmpLineaGalvanica,_tmpLineaPvd,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        // Closes the statement even when a column lookup or a read throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun getAll(): List<Nota> {
    val _sql: String = "SELECT * FROM note_reparto"
    // A read-only connection with no transaction; without ORDER BY, rows come back in whatever
    // order SQLite yields them.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfData: Int = getColumnIndexOrThrow(_stmt, "data")
        val _columnIndexOfOra: Int = getColumnIndexOrThrow(_stmt, "ora")
        val _columnIndexOfDove: Int = getColumnIndexOrThrow(_stmt, "dove")
        val _columnIndexOfTitolo: Int = getColumnIndexOrThrow(_stmt, "titolo")
        val _columnIndexOfTesto: Int = getColumnIndexOrThrow(_stmt, "testo")
        val _columnIndexOfClienteId: Int = getColumnIndexOrThrow(_stmt, "clienteId")
        val _columnIndexOfImpiantoId: Int = getColumnIndexOrThrow(_stmt, "impiantoId")
        val _columnIndexOfLineaGalvanica: Int = getColumnIndexOrThrow(_stmt, "lineaGalvanica")
        val _columnIndexOfLineaPvd: Int = getColumnIndexOrThrow(_stmt, "lineaPvd")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<Nota> = mutableListOf()
        while (_stmt.step()) {
          val _item: Nota
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpData: String
          _tmpData = _stmt.getText(_columnIndexOfData)
          val _tmpOra: String
          _tmpOra = _stmt.getText(_columnIndexOfOra)
          val _tmpDove: String
          _tmpDove = _stmt.getText(_columnIndexOfDove)
          val _tmpTitolo: String
          _tmpTitolo = _stmt.getText(_columnIndexOfTitolo)
          val _tmpTesto: String
          _tmpTesto = _stmt.getText(_columnIndexOfTesto)
          val _tmpClienteId: Long
          _tmpClienteId = _stmt.getLong(_columnIndexOfClienteId)
          val _tmpImpiantoId: Long
          _tmpImpiantoId = _stmt.getLong(_columnIndexOfImpiantoId)
          val _tmpLineaGalvanica: String
          _tmpLineaGalvanica = _stmt.getText(_columnIndexOfLineaGalvanica)
          val _tmpLineaPvd: String
          _tmpLineaPvd = _stmt.getText(_columnIndexOfLineaPvd)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = Nota(_tmpId,_tmpData,_tmpOra,_tmpDove,_tmpTitolo,_tmpTesto,_tmpClienteId,_tmpImpiantoId,_tmpLineaGalvanica,_tmpLineaPvd,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs in a write transaction; an id with no matching row deletes nothing and raises no error.
   */
  public override suspend fun deleteById(id: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM note_reparto WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // The single placeholder in the DELETE is bound at index 1.
      _stmt.bindLong(_argIndex, id)
      // One step() runs the DELETE; there are no result rows to read.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Returns an empty list because Nota's columns are only String and Long, which need no type
     * converters.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
