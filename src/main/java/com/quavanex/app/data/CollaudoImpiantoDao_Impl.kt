/*
 * Implements CollaudoImpiantoDao against a Room database. Writes go through two entity adapters
 * that are built once in init and run inside performSuspending write transactions. Reads map every
 * column of collaudi_impianto into CollaudoImpianto by column name. observeAll returns a Flow that
 * runs the query again whenever that table changes, while getAll reads once. Both readers build
 * each row with positional constructor arguments, so they must follow CollaudoImpianto's parameter
 * order.
 */
package com.quavanex.app.data

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL")
public class CollaudoImpiantoDao_Impl(
  __db: RoomDatabase,
) : CollaudoImpiantoDao {
  /**
   * Every statement and transaction in this class runs against this database.
   */
  private val __db: RoomDatabase

  private val __insertAdapterOfCollaudoImpianto: EntityInsertAdapter<CollaudoImpianto>

  private val __updateAdapterOfCollaudoImpianto: EntityDeleteOrUpdateAdapter<CollaudoImpianto>
  init {
    this.__db = __db
    this.__insertAdapterOfCollaudoImpianto = object : EntityInsertAdapter<CollaudoImpianto>() {
      // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh rowid. A nonzero id,
      // such as 7, conflicts with an existing row 7, and OR REPLACE deletes that row before
      // inserting.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `collaudi_impianto` (`id`,`data`,`impiantoId`,`impiantoEtichetta`,`tipo`,`checklistJson`,`esito`,`operatore`,`note`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

      // The positions 1 to 10 must match the column list in the INSERT text, or values land in the
      // wrong columns.
      protected override fun bind(statement: SQLiteStatement, entity: CollaudoImpianto) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.data)
        statement.bindLong(3, entity.impiantoId)
        statement.bindText(4, entity.impiantoEtichetta)
        statement.bindText(5, entity.tipo)
        statement.bindText(6, entity.checklistJson)
        statement.bindText(7, entity.esito)
        statement.bindText(8, entity.operatore)
        statement.bindText(9, entity.note)
        statement.bindLong(10, entity.updatedAt)
      }
    }
    this.__updateAdapterOfCollaudoImpianto = object : EntityDeleteOrUpdateAdapter<CollaudoImpianto>()
        {
      // OR ABORT makes a constraint violation throw and roll back the statement. An id that
      // matches no row changes nothing and raises no error.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `collaudi_impianto` SET `id` = ?,`data` = ?,`impiantoId` = ?,`impiantoEtichetta` = ?,`tipo` = ?,`checklistJson` = ?,`esito` = ?,`operatore` = ?,`note` = ?,`updatedAt` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: CollaudoImpianto) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.data)
        statement.bindLong(3, entity.impiantoId)
        statement.bindText(4, entity.impiantoEtichetta)
        statement.bindText(5, entity.tipo)
        statement.bindText(6, entity.checklistJson)
        statement.bindText(7, entity.esito)
        statement.bindText(8, entity.operatore)
        statement.bindText(9, entity.note)
        statement.bindLong(10, entity.updatedAt)
        // The 11th placeholder is the WHERE key. It is the same id that is written in SET, so this
        // update cannot change a row's key.
        statement.bindLong(11, entity.id)
      }
    }
  }

  /**
   * The two flags mean not read-only and inside a transaction. The returned Long is the rowid that
   * insertAndReturnId reports for the inserted row.
   */
  public override suspend fun insert(item: CollaudoImpianto): Long = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfCollaudoImpianto.insertAndReturnId(_connection, item)
  }

  /**
   * The count of affected rows from handle is not returned, so callers cannot tell whether any row
   * matched.
   */
  public override suspend fun update(item: CollaudoImpianto) {
    performSuspending(__db, false, true) { _connection ->
      __updateAdapterOfCollaudoImpianto.handle(_connection, item)
    }
  }

  public override fun observeAll(): Flow<List<CollaudoImpianto>> {
    // data is compared as text, and rows with equal data are listed with the higher id first.
    val _sql: String = "SELECT * FROM collaudi_impianto ORDER BY data DESC, id DESC"
    // The table array makes Room invalidate the query on any write to collaudi_impianto and emit a
    // freshly read list.
    return createFlow(__db, false, arrayOf("collaudi_impianto")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indexes are looked up by name once before the loop. A missing column throws, and the
        // column order of SELECT * does not matter.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfData: Int = getColumnIndexOrThrow(_stmt, "data")
        val _columnIndexOfImpiantoId: Int = getColumnIndexOrThrow(_stmt, "impiantoId")
        val _columnIndexOfImpiantoEtichetta: Int = getColumnIndexOrThrow(_stmt, "impiantoEtichetta")
        val _columnIndexOfTipo: Int = getColumnIndexOrThrow(_stmt, "tipo")
        val _columnIndexOfChecklistJson: Int = getColumnIndexOrThrow(_stmt, "checklistJson")
        val _columnIndexOfEsito: Int = getColumnIndexOrThrow(_stmt, "esito")
        val _columnIndexOfOperatore: Int = getColumnIndexOrThrow(_stmt, "operatore")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<CollaudoImpianto> = mutableListOf()
        // step returns false after the last row, so an empty table yields an empty list.
        while (_stmt.step()) {
          val _item: CollaudoImpianto
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpData: String
          // getText is read straight into a non-null String with no null check, which relies on
          // these columns never holding NULL.
          _tmpData = _stmt.getText(_columnIndexOfData)
          val _tmpImpiantoId: Long
          _tmpImpiantoId = _stmt.getLong(_columnIndexOfImpiantoId)
          val _tmpImpiantoEtichetta: String
          _tmpImpiantoEtichetta = _stmt.getText(_columnIndexOfImpiantoEtichetta)
          val _tmpTipo: String
          _tmpTipo = _stmt.getText(_columnIndexOfTipo)
          val _tmpChecklistJson: String
          _tmpChecklistJson = _stmt.getText(_columnIndexOfChecklistJson)
          val _tmpEsito: String
          _tmpEsito = _stmt.getText(_columnIndexOfEsito)
          val _tmpOperatore: String
          _tmpOperatore = _stmt.getText(_columnIndexOfOperatore)
          val _tmpNote: String
          _tmpNote = _stmt.getText(_columnIndexOfNote)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          // Arguments are positional, so a reordered or added entity field must be mirrored here.
          _item = CollaudoImpianto(_tmpId,_tmpData,_tmpImpiantoId,_tmpImpiantoEtichetta,_tmpTipo,_tmpChecklistJson,_tmpEsito,_tmpOperatore,_tmpNote,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        // The finally block closes the statement even when a lookup or a row mapping throws.
        _stmt.close()
      }
    }
  }

  /**
   * There is no ORDER BY, so row order is whatever SQLite returns. The flags mean a read-only run
   * without a transaction.
   */
  public override suspend fun getAll(): List<CollaudoImpianto> {
    val _sql: String = "SELECT * FROM collaudi_impianto"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfData: Int = getColumnIndexOrThrow(_stmt, "data")
        val _columnIndexOfImpiantoId: Int = getColumnIndexOrThrow(_stmt, "impiantoId")
        val _columnIndexOfImpiantoEtichetta: Int = getColumnIndexOrThrow(_stmt, "impiantoEtichetta")
        val _columnIndexOfTipo: Int = getColumnIndexOrThrow(_stmt, "tipo")
        val _columnIndexOfChecklistJson: Int = getColumnIndexOrThrow(_stmt, "checklistJson")
        val _columnIndexOfEsito: Int = getColumnIndexOrThrow(_stmt, "esito")
        val _columnIndexOfOperatore: Int = getColumnIndexOrThrow(_stmt, "operatore")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<CollaudoImpianto> = mutableListOf()
        while (_stmt.step()) {
          val _item: CollaudoImpianto
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpData: String
          _tmpData = _stmt.getText(_columnIndexOfData)
          val _tmpImpiantoId: Long
          _tmpImpiantoId = _stmt.getLong(_columnIndexOfImpiantoId)
          val _tmpImpiantoEtichetta: String
          _tmpImpiantoEtichetta = _stmt.getText(_columnIndexOfImpiantoEtichetta)
          val _tmpTipo: String
          _tmpTipo = _stmt.getText(_columnIndexOfTipo)
          val _tmpChecklistJson: String
          _tmpChecklistJson = _stmt.getText(_columnIndexOfChecklistJson)
          val _tmpEsito: String
          _tmpEsito = _stmt.getText(_columnIndexOfEsito)
          val _tmpOperatore: String
          _tmpOperatore = _stmt.getText(_columnIndexOfOperatore)
          val _tmpNote: String
          _tmpNote = _stmt.getText(_columnIndexOfNote)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = CollaudoImpianto(_tmpId,_tmpData,_tmpImpiantoId,_tmpImpiantoEtichetta,_tmpTipo,_tmpChecklistJson,_tmpEsito,_tmpOperatore,_tmpNote,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * A row is removed only when its id matches. A missing id deletes nothing and does not fail.
   */
  public override suspend fun deleteById(id: Long) {
    val _sql: String = "DELETE FROM collaudi_impianto WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SQLite parameter indexes start at 1.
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
     * The list is empty because every column maps directly to Long or String.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
