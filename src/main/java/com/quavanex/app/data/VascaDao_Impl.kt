/*
 * Carries out the VascaDao calls against a RoomDatabase by binding Vasca fields to SQL statements
 * and reading rows back into Vasca objects. Two adapters built once in init hold the insert and
 * update SQL with their bind order. deleteById and observeAll prepare their own statements, and
 * each of those statements is closed in a finally block. observeAll registers vasche with
 * createFlow, so writes to that table make the flow run its query again.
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

@Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE", "NAME_SHADOWING", "UNCHECKED_CAST",
    "LocalVariableName", "REDUNDANT_ELSE_IN_WHEN")
public class VascaDao_Impl(
  __db: RoomDatabase,
) : VascaDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfVasca: EntityInsertAdapter<Vasca>

  private val __updateAdapterOfVasca: EntityDeleteOrUpdateAdapter<Vasca>
  init {
    this.__db = __db
    this.__insertAdapterOfVasca = object : EntityInsertAdapter<Vasca>() {
      // nullif(?, 0) turns an id of 0 into NULL, so SQLite picks a new rowid; for example,
      // Vasca(id = 0, …) gets a fresh key, while id = 5 overwrites row 5 if it exists.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `vasche` (`id`,`codice`,`nome`,`temperatura`,`ph`,`livello`,`stato`,`note`,`tipoBagno`,`posizione`,`capacita`,`impianto`,`documentiNote`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Parameter positions follow the column list in createQuery, so a new Vasca field needs both
      // a column there and a bind here at the matching index.
      protected override fun bind(statement: SQLiteStatement, entity: Vasca) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.codice)
        statement.bindText(3, entity.nome)
        statement.bindText(4, entity.temperatura)
        statement.bindText(5, entity.ph)
        statement.bindText(6, entity.livello)
        statement.bindText(7, entity.stato)
        statement.bindText(8, entity.note)
        statement.bindText(9, entity.tipoBagno)
        statement.bindText(10, entity.posizione)
        statement.bindText(11, entity.capacita)
        statement.bindText(12, entity.impianto)
        statement.bindText(13, entity.documentiNote)
        statement.bindLong(14, entity.updatedAt)
      }
    }
    this.__updateAdapterOfVasca = object : EntityDeleteOrUpdateAdapter<Vasca>() {
      // Only the row whose id matches is changed; if no row matches, nothing is written and no
      // error is raised.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `vasche` SET `id` = ?,`codice` = ?,`nome` = ?,`temperatura` = ?,`ph` = ?,`livello` = ?,`stato` = ?,`note` = ?,`tipoBagno` = ?,`posizione` = ?,`capacita` = ?,`impianto` = ?,`documentiNote` = ?,`updatedAt` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Vasca) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.codice)
        statement.bindText(3, entity.nome)
        statement.bindText(4, entity.temperatura)
        statement.bindText(5, entity.ph)
        statement.bindText(6, entity.livello)
        statement.bindText(7, entity.stato)
        statement.bindText(8, entity.note)
        statement.bindText(9, entity.tipoBagno)
        statement.bindText(10, entity.posizione)
        statement.bindText(11, entity.capacita)
        statement.bindText(12, entity.impianto)
        statement.bindText(13, entity.documentiNote)
        statement.bindLong(14, entity.updatedAt)
        // Position 15 feeds the WHERE clause, so the key is bound twice with the same value and
        // the row keeps its id.
        statement.bindLong(15, entity.id)
      }
    }
  }

  /**
   * The flags mean a writable connection (isReadOnly = false) and a transaction around the insert
   * (inTransaction = true).
   */
  public override suspend fun insert(item: Vasca): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfVasca.insert(_connection, item)
  }

  /**
   * handle runs the UPDATE once for this item; the affected-row count is not returned to the
   * caller.
   */
  public override suspend fun update(item: Vasca): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfVasca.handle(_connection, item)
  }

  /**
   * Collecting the flow emits the sorted list, then a new list after each change to vasche; an
   * empty table gives an empty list.
   */
  public override fun observeAll(): Flow<List<Vasca>> {
    val _sql: String = "SELECT * FROM vasche ORDER BY codice COLLATE NOCASE"
    // false runs the query outside a transaction; the array lists the tables whose changes trigger
    // a rerun.
    return createFlow(__db, false, arrayOf("vasche")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indexes are looked up by column name on each run, and a missing column throws before any
        // row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCodice: Int = getColumnIndexOrThrow(_stmt, "codice")
        val _columnIndexOfNome: Int = getColumnIndexOrThrow(_stmt, "nome")
        val _columnIndexOfTemperatura: Int = getColumnIndexOrThrow(_stmt, "temperatura")
        val _columnIndexOfPh: Int = getColumnIndexOrThrow(_stmt, "ph")
        val _columnIndexOfLivello: Int = getColumnIndexOrThrow(_stmt, "livello")
        val _columnIndexOfStato: Int = getColumnIndexOrThrow(_stmt, "stato")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfTipoBagno: Int = getColumnIndexOrThrow(_stmt, "tipoBagno")
        val _columnIndexOfPosizione: Int = getColumnIndexOrThrow(_stmt, "posizione")
        val _columnIndexOfCapacita: Int = getColumnIndexOrThrow(_stmt, "capacita")
        val _columnIndexOfImpianto: Int = getColumnIndexOrThrow(_stmt, "impianto")
        val _columnIndexOfDocumentiNote: Int = getColumnIndexOrThrow(_stmt, "documentiNote")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<Vasca> = mutableListOf()
        // step moves to the next row and returns false after the last one, which ends the loop.
        while (_stmt.step()) {
          val _item: Vasca
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpCodice: String
          _tmpCodice = _stmt.getText(_columnIndexOfCodice)
          val _tmpNome: String
          _tmpNome = _stmt.getText(_columnIndexOfNome)
          val _tmpTemperatura: String
          _tmpTemperatura = _stmt.getText(_columnIndexOfTemperatura)
          val _tmpPh: String
          _tmpPh = _stmt.getText(_columnIndexOfPh)
          val _tmpLivello: String
          _tmpLivello = _stmt.getText(_columnIndexOfLivello)
          val _tmpStato: String
          _tmpStato = _stmt.getText(_columnIndexOfStato)
          val _tmpNote: String
          _tmpNote = _stmt.getText(_columnIndexOfNote)
          val _tmpTipoBagno: String
          _tmpTipoBagno = _stmt.getText(_columnIndexOfTipoBagno)
          val _tmpPosizione: String
          _tmpPosizione = _stmt.getText(_columnIndexOfPosizione)
          val _tmpCapacita: String
          _tmpCapacita = _stmt.getText(_columnIndexOfCapacita)
          val _tmpImpianto: String
          _tmpImpianto = _stmt.getText(_columnIndexOfImpianto)
          val _tmpDocumentiNote: String
          _tmpDocumentiNote = _stmt.getText(_columnIndexOfDocumentiNote)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          // Arguments are positional in Vasca's constructor order, so reordering its properties
          // requires changing this call.
          _item = Vasca(_tmpId,_tmpCodice,_tmpNome,_tmpTemperatura,_tmpPh,_tmpLivello,_tmpStato,_tmpNote,_tmpTipoBagno,_tmpPosizione,_tmpCapacita,_tmpImpianto,_tmpDocumentiNote,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        // The finally block releases the statement even when a lookup or read throws.
        _stmt.close()
      }
    }
  }

  /**
   * Deleting an id that has no row changes nothing; step runs the DELETE once.
   */
  public override suspend fun deleteById(id: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM vasche WHERE id = ?"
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
     * Vasca holds only String and Long fields, so no type converters are needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
