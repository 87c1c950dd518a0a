/*
 * Maps rows of the `manutenzioni` table to `Manutenzione` objects and back, implementing
 * `ManutenzioneDao` on top of Room. Two adapters built once in `init` hold the INSERT and UPDATE
 * SQL and bind an entity's eighteen fields by position; `insert` and `update` run them through
 * `performSuspending` as writable transactions. Every read prepares a SELECT, looks up each column
 * index by name once, then steps through the rows building one `Manutenzione` per row, and always
 * closes the statement in `finally`. `observeAll` wraps that read in a Flow that re-runs whenever
 * `manutenzioni` changes, while `getAll` and `getById` read once in read-only mode.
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

/**
 * Data-access object for `Manutenzione` rows; it needs the `RoomDatabase` at construction, because
 * every query and write is run through that database's connections.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class ManutenzioneDao_Impl(
  __db: RoomDatabase,
) : ManutenzioneDao {
  /**
   * Database handle passed to `performSuspending` and `createFlow`; all SQL in this class runs on
   * connections those calls take from it.
   */
  private val __db: RoomDatabase

  /**
   * Holds the INSERT OR REPLACE statement text and the binding for one entity; `insert` reuses it
   * on every call.
   */
  private val __insertAdapterOfManutenzione: EntityInsertAdapter<Manutenzione>

  /**
   * Holds the UPDATE statement text and the binding for one entity; `update` reuses it on every
   * call.
   */
  private val __updateAdapterOfManutenzione: EntityDeleteOrUpdateAdapter<Manutenzione>
  /**
   * Both adapters are created here, before any DAO method can run, so `insert` and `update` never
   * see an uninitialised adapter.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfManutenzione = object : EntityInsertAdapter<Manutenzione>() {
      // `nullif(?, 0)` turns an id of 0 into NULL, so a new entity with id 0 gets a key chosen by
      // the database. A nonzero id that already exists makes OR REPLACE remove the old row and
      // insert this one in its place. For example, id 0 is stored under a fresh key, while id 12
      // overwrites row 12.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `manutenzioni` (`id`,`data`,`impianto`,`intervento`,`stato`,`prossima`,`note`,`tipo`,`lineaPvd`,`lineaGalvanica`,`numeroVasca`,`tipoVasca`,`lineaVerniciatura`,`lineaSito`,`clienteId`,`impiantoId`,`alertMinuti`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Parameter numbers follow the column list in `createQuery`: id first, `updatedAt`
      // eighteenth. Adding, removing or reordering a column means changing both the SQL and these
      // indexes together. Text fields are bound with `bindText` and numeric ones with `bindLong`,
      // none as null.
      protected override fun bind(statement: SQLiteStatement, entity: Manutenzione) {
        // Goes into `nullif(?, 0)`, so 0 here means "assign a new id" rather than a literal key of
        // 0.
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.data)
        statement.bindText(3, entity.impianto)
        statement.bindText(4, entity.intervento)
        statement.bindText(5, entity.stato)
        statement.bindText(6, entity.prossima)
        statement.bindText(7, entity.note)
        statement.bindText(8, entity.tipo)
        statement.bindText(9, entity.lineaPvd)
        statement.bindText(10, entity.lineaGalvanica)
        statement.bindText(11, entity.numeroVasca)
        statement.bindText(12, entity.tipoVasca)
        statement.bindText(13, entity.lineaVerniciatura)
        statement.bindText(14, entity.lineaSito)
        // `clienteId` and `impiantoId` are bound as plain longs, so 0 is stored as 0 and not
        // turned into NULL the way the id is.
        statement.bindLong(15, entity.clienteId)
        statement.bindLong(16, entity.impiantoId)
        statement.bindText(17, entity.alertMinuti)
        statement.bindLong(18, entity.updatedAt)
      }
    }
    // Builds the statement that `update` runs to overwrite an existing row.
    this.__updateAdapterOfManutenzione = object : EntityDeleteOrUpdateAdapter<Manutenzione>() {
      // OR ABORT rolls back this statement if a constraint fails, and the error reaches the caller
      // of `update`. If no row has the given id, the WHERE clause matches nothing and the table is
      // left unchanged without an error.
      protected override fun createQuery(): String = "UPDATE OR ABORT `manutenzioni` SET `id` = ?,`data` = ?,`impianto` = ?,`intervento` = ?,`stato` = ?,`prossima` = ?,`note` = ?,`tipo` = ?,`lineaPvd` = ?,`lineaGalvanica` = ?,`numeroVasca` = ?,`tipoVasca` = ?,`lineaVerniciatura` = ?,`lineaSito` = ?,`clienteId` = ?,`impiantoId` = ?,`alertMinuti` = ?,`updatedAt` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Manutenzione) {
        // Parameters 1 to 18 fill the SET list in the same order as the insert binding; parameter
        // 19 is the WHERE key.
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.data)
        statement.bindText(3, entity.impianto)
        statement.bindText(4, entity.intervento)
        statement.bindText(5, entity.stato)
        statement.bindText(6, entity.prossima)
        statement.bindText(7, entity.note)
        statement.bindText(8, entity.tipo)
        statement.bindText(9, entity.lineaPvd)
        statement.bindText(10, entity.lineaGalvanica)
        statement.bindText(11, entity.numeroVasca)
        statement.bindText(12, entity.tipoVasca)
        statement.bindText(13, entity.lineaVerniciatura)
        statement.bindText(14, entity.lineaSito)
        statement.bindLong(15, entity.clienteId)
        statement.bindLong(16, entity.impiantoId)
        statement.bindText(17, entity.alertMinuti)
        statement.bindLong(18, entity.updatedAt)
        // The WHERE clause is bound to the same `entity.id` as the SET clause, so the row is found
        // by its current id, and `SET id = ?` writes back the value it already has.
        statement.bindLong(19, entity.id)
      }
    }
  }

  /**
   * Runs in a read-write transaction (read-only false, transaction true) and returns the rowid of
   * the row written. For a new entity with id 0, this is the key the database assigned.
   */
  public override suspend fun insert(item: Manutenzione): Long = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfManutenzione.insertAndReturnId(_connection, item)
  }

  /**
   * Runs in a read-write transaction. The affected-row count from `handle` is not returned, so
   * callers get no sign of whether a row with that id existed.
   */
  public override suspend fun update(item: Manutenzione): Unit = performSuspending(__db, false,
      true) { _connection ->
    __updateAdapterOfManutenzione.handle(_connection, item)
  }

  /**
   * Returns a Flow that runs this query when it is collected, then runs it again each time Room
   * marks the `manutenzioni` table as changed. It emits a fresh list each time.
   */
  public override fun observeAll(): Flow<List<Manutenzione>> {
    // Newest keys first. For example, rows with ids 3, 7 and 5 are emitted as [7, 5, 3].
    val _sql: String = "SELECT * FROM manutenzioni ORDER BY id DESC"
    // `false` runs the query outside a transaction. The table array is what ties re-emission to
    // writes on `manutenzioni`, including the ones made by `insert`, `update` and `deleteById`.
    return createFlow(__db, false, arrayOf("manutenzioni")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are looked up once by name, before any row is read. If a column is
        // missing from the result, this throws before any row is mapped.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfData: Int = getColumnIndexOrThrow(_stmt, "data")
        val _columnIndexOfImpianto: Int = getColumnIndexOrThrow(_stmt, "impianto")
        val _columnIndexOfIntervento: Int = getColumnIndexOrThrow(_stmt, "intervento")
        val _columnIndexOfStato: Int = getColumnIndexOrThrow(_stmt, "stato")
        val _columnIndexOfProssima: Int = getColumnIndexOrThrow(_stmt, "prossima")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfTipo: Int = getColumnIndexOrThrow(_stmt, "tipo")
        val _columnIndexOfLineaPvd: Int = getColumnIndexOrThrow(_stmt, "lineaPvd")
        val _columnIndexOfLineaGalvanica: Int = getColumnIndexOrThrow(_stmt, "lineaGalvanica")
        val _columnIndexOfNumeroVasca: Int = getColumnIndexOrThrow(_stmt, "numeroVasca")
        val _columnIndexOfTipoVasca: Int = getColumnIndexOrThrow(_stmt, "tipoVasca")
        val _columnIndexOfLineaVerniciatura: Int = getColumnIndexOrThrow(_stmt, "lineaVerniciatura")
        val _columnIndexOfLineaSito: Int = getColumnIndexOrThrow(_stmt, "lineaSito")
        val _columnIndexOfClienteId: Int = getColumnIndexOrThrow(_stmt, "clienteId")
        val _columnIndexOfImpiantoId: Int = getColumnIndexOrThrow(_stmt, "impiantoId")
        val _columnIndexOfAlertMinuti: Int = getColumnIndexOrThrow(_stmt, "alertMinuti")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        // An empty table leaves this list empty, so the Flow emits an empty list rather than null.
        val _result: MutableList<Manutenzione> = mutableListOf()
        // Each `step()` moves to the next result row and returns false after the last one, ending
        // the loop.
        while (_stmt.step()) {
          val _item: Manutenzione
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpData: String
          _tmpData = _stmt.getText(_columnIndexOfData)
          val _tmpImpianto: String
          _tmpImpianto = _stmt.getText(_columnIndexOfImpianto)
          val _tmpIntervento: String
          _tmpIntervento = _stmt.getText(_columnIndexOfIntervento)
          val _tmpStato: String
          _tmpStato = _stmt.getText(_columnIndexOfStato)
          val _tmpProssima: String
          _tmpProssima = _stmt.getText(_columnIndexOfProssima)
          val _tmpNote: String
          _tmpNote = _stmt.getText(_columnIndexOfNote)
          val _tmpTipo: String
          _tmpTipo = _stmt.getText(_columnIndexOfTipo)
          val _tmpLineaPvd: String
          _tmpLineaPvd = _stmt.getText(_columnIndexOfLineaPvd)
          val _tmpLineaGalvanica: String
          _tmpLineaGalvanica = _stmt.getText(_columnIndexOfLineaGalvanica)
          val _tmpNumeroVasca: String
          _tmpNumeroVasca = _stmt.getText(_columnIndexOfNumeroVasca)
          val _tmpTipoVasca: String
          _tmpTipoVasca = _stmt.getText(_columnIndexOfTipoVasca)
          val _tmpLineaVerniciatura: String
          _tmpLineaVerniciatura = _stmt.getText(_columnIndexOfLineaVerniciatura)
          val _tmpLineaSito: String
          _tmpLineaSito = _stmt.getText(_columnIndexOfLineaSito)
          val _tmpClienteId: Long
          _tmpClienteId = _stmt.getLong(_columnIndexOfClienteId)
          val _tmpImpiantoId: Long
          _tmpImpiantoId = _stmt.getLong(_columnIndexOfImpiantoId)
          val _tmpAlertMinuti: String
          _tmpAlertMinuti = _stmt.getText(_columnIndexOfAlertMinuti)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          // Arguments are positional, so their order must match the `Manutenzione` constructor's
          // parameter order.
          _item = Manutenzione(_tmpId,_tmpData,_tmpImpianto,_tmpIntervento,_tmpStato,_tmpProssima,_tmpNote,_tmpTipo,_tmpLineaPvd,_tmpLineaGalvanica,_tmpNumeroVasca,_tmpTipoVasca,_tmpLineaVerniciatura,_tmpLineaSito,_tmpClienteId,_tmpImpiantoId,_tmpAlertMinuti,_tmpUpdatedAt)
          _result.add(_item)
        }
        // The list built from this run becomes the value the Flow emits.
        _result
      } finally {
        // The statement is closed even if a column lookup or a read throws, so each run releases
        // its prepared statement.
        _stmt.close()
      }
    }
  }

  /**
   * One-shot read of every row, done in read-only mode with no transaction (read-only true,
   * transaction false).
   */
  public override suspend fun getAll(): List<Manutenzione> {
    // Has no ORDER BY, so unlike `observeAll` the order of the returned rows is whatever order
    // SQLite produces.
    val _sql: String = "SELECT * FROM manutenzioni"
    // Reads through the same column-lookup and row-mapping steps as `observeAll`, but returns a
    // single list instead of emitting on each change.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfData: Int = getColumnIndexOrThrow(_stmt, "data")
        val _columnIndexOfImpianto: Int = getColumnIndexOrThrow(_stmt, "impianto")
        val _columnIndexOfIntervento: Int = getColumnIndexOrThrow(_stmt, "intervento")
        val _columnIndexOfStato: Int = getColumnIndexOrThrow(_stmt, "stato")
        val _columnIndexOfProssima: Int = getColumnIndexOrThrow(_stmt, "prossima")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfTipo: Int = getColumnIndexOrThrow(_stmt, "tipo")
        val _columnIndexOfLineaPvd: Int = getColumnIndexOrThrow(_stmt, "lineaPvd")
        val _columnIndexOfLineaGalvanica: Int = getColumnIndexOrThrow(_stmt, "lineaGalvanica")
        val _columnIndexOfNumeroVasca: Int = getColumnIndexOrThrow(_stmt, "numeroVasca")
        val _columnIndexOfTipoVasca: Int = getColumnIndexOrThrow(_stmt, "tipoVasca")
        val _columnIndexOfLineaVerniciatura: Int = getColumnIndexOrThrow(_stmt, "lineaVerniciatura")
        val _columnIndexOfLineaSito: Int = getColumnIndexOrThrow(_stmt, "lineaSito")
        val _columnIndexOfClienteId: Int = getColumnIndexOrThrow(_stmt, "clienteId")
        val _columnIndexOfImpiantoId: Int = getColumnIndexOrThrow(_stmt, "impiantoId")
        val _columnIndexOfAlertMinuti: Int = getColumnIndexOrThrow(_stmt, "alertMinuti")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<Manutenzione> = mutableListOf()
        while (_stmt.step()) {
          val _item: Manutenzione
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpData: String
          _tmpData = _stmt.getText(_columnIndexOfData)
          val _tmpImpianto: String
          _tmpImpianto = _stmt.getText(_columnIndexOfImpianto)
          val _tmpIntervento: String
          _tmpIntervento = _stmt.getText(_columnIndexOfIntervento)
          val _tmpStato: String
          _tmpStato = _stmt.getText(_columnIndexOfStato)
          val _tmpProssima: String
          _tmpProssima = _stmt.getText(_columnIndexOfProssima)
          val _tmpNote: String
          _tmpNote = _stmt.getText(_columnIndexOfNote)
          val _tmpTipo: String
          _tmpTipo = _stmt.getText(_columnIndexOfTipo)
          val _tmpLineaPvd: String
          _tmpLineaPvd = _stmt.getText(_columnIndexOfLineaPvd)
          val _tmpLineaGalvanica: String
          _tmpLineaGalvanica = _stmt.getText(_columnIndexOfLineaGalvanica)
          val _tmpNumeroVasca: String
          _tmpNumeroVasca = _stmt.getText(_columnIndexOfNumeroVasca)
          val _tmpTipoVasca: String
          _tmpTipoVasca = _stmt.getText(_columnIndexOfTipoVasca)
          val _tmpLineaVerniciatura: String
          _tmpLineaVerniciatura = _stmt.getText(_columnIndexOfLineaVerniciatura)
          val _tmpLineaSito: String
          _tmpLineaSito = _stmt.getText(_columnIndexOfLineaSito)
          val _tmpClienteId: Long
          _tmpClienteId = _stmt.getLong(_columnIndexOfClienteId)
          val _tmpImpiantoId: Long
          _tmpImpiantoId = _stmt.getLong(_columnIndexOfImpiantoId)
          val _tmpAlertMinuti: String
          _tmpAlertMinuti = _stmt.getText(_columnIndexOfAlertMinuti)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = Manutenzione(_tmpId,_tmpData,_tmpImpianto,_tmpIntervento,_tmpStato,_tmpProssima,_tmpNote,_tmpTipo,_tmpLineaPvd,_tmpLineaGalvanica,_tmpNumeroVasca,_tmpTipoVasca,_tmpLineaVerniciatura,_tmpLineaSito,_tmpClienteId,_tmpImpiantoId,_tmpAlertMinuti,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the row with the given id, or null when there is none.
   */
  public override suspend fun getById(id: Long): Manutenzione? {
    // `LIMIT 1` stops after the first match; since the lookup is by id, at most one row is read.
    val _sql: String = "SELECT * FROM manutenzioni WHERE id = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The only parameter is the id, so argument index 1 is the one placeholder in the WHERE
        // clause.
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfData: Int = getColumnIndexOrThrow(_stmt, "data")
        val _columnIndexOfImpianto: Int = getColumnIndexOrThrow(_stmt, "impianto")
        val _columnIndexOfIntervento: Int = getColumnIndexOrThrow(_stmt, "intervento")
        val _columnIndexOfStato: Int = getColumnIndexOrThrow(_stmt, "stato")
        val _columnIndexOfProssima: Int = getColumnIndexOrThrow(_stmt, "prossima")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfTipo: Int = getColumnIndexOrThrow(_stmt, "tipo")
        val _columnIndexOfLineaPvd: Int = getColumnIndexOrThrow(_stmt, "lineaPvd")
        val _columnIndexOfLineaGalvanica: Int = getColumnIndexOrThrow(_stmt, "lineaGalvanica")
        val _columnIndexOfNumeroVasca: Int = getColumnIndexOrThrow(_stmt, "numeroVasca")
        val _columnIndexOfTipoVasca: Int = getColumnIndexOrThrow(_stmt, "tipoVasca")
        val _columnIndexOfLineaVerniciatura: Int = getColumnIndexOrThrow(_stmt, "lineaVerniciatura")
        val _columnIndexOfLineaSito: Int = getColumnIndexOrThrow(_stmt, "lineaSito")
        val _columnIndexOfClienteId: Int = getColumnIndexOrThrow(_stmt, "clienteId")
        val _columnIndexOfImpiantoId: Int = getColumnIndexOrThrow(_stmt, "impiantoId")
        val _columnIndexOfAlertMinuti: Int = getColumnIndexOrThrow(_stmt, "alertMinuti")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: Manutenzione?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpData: String
          _tmpData = _stmt.getText(_columnIndexOfData)
          val _tmpImpianto: String
          _tmpImpianto = _stmt.getText(_columnIndexOfImpianto)
          val _tmpIntervento: String
          _tmpIntervento = _stmt.getText(_columnIndexOfIntervento)
          val _tmpStato: String
          _tmpStato = _stmt.getText(_columnIndexOfStato)
          val _tmpProssima: String
          _tmpProssima = _stmt.getText(_columnIndexOfProssima)
          val _tmpNote: String
          _tmpNote = _stmt.getText(_columnIndexOfNote)
          val _tmpTipo: String
          _tmpTipo = _stmt.getText(_columnIndexOfTipo)
          val _tmpLineaPvd: String
          _tmpLineaPvd = _stmt.getText(_columnIndexOfLineaPvd)
          val _tmpLineaGalvanica: String
          _tmpLineaGalvanica = _stmt.getText(_columnIndexOfLineaGalvanica)
          val _tmpNumeroVasca: String
          _tmpNumeroVasca = _stmt.getText(_columnIndexOfNumeroVasca)
          val _tmpTipoVasca: String
          _tmpTipoVasca = _stmt.getText(_columnIndexOfTipoVasca)
          val _tmpLineaVerniciatura: String
          _tmpLineaVerniciatura = _stmt.getText(_columnIndexOfLineaVerniciatura)
          val _tmpLineaSito: String
          _tmpLineaSito = _stmt.getText(_columnIndexOfLineaSito)
          val _tmpClienteId: Long
          _tmpClienteId = _stmt.getLong(_columnIndexOfClienteId)
          val _tmpImpiantoId: Long
          _tmpImpiantoId = _stmt.getLong(_columnIndexOfImpiantoId)
          val _tmpAlertMinuti: String
          _tmpAlertMinuti = _stmt.getText(_columnIndexOfAlertMinuti)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _result = Manutenzione(_tmpId,_tmpData,_tmpImpianto,_tmpIntervento,_tmpStato,_tmpProssima,_tmpNote,_tmpTipo,_tmpLineaPvd,_tmpLineaGalvanica,_tmpNumeroVasca,_tmpTipoVasca,_tmpLineaVerniciatura,_tmpLineaSito,_tmpClienteId,_tmpImpiantoId,_tmpAlertMinuti,_tmpUpdatedAt)
        } else {
          // A missing id gives null instead of throwing, so callers have to handle the absent
          // case.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes the row with the given id, if any.
   */
  public override suspend fun deleteById(id: Long): Unit {
    val _sql: String = "DELETE FROM manutenzioni WHERE id = ?"
    // Runs in a read-write transaction, so Room sees the write and `observeAll` collectors receive
    // a new list.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        // One `step()` runs the DELETE. An id with no matching row deletes nothing and raises no
        // error.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Lets Room ask this DAO which type converters it needs.
   */
  public companion object {
    /**
     * Empty because every field is stored with `bindLong` or `bindText` and read with `getLong` or
     * `getText`, so no conversion is needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
