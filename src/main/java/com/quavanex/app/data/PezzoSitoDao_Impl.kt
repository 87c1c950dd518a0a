/*
 * Implements PezzoSitoDao on a RoomDatabase by running bound SQL on connections that Room provides
 * for each call. Writes go through two adapters built once in init. Each adapter binds the ten
 * PezzoSito fields by position, so its bind indices and the column list in its SQL text must
 * change together. Suspending calls run through performSuspending. The two observe methods return
 * flows from createFlow that rerun their query whenever the pezzi_sito table is reported changed.
 * Every read maps rows back to PezzoSito by looking up column indices by name, and closes its
 * statement before returning.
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

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class PezzoSitoDao_Impl(
  __db: RoomDatabase,
) : PezzoSitoDao {
  private val __db: RoomDatabase

  /**
   * Shared by every insert call; it holds no per-call state, so one instance is enough.
   */
  private val __insertAdapterOfPezzoSito: EntityInsertAdapter<PezzoSito>

  private val __updateAdapterOfPezzoSito: EntityDeleteOrUpdateAdapter<PezzoSito>
  init {
    this.__db = __db
    this.__insertAdapterOfPezzoSito = object : EntityInsertAdapter<PezzoSito>() {
      // Under OR REPLACE, a row that already has the bound id is deleted and the new row takes its
      // place.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `pezzi_sito` (`id`,`data`,`sitoNome`,`pezzo`,`quantita`,`unita`,`intervento`,`manutenzioneId`,`note`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PezzoSito) {
        // Position 1 feeds nullif. An id of 0 becomes NULL, so SQLite assigns the next rowid. An
        // id of 42 stays 42 and replaces any existing row 42.
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.data)
        statement.bindText(3, entity.sitoNome)
        statement.bindText(4, entity.pezzo)
        statement.bindText(5, entity.quantita)
        statement.bindText(6, entity.unita)
        statement.bindText(7, entity.intervento)
        statement.bindLong(8, entity.manutenzioneId)
        statement.bindText(9, entity.note)
        statement.bindLong(10, entity.updatedAt)
      }
    }
    this.__updateAdapterOfPezzoSito = object : EntityDeleteOrUpdateAdapter<PezzoSito>() {
      // id is both set and used as the key, so the same value must be bound at positions 1 and 11.
      protected override fun createQuery(): String = "UPDATE OR ABORT `pezzi_sito` SET `id` = ?,`data` = ?,`sitoNome` = ?,`pezzo` = ?,`quantita` = ?,`unita` = ?,`intervento` = ?,`manutenzioneId` = ?,`note` = ?,`updatedAt` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: PezzoSito) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.data)
        statement.bindText(3, entity.sitoNome)
        statement.bindText(4, entity.pezzo)
        statement.bindText(5, entity.quantita)
        statement.bindText(6, entity.unita)
        statement.bindText(7, entity.intervento)
        statement.bindLong(8, entity.manutenzioneId)
        statement.bindText(9, entity.note)
        statement.bindLong(10, entity.updatedAt)
        // Position 11 is the WHERE id, so the row is rewritten in place with its key unchanged. If
        // no row has this id, nothing is written.
        statement.bindLong(11, entity.id)
      }
    }
  }

  /**
   * Runs as a writable transaction and returns the rowid of the written row. For an item with id
   * 0, that is the newly generated key.
   */
  public override suspend fun insert(item: PezzoSito): Long = performSuspending(__db, false, true)
      { _connection ->
    __insertAdapterOfPezzoSito.insertAndReturnId(_connection, item)
  }

  /**
   * The row count from handle is not returned. An item whose id matches no row completes without
   * error.
   */
  public override suspend fun update(item: PezzoSito): Unit = performSuspending(__db, false, true)
      { _connection ->
    __updateAdapterOfPezzoSito.handle(_connection, item)
  }

  public override fun observeAll(): Flow<List<PezzoSito>> {
    val _sql: String = "SELECT * FROM pezzi_sito ORDER BY updatedAt DESC"
    // The table list tells Room which invalidations rerun the query. Each rerun emits a complete
    // new list, not a delta.
    return createFlow(__db, false, arrayOf("pezzi_sito")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Looking indices up by name makes the mapping independent of the column order of SELECT
        // *. A column absent from the result throws here.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfData: Int = getColumnIndexOrThrow(_stmt, "data")
        val _columnIndexOfSitoNome: Int = getColumnIndexOrThrow(_stmt, "sitoNome")
        val _columnIndexOfPezzo: Int = getColumnIndexOrThrow(_stmt, "pezzo")
        val _columnIndexOfQuantita: Int = getColumnIndexOrThrow(_stmt, "quantita")
        val _columnIndexOfUnita: Int = getColumnIndexOrThrow(_stmt, "unita")
        val _columnIndexOfIntervento: Int = getColumnIndexOrThrow(_stmt, "intervento")
        val _columnIndexOfManutenzioneId: Int = getColumnIndexOrThrow(_stmt, "manutenzioneId")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<PezzoSito> = mutableListOf()
        // step returns false after the last row. With no rows, the emitted list is empty.
        while (_stmt.step()) {
          val _item: PezzoSito
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpData: String
          _tmpData = _stmt.getText(_columnIndexOfData)
          val _tmpSitoNome: String
          _tmpSitoNome = _stmt.getText(_columnIndexOfSitoNome)
          val _tmpPezzo: String
          _tmpPezzo = _stmt.getText(_columnIndexOfPezzo)
          val _tmpQuantita: String
          _tmpQuantita = _stmt.getText(_columnIndexOfQuantita)
          val _tmpUnita: String
          _tmpUnita = _stmt.getText(_columnIndexOfUnita)
          val _tmpIntervento: String
          _tmpIntervento = _stmt.getText(_columnIndexOfIntervento)
          val _tmpManutenzioneId: Long
          _tmpManutenzioneId = _stmt.getLong(_columnIndexOfManutenzioneId)
          val _tmpNote: String
          _tmpNote = _stmt.getText(_columnIndexOfNote)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          // Arguments are positional and must follow the PezzoSito constructor order, where data
          // comes right after id.
          _item = PezzoSito(_tmpId,_tmpData,_tmpSitoNome,_tmpPezzo,_tmpQuantita,_tmpUnita,_tmpIntervento,_tmpManutenzioneId,_tmpNote,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the statement even when reading a column throws.
        _stmt.close()
      }
    }
  }

  /**
   * Same mapping as observeAll, restricted to one site. It reruns on any change to pezzi_sito,
   * including rows of other sites.
   */
  public override fun observeBySito(sito: String): Flow<List<PezzoSito>> {
    val _sql: String = "SELECT * FROM pezzi_sito WHERE sitoNome = ? ORDER BY updatedAt DESC"
    return createFlow(__db, false, arrayOf("pezzi_sito")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The site name is bound as a parameter and compared with =, so only rows whose sitoNome
        // equals it exactly are returned.
        _stmt.bindText(_argIndex, sito)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfData: Int = getColumnIndexOrThrow(_stmt, "data")
        val _columnIndexOfSitoNome: Int = getColumnIndexOrThrow(_stmt, "sitoNome")
        val _columnIndexOfPezzo: Int = getColumnIndexOrThrow(_stmt, "pezzo")
        val _columnIndexOfQuantita: Int = getColumnIndexOrThrow(_stmt, "quantita")
        val _columnIndexOfUnita: Int = getColumnIndexOrThrow(_stmt, "unita")
        val _columnIndexOfIntervento: Int = getColumnIndexOrThrow(_stmt, "intervento")
        val _columnIndexOfManutenzioneId: Int = getColumnIndexOrThrow(_stmt, "manutenzioneId")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<PezzoSito> = mutableListOf()
        while (_stmt.step()) {
          val _item: PezzoSito
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpData: String
          _tmpData = _stmt.getText(_columnIndexOfData)
          val _tmpSitoNome: String
          _tmpSitoNome = _stmt.getText(_columnIndexOfSitoNome)
          val _tmpPezzo: String
          _tmpPezzo = _stmt.getText(_columnIndexOfPezzo)
          val _tmpQuantita: String
          _tmpQuantita = _stmt.getText(_columnIndexOfQuantita)
          val _tmpUnita: String
          _tmpUnita = _stmt.getText(_columnIndexOfUnita)
          val _tmpIntervento: String
          _tmpIntervento = _stmt.getText(_columnIndexOfIntervento)
          val _tmpManutenzioneId: Long
          _tmpManutenzioneId = _stmt.getLong(_columnIndexOfManutenzioneId)
          val _tmpNote: String
          _tmpNote = _stmt.getText(_columnIndexOfNote)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = PezzoSito(_tmpId,_tmpData,_tmpSitoNome,_tmpPezzo,_tmpQuantita,_tmpUnita,_tmpIntervento,_tmpManutenzioneId,_tmpNote,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getAll(): List<PezzoSito> {
    val _sql: String = "SELECT * FROM pezzi_sito"
    // Read-only and outside a transaction. There is no ORDER BY, so callers must not rely on row
    // order.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfData: Int = getColumnIndexOrThrow(_stmt, "data")
        val _columnIndexOfSitoNome: Int = getColumnIndexOrThrow(_stmt, "sitoNome")
        val _columnIndexOfPezzo: Int = getColumnIndexOrThrow(_stmt, "pezzo")
        val _columnIndexOfQuantita: Int = getColumnIndexOrThrow(_stmt, "quantita")
        val _columnIndexOfUnita: Int = getColumnIndexOrThrow(_stmt, "unita")
        val _columnIndexOfIntervento: Int = getColumnIndexOrThrow(_stmt, "intervento")
        val _columnIndexOfManutenzioneId: Int = getColumnIndexOrThrow(_stmt, "manutenzioneId")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<PezzoSito> = mutableListOf()
        while (_stmt.step()) {
          val _item: PezzoSito
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpData: String
          _tmpData = _stmt.getText(_columnIndexOfData)
          val _tmpSitoNome: String
          _tmpSitoNome = _stmt.getText(_columnIndexOfSitoNome)
          val _tmpPezzo: String
          _tmpPezzo = _stmt.getText(_columnIndexOfPezzo)
          val _tmpQuantita: String
          _tmpQuantita = _stmt.getText(_columnIndexOfQuantita)
          val _tmpUnita: String
          _tmpUnita = _stmt.getText(_columnIndexOfUnita)
          val _tmpIntervento: String
          _tmpIntervento = _stmt.getText(_columnIndexOfIntervento)
          val _tmpManutenzioneId: Long
          _tmpManutenzioneId = _stmt.getLong(_columnIndexOfManutenzioneId)
          val _tmpNote: String
          _tmpNote = _stmt.getText(_columnIndexOfNote)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = PezzoSito(_tmpId,_tmpData,_tmpSitoNome,_tmpPezzo,_tmpQuantita,_tmpUnita,_tmpIntervento,_tmpManutenzioneId,_tmpNote,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs as a writable transaction. An id with no matching row deletes nothing and raises no
   * error.
   */
  public override suspend fun deleteById(id: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM pezzi_sito WHERE id = ?"
    // use closes the statement after step, whether or not step throws.
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id)
      _stmt.step()
    }
  }

  public companion object {
    /**
     * Empty because every PezzoSito field is a Long or a String that SQLite stores directly, so no
     * type converter is needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
