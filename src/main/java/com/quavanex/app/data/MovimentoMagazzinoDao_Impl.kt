/*
 * Implements MovimentoMagazzinoDao on a RoomDatabase. Insert, update and delete each run through
 * performSuspending on a writable connection inside a transaction. Insert and update hand the
 * entity to the two adapters, while delete binds the id itself. observeAll returns a Flow from
 * createFlow that reruns its query whenever movimenti_magazzino is reported changed, and turns
 * each result row into a MovimentoMagazzino. The adapters are built once in init and reused for
 * every call.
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
    "RemoveRedundantQualifierName", "UNREACHABLE_CODE")
public class MovimentoMagazzinoDao_Impl(
    __db: RoomDatabase,
) : MovimentoMagazzinoDao {
  private val __db: RoomDatabase

  /**
   * Holds the INSERT OR REPLACE statement text and its binding, shared by every insert call.
   */
  private val __insertAdapterOfMovimentoMagazzino: EntityInsertAdapter<MovimentoMagazzino>

  private val __updateAdapterOfMovimentoMagazzino: EntityDeleteOrUpdateAdapter<MovimentoMagazzino>
  init {
    this.__db = __db
    this.__insertAdapterOfMovimentoMagazzino = MovimentoMagazzinoInsertAdapter()
    this.__updateAdapterOfMovimentoMagazzino = MovimentoMagazzinoUpdateAdapter()
  }

  public override suspend fun insert(item: MovimentoMagazzino): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfMovimentoMagazzino.insert(_connection, item)
  }

  /**
   * Rows are matched by id, so an entity whose id is not stored changes nothing and raises no
   * error.
   */
  public override suspend fun update(item: MovimentoMagazzino): Unit = performSuspending(__db,
      false, true) { _connection ->
    __updateAdapterOfMovimentoMagazzino.handle(_connection, item)
  }

  public override fun observeAll(): Flow<List<MovimentoMagazzino>> {
    val _sql: String = "SELECT * FROM movimenti_magazzino ORDER BY id DESC"
    // The table name list is what createFlow watches, so any write to movimenti_magazzino makes
    // the Flow emit a freshly read list.
    return createFlow(__db, false, arrayOf("movimenti_magazzino")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indices are looked up by name, so the column order of SELECT * does not matter. A
        // missing column throws instead of reading the wrong field.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfData: Int = getColumnIndexOrThrow(_stmt, "data")
        val _columnIndexOfTipo: Int = getColumnIndexOrThrow(_stmt, "tipo")
        val _columnIndexOfMaterialeId: Int = getColumnIndexOrThrow(_stmt, "materialeId")
        val _columnIndexOfMaterialeEtichetta: Int = getColumnIndexOrThrow(_stmt,
            "materialeEtichetta")
        val _columnIndexOfQuantita: Int = getColumnIndexOrThrow(_stmt, "quantita")
        val _columnIndexOfUnita: Int = getColumnIndexOrThrow(_stmt, "unita")
        val _columnIndexOfLotto: Int = getColumnIndexOrThrow(_stmt, "lotto")
        val _columnIndexOfUbicazione: Int = getColumnIndexOrThrow(_stmt, "ubicazione")
        val _columnIndexOfRiferimento: Int = getColumnIndexOrThrow(_stmt, "riferimento")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<MovimentoMagazzino> = mutableListOf()
        // step returns false after the last row, so an empty table yields an empty list rather
        // than null.
        while (_stmt.step()) {
          val _item: MovimentoMagazzino
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpData: String
          _tmpData = _stmt.getText(_columnIndexOfData)
          val _tmpTipo: String
          _tmpTipo = _stmt.getText(_columnIndexOfTipo)
          val _tmpMaterialeId: Long
          _tmpMaterialeId = _stmt.getLong(_columnIndexOfMaterialeId)
          val _tmpMaterialeEtichetta: String
          _tmpMaterialeEtichetta = _stmt.getText(_columnIndexOfMaterialeEtichetta)
          val _tmpQuantita: String
          _tmpQuantita = _stmt.getText(_columnIndexOfQuantita)
          val _tmpUnita: String
          _tmpUnita = _stmt.getText(_columnIndexOfUnita)
          val _tmpLotto: String
          _tmpLotto = _stmt.getText(_columnIndexOfLotto)
          val _tmpUbicazione: String
          _tmpUbicazione = _stmt.getText(_columnIndexOfUbicazione)
          val _tmpRiferimento: String
          _tmpRiferimento = _stmt.getText(_columnIndexOfRiferimento)
          val _tmpNote: String
          _tmpNote = _stmt.getText(_columnIndexOfNote)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          // Arguments are positional and must follow the constructor's declared order. Swapping
          // two String fields would compile but store values in the wrong properties.
          _item =
              MovimentoMagazzino(_tmpId,_tmpData,_tmpTipo,_tmpMaterialeId,_tmpMaterialeEtichetta,_tmpQuantita,_tmpUnita,_tmpLotto,_tmpUbicazione,_tmpRiferimento,_tmpNote,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        // Runs even when reading a row throws, so the prepared statement is always released.
        _stmt.close()
      }
    }
  }

  /**
   * Deleting an id that does not exist removes nothing and does not fail.
   */
  public override suspend fun deleteById(id: Long): Unit = performSuspending(__db, false, true) {
      _connection ->
    val _sql: String = "DELETE FROM movimenti_magazzino WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id)
      _stmt.step()
    }
  }

  public companion object {
    /**
     * The list is empty because every column maps directly to Long or String and needs no type
     * converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
