/*
 * Implements the CicloPvdDao interface as SQL against the cicli_pvd table through a RoomDatabase.
 * Two statement adapters are built once in init and turn a CicloPvd into bound parameters for
 * insert and update. The read methods map each result row back into a CicloPvd by column name.
 * Writes run through performSuspending on a writable connection inside a transaction, getAll runs
 * as a read-only call, and observeAll goes through createFlow, which re-runs its query whenever
 * the cicli_pvd table is reported as changed. Every prepared statement is closed in a finally
 * block, so a failing step or mapping still releases it.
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
 * Holds only the database and the two adapters, all assigned once in init.
 */
@Suppress("ClassName", "RemoveRedundantQualifierName", "UNCHECKED_CAST")
public class CicloPvdDao_Impl(
  __db: RoomDatabase,
) : CicloPvdDao {
  private val __db: RoomDatabase

  /**
   * Reused for every insert: createQuery supplies the SQL once, and bind fills its parameters for
   * each entity.
   */
  private val __insertAdapterOfCicloPvd: EntityInsertAdapter<CicloPvd>

  private val __updateAdapterOfCicloPvd: EntityDeleteOrUpdateAdapter<CicloPvd>
  init {
    this.__db = __db
    this.__insertAdapterOfCicloPvd = object : EntityInsertAdapter<CicloPvd>() {
      // nullif(?, 0) turns an id of 0 into NULL, so SQLite picks a fresh rowid. A CicloPvd built
      // with the default id 0 gets a new id. One with id 7 hits the primary key, and REPLACE
      // deletes the old row 7 before inserting this one.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `cicli_pvd` (`id`,`data`,`macchina`,`ricettaId`,`ricettaEtichetta`,`revisioneApplicata`,`stato`,`esito`,`setpoint`,`valoriMacchina`,`risultati`,`note`,`linea`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Parameter positions follow the column list of the query above, so adding or reordering a
      // CicloPvd field means changing the SQL and these indices together.
      protected override fun bind(statement: SQLiteStatement, entity: CicloPvd) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.data)
        statement.bindText(3, entity.macchina)
        statement.bindLong(4, entity.ricettaId)
        statement.bindText(5, entity.ricettaEtichetta)
        statement.bindText(6, entity.revisioneApplicata)
        statement.bindText(7, entity.stato)
        statement.bindText(8, entity.esito)
        statement.bindText(9, entity.setpoint)
        statement.bindText(10, entity.valoriMacchina)
        statement.bindText(11, entity.risultati)
        statement.bindText(12, entity.note)
        statement.bindText(13, entity.linea)
        statement.bindLong(14, entity.updatedAt)
      }
    }
    this.__updateAdapterOfCicloPvd = object : EntityDeleteOrUpdateAdapter<CicloPvd>() {
      // OR ABORT makes a constraint failure undo only this statement and throw; a CicloPvd whose
      // id matches no row updates nothing and raises no error.
      protected override fun createQuery(): String = "UPDATE OR ABORT `cicli_pvd` SET `id` = ?,`data` = ?,`macchina` = ?,`ricettaId` = ?,`ricettaEtichetta` = ?,`revisioneApplicata` = ?,`stato` = ?,`esito` = ?,`setpoint` = ?,`valoriMacchina` = ?,`risultati` = ?,`note` = ?,`linea` = ?,`updatedAt` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: CicloPvd) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.data)
        statement.bindText(3, entity.macchina)
        statement.bindLong(4, entity.ricettaId)
        statement.bindText(5, entity.ricettaEtichetta)
        statement.bindText(6, entity.revisioneApplicata)
        statement.bindText(7, entity.stato)
        statement.bindText(8, entity.esito)
        statement.bindText(9, entity.setpoint)
        statement.bindText(10, entity.valoriMacchina)
        statement.bindText(11, entity.risultati)
        statement.bindText(12, entity.note)
        statement.bindText(13, entity.linea)
        statement.bindLong(14, entity.updatedAt)
        // The id is bound twice: position 1 rewrites the id column with its own value, and
        // position 15 selects the row to change in the WHERE clause.
        statement.bindLong(15, entity.id)
      }
    }
  }

  /**
   * The flags ask for a writable connection inside a transaction, so the insert commits atomically
   * and observers of cicli_pvd, including observeAll, see the change.
   */
  public override suspend fun insert(item: CicloPvd): Unit = performSuspending(__db, false, true)
      { _connection ->
    __insertAdapterOfCicloPvd.insert(_connection, item)
  }

  /**
   * The affected-row count from handle is discarded, so callers cannot tell an id that matched no
   * row from a successful update.
   */
  public override suspend fun update(item: CicloPvd): Unit = performSuspending(__db, false, true)
      { _connection ->
    __updateAdapterOfCicloPvd.handle(_connection, item)
  }

  public override fun observeAll(): Flow<List<CicloPvd>> {
    val _sql: String = "SELECT * FROM cicli_pvd ORDER BY id DESC"
    // Registering cicli_pvd as the observed table makes the Flow emit a fresh list after each
    // insert, update or delete on it, re-running this lambda each time.
    return createFlow(__db, false, arrayOf("cicli_pvd")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are looked up by name once per query, not once per row; a missing
        // column throws here before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfData: Int = getColumnIndexOrThrow(_stmt, "data")
        val _columnIndexOfMacchina: Int = getColumnIndexOrThrow(_stmt, "macchina")
        val _columnIndexOfRicettaId: Int = getColumnIndexOrThrow(_stmt, "ricettaId")
        val _columnIndexOfRicettaEtichetta: Int = getColumnIndexOrThrow(_stmt, "ricettaEtichetta")
        val _columnIndexOfRevisioneApplicata: Int = getColumnIndexOrThrow(_stmt,
            "revisioneApplicata")
        val _columnIndexOfStato: Int = getColumnIndexOrThrow(_stmt, "stato")
        val _columnIndexOfEsito: Int = getColumnIndexOrThrow(_stmt, "esito")
        val _columnIndexOfSetpoint: Int = getColumnIndexOrThrow(_stmt, "setpoint")
        val _columnIndexOfValoriMacchina: Int = getColumnIndexOrThrow(_stmt, "valoriMacchina")
        val _columnIndexOfRisultati: Int = getColumnIndexOrThrow(_stmt, "risultati")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfLinea: Int = getColumnIndexOrThrow(_stmt, "linea")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        // An empty table yields an empty list, never null.
        val _result: MutableList<CicloPvd> = mutableListOf()
        // step returns false after the last row and ends the loop; rows arrive in the query's
        // order, newest id first.
        while (_stmt.step()) {
          val _item: CicloPvd
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpData: String
          _tmpData = _stmt.getText(_columnIndexOfData)
          val _tmpMacchina: String
          _tmpMacchina = _stmt.getText(_columnIndexOfMacchina)
          val _tmpRicettaId: Long
          _tmpRicettaId = _stmt.getLong(_columnIndexOfRicettaId)
          val _tmpRicettaEtichetta: String
          _tmpRicettaEtichetta = _stmt.getText(_columnIndexOfRicettaEtichetta)
          val _tmpRevisioneApplicata: String
          _tmpRevisioneApplicata = _stmt.getText(_columnIndexOfRevisioneApplicata)
          val _tmpStato: String
          _tmpStato = _stmt.getText(_columnIndexOfStato)
          val _tmpEsito: String
          _tmpEsito = _stmt.getText(_columnIndexOfEsito)
          val _tmpSetpoint: String
          _tmpSetpoint = _stmt.getText(_columnIndexOfSetpoint)
          val _tmpValoriMacchina: String
          _tmpValoriMacchina = _stmt.getText(_columnIndexOfValoriMacchina)
          val _tmpRisultati: String
          _tmpRisultati = _stmt.getText(_columnIndexOfRisultati)
          val _tmpNote: String
          _tmpNote = _stmt.getText(_columnIndexOfNote)
          val _tmpLinea: String
          _tmpLinea = _stmt.getText(_columnIndexOfLinea)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          // Arguments are passed by position, so their order must match the parameter order of the
          // CicloPvd constructor.
          _item =
              CicloPvd(_tmpId,_tmpData,_tmpMacchina,_tmpRicettaId,_tmpRicettaEtichetta,_tmpRevisioneApplicata,_tmpStato,_tmpEsito,_tmpSetpoint,_tmpValoriMacchina,_tmpRisultati,_tmpNote,_tmpLinea,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getAll(): List<CicloPvd> {
    val _sql: String = "SELECT * FROM cicli_pvd"
    // Runs as a read-only call without a transaction; unlike observeAll, the SQL has no ORDER BY,
    // so callers must not rely on row order.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfData: Int = getColumnIndexOrThrow(_stmt, "data")
        val _columnIndexOfMacchina: Int = getColumnIndexOrThrow(_stmt, "macchina")
        val _columnIndexOfRicettaId: Int = getColumnIndexOrThrow(_stmt, "ricettaId")
        val _columnIndexOfRicettaEtichetta: Int = getColumnIndexOrThrow(_stmt, "ricettaEtichetta")
        val _columnIndexOfRevisioneApplicata: Int = getColumnIndexOrThrow(_stmt,
            "revisioneApplicata")
        val _columnIndexOfStato: Int = getColumnIndexOrThrow(_stmt, "stato")
        val _columnIndexOfEsito: Int = getColumnIndexOrThrow(_stmt, "esito")
        val _columnIndexOfSetpoint: Int = getColumnIndexOrThrow(_stmt, "setpoint")
        val _columnIndexOfValoriMacchina: Int = getColumnIndexOrThrow(_stmt, "valoriMacchina")
        val _columnIndexOfRisultati: Int = getColumnIndexOrThrow(_stmt, "risultati")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfLinea: Int = getColumnIndexOrThrow(_stmt, "linea")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<CicloPvd> = mutableListOf()
        while (_stmt.step()) {
          val _item: CicloPvd
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpData: String
          _tmpData = _stmt.getText(_columnIndexOfData)
          val _tmpMacchina: String
          _tmpMacchina = _stmt.getText(_columnIndexOfMacchina)
          val _tmpRicettaId: Long
          _tmpRicettaId = _stmt.getLong(_columnIndexOfRicettaId)
          val _tmpRicettaEtichetta: String
          _tmpRicettaEtichetta = _stmt.getText(_columnIndexOfRicettaEtichetta)
          val _tmpRevisioneApplicata: String
          _tmpRevisioneApplicata = _stmt.getText(_columnIndexOfRevisioneApplicata)
          val _tmpStato: String
          _tmpStato = _stmt.getText(_columnIndexOfStato)
          val _tmpEsito: String
          _tmpEsito = _stmt.getText(_columnIndexOfEsito)
          val _tmpSetpoint: String
          _tmpSetpoint = _stmt.getText(_columnIndexOfSetpoint)
          val _tmpValoriMacchina: String
          _tmpValoriMacchina = _stmt.getText(_columnIndexOfValoriMacchina)
          val _tmpRisultati: String
          _tmpRisultati = _stmt.getText(_columnIndexOfRisultati)
          val _tmpNote: String
          _tmpNote = _stmt.getText(_columnIndexOfNote)
          val _tmpLinea: String
          _tmpLinea = _stmt.getText(_columnIndexOfLinea)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item =
              CicloPvd(_tmpId,_tmpData,_tmpMacchina,_tmpRicettaId,_tmpRicettaEtichetta,_tmpRevisioneApplicata,_tmpStato,_tmpEsito,_tmpSetpoint,_tmpValoriMacchina,_tmpRisultati,_tmpNote,_tmpLinea,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deleting an id that has no row changes nothing and throws no error.
   */
  public override suspend fun deleteById(id: Long): Unit = performSuspending(__db, false, true)
      { _connection ->
    val _sql: String = "DELETE FROM cicli_pvd WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // SQLite parameter indices start at 1, so the single ? in the query is index 1.
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id)
      // step executes the DELETE; its boolean result is ignored because a DELETE returns no rows.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Every CicloPvd field is a String or Long that binds directly, so no type converters are
     * listed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
