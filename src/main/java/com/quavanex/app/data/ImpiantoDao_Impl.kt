/*
 * Implements ImpiantoDao over the impianti table with SQLite statements on a RoomDatabase. Writes
 * go through two adapters built once in init, one for insert and one for update, and each binds
 * the nine Impianto fields in column order; deleteById prepares its own statement. Reads prepare a
 * SELECT, resolve column positions by name, then step row by row and build one Impianto per row
 * into a list. Every statement is closed in a finally block, and observeAll wraps the read in a
 * Flow that runs again whenever impianti changes.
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

public class ImpiantoDao_Impl(
  __db: RoomDatabase,
) : ImpiantoDao {
  /**
   * Every method runs its statements on this database; it also supplies the connection that each
   * performSuspending or createFlow block receives.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by insert; its bind order must match the column list in its
   * query.
   */
  private val __insertAdapterOfImpianto: EntityInsertAdapter<Impianto>

  private val __updateAdapterOfImpianto: EntityDeleteOrUpdateAdapter<Impianto>
  init {
    this.__db = __db
    this.__insertAdapterOfImpianto = object : EntityInsertAdapter<Impianto>() {
      // nullif turns a bound id of 0 into NULL so SQLite picks a fresh key: Impianto(id = 0, ...)
      // gets a new id, while id = 7 targets row 7 and, under OR REPLACE, replaces that row if it
      // exists.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `impianti` (`id`,`codice`,`nome`,`tipo`,`ubicazione`,`note`,`lineaGalvanica`,`lineaPvd`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: Impianto) {
        // Positions are 1-based and follow the column list, with 1 as id and 9 as updatedAt;
        // swapping two text bindings would store values in the wrong columns.
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.codice)
        statement.bindText(3, entity.nome)
        statement.bindText(4, entity.tipo)
        statement.bindText(5, entity.ubicazione)
        statement.bindText(6, entity.note)
        statement.bindText(7, entity.lineaGalvanica)
        statement.bindText(8, entity.lineaPvd)
        statement.bindLong(9, entity.updatedAt)
      }
    }
    this.__updateAdapterOfImpianto = object : EntityDeleteOrUpdateAdapter<Impianto>() {
      // OR ABORT stops the statement on a constraint error instead of replacing rows, and the
      // target row is matched only by its id.
      protected override fun createQuery(): String = "UPDATE OR ABORT `impianti` SET `id` = ?,`codice` = ?,`nome` = ?,`tipo` = ?,`ubicazione` = ?,`note` = ?,`lineaGalvanica` = ?,`lineaPvd` = ?,`updatedAt` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Impianto) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.codice)
        statement.bindText(3, entity.nome)
        statement.bindText(4, entity.tipo)
        statement.bindText(5, entity.ubicazione)
        statement.bindText(6, entity.note)
        statement.bindText(7, entity.lineaGalvanica)
        statement.bindText(8, entity.lineaPvd)
        statement.bindLong(9, entity.updatedAt)
        // Position 10 is the WHERE id, so id is bound twice: for id = 5 the row with id 5 is
        // rewritten and keeps id 5, and if no such row exists nothing changes.
        statement.bindLong(10, entity.id)
      }
    }
  }

  /**
   * Runs as a write inside a transaction (not read-only, in a transaction) and returns the row id
   * that SQLite assigned or reused.
   */
  public override suspend fun insert(item: Impianto): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfImpianto.insertAndReturnId(_connection, item)
  }

  public override suspend fun update(item: Impianto): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfImpianto.handle(_connection, item)
  }

  public override fun observeAll(): Flow<List<Impianto>> {
    val _sql: String = "SELECT * FROM impianti ORDER BY codice COLLATE NOCASE"
    // Watches the impianti table: after any change to it, the block runs again and the Flow emits
    // a fresh list.
    return createFlow(__db, false, arrayOf("impianti")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Positions are looked up by name instead of being assumed from SELECT *, and a missing
        // column throws before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCodice: Int = getColumnIndexOrThrow(_stmt, "codice")
        val _columnIndexOfNome: Int = getColumnIndexOrThrow(_stmt, "nome")
        val _columnIndexOfTipo: Int = getColumnIndexOrThrow(_stmt, "tipo")
        val _columnIndexOfUbicazione: Int = getColumnIndexOrThrow(_stmt, "ubicazione")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfLineaGalvanica: Int = getColumnIndexOrThrow(_stmt, "lineaGalvanica")
        val _columnIndexOfLineaPvd: Int = getColumnIndexOrThrow(_stmt, "lineaPvd")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<Impianto> = mutableListOf()
        // Each step call advances one row and returns false after the last, so an empty table
        // yields an empty list.
        while (_stmt.step()) {
          val _item: Impianto
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpCodice: String
          _tmpCodice = _stmt.getText(_columnIndexOfCodice)
          val _tmpNome: String
          _tmpNome = _stmt.getText(_columnIndexOfNome)
          val _tmpTipo: String
          _tmpTipo = _stmt.getText(_columnIndexOfTipo)
          val _tmpUbicazione: String
          _tmpUbicazione = _stmt.getText(_columnIndexOfUbicazione)
          val _tmpNote: String
          _tmpNote = _stmt.getText(_columnIndexOfNote)
          val _tmpLineaGalvanica: String
          _tmpLineaGalvanica = _stmt.getText(_columnIndexOfLineaGalvanica)
          val _tmpLineaPvd: String
          _tmpLineaPvd = _stmt.getText(_columnIndexOfLineaPvd)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = Impianto(_tmpId,_tmpCodice,_tmpNome,_tmpTipo,_tmpUbicazione,_tmpNote,_tmpLineaGalvanica,_tmpLineaPvd,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the statement even when a column lookup or a read throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun getAll(): List<Impianto> {
    val _sql: String = "SELECT * FROM impianti"
    // Read-only and outside a transaction; with no ORDER BY, the rows come back in whatever order
    // SQLite returns them.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCodice: Int = getColumnIndexOrThrow(_stmt, "codice")
        val _columnIndexOfNome: Int = getColumnIndexOrThrow(_stmt, "nome")
        val _columnIndexOfTipo: Int = getColumnIndexOrThrow(_stmt, "tipo")
        val _columnIndexOfUbicazione: Int = getColumnIndexOrThrow(_stmt, "ubicazione")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfLineaGalvanica: Int = getColumnIndexOrThrow(_stmt, "lineaGalvanica")
        val _columnIndexOfLineaPvd: Int = getColumnIndexOrThrow(_stmt, "lineaPvd")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<Impianto> = mutableListOf()
        while (_stmt.step()) {
          val _item: Impianto
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpCodice: String
          _tmpCodice = _stmt.getText(_columnIndexOfCodice)
          val _tmpNome: String
          _tmpNome = _stmt.getText(_columnIndexOfNome)
          val _tmpTipo: String
          _tmpTipo = _stmt.getText(_columnIndexOfTipo)
          val _tmpUbicazione: String
          _tmpUbicazione = _stmt.getText(_columnIndexOfUbicazione)
          val _tmpNote: String
          _tmpNote = _stmt.getText(_columnIndexOfNote)
          val _tmpLineaGalvanica: String
          _tmpLineaGalvanica = _stmt.getText(_columnIndexOfLineaGalvanica)
          val _tmpLineaPvd: String
          _tmpLineaPvd = _stmt.getText(_columnIndexOfLineaPvd)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = Impianto(_tmpId,_tmpCodice,_tmpNome,_tmpTipo,_tmpUbicazione,_tmpNote,_tmpLineaGalvanica,_tmpLineaPvd,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * A write in a transaction; an id with no matching row deletes nothing and raises no error.
   */
  public override suspend fun deleteById(id: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM impianti WHERE id = ?"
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
     * Empty because every Impianto field is a Long or a String, which bind directly without a type
     * converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
