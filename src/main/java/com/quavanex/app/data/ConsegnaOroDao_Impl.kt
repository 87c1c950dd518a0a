/*
 * Stores and reads ConsegnaOro rows in the consegne_oro table through Room's SQLite connection
 * API. The two write adapters are built once in init and reused: each binds all 23 entity fields
 * by position, and the update adapter also binds the id for its WHERE clause. Insert, update and
 * deleteById each run in a writable transaction through performSuspending. observeAll's Flow runs
 * its query again whenever Room reports a change to consegne_oro, such as one of these writes.
 * Reads find columns by name, so table column order does not matter, but bind order must match
 * each adapter's SQL text.
 */
package com.quavanex.app.data

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "ArrayInDataClass", "LocalVariableName", "RedundantVisibilityModifier", "UNCHECKED_CAST"])
public class ConsegnaOroDao_Impl(
  __db: RoomDatabase,
) : ConsegnaOroDao {
  private val __db: RoomDatabase

  /**
   * Reused for every insert; the order of its placeholders and the indexes in its bind method must
   * change together.
   */
  private val __insertAdapterOfConsegnaOro: EntityInsertAdapter<ConsegnaOro>

  /**
   * Reused for every update through handle, which binds the entity and runs the statement below.
   */
  private val __updateAdapterOfConsegnaOro: EntityDeleteOrUpdateAdapter<ConsegnaOro>
  init {
    this.__db = __db
    this.__insertAdapterOfConsegnaOro = object : EntityInsertAdapter<ConsegnaOro>() {
      // nullif(?, 0) turns a bound id of 0 into NULL, so SQLite assigns a new key. Because of OR
      // REPLACE, a nonzero id that already exists overwrites that row instead of failing.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `consegne_oro` (`id`,`data`,`cliente`,`lotto`,`grammi`,`carati`,`stato`,`note`,`firma`,`ora`,`documento`,`riferimento`,`operatore`,`tipoMateriale`,`pesoLordo`,`tara`,`pesoNetto`,`pesoRecuperato`,`pesoConsumato`,`verifica`,`documentiNote`,`tracciabilita`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Placeholders are 1-based and follow the column list above. For example, index 5 carries
      // grammi and index 23 carries updatedAt, so adding a column in the middle shifts every later
      // index.
      protected override fun bind(statement: SQLiteStatement, entity: ConsegnaOro) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.data)
        statement.bindText(3, entity.cliente)
        statement.bindText(4, entity.lotto)
        statement.bindText(5, entity.grammi)
        statement.bindText(6, entity.carati)
        statement.bindText(7, entity.stato)
        statement.bindText(8, entity.note)
        statement.bindText(9, entity.firma)
        statement.bindText(10, entity.ora)
        statement.bindText(11, entity.documento)
        statement.bindText(12, entity.riferimento)
        statement.bindText(13, entity.operatore)
        statement.bindText(14, entity.tipoMateriale)
        statement.bindText(15, entity.pesoLordo)
        statement.bindText(16, entity.tara)
        statement.bindText(17, entity.pesoNetto)
        statement.bindText(18, entity.pesoRecuperato)
        statement.bindText(19, entity.pesoConsumato)
        statement.bindText(20, entity.verifica)
        statement.bindText(21, entity.documentiNote)
        statement.bindText(22, entity.tracciabilita)
        statement.bindLong(23, entity.updatedAt)
      }
    }
    this.__updateAdapterOfConsegnaOro = object : EntityDeleteOrUpdateAdapter<ConsegnaOro>() {
      // OR ABORT makes a constraint failure undo this statement and raise an error. If no row has
      // the WHERE id, zero rows change and no error is raised.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `consegne_oro` SET `id` = ?,`data` = ?,`cliente` = ?,`lotto` = ?,`grammi` = ?,`carati` = ?,`stato` = ?,`note` = ?,`firma` = ?,`ora` = ?,`documento` = ?,`riferimento` = ?,`operatore` = ?,`tipoMateriale` = ?,`pesoLordo` = ?,`tara` = ?,`pesoNetto` = ?,`pesoRecuperato` = ?,`pesoConsumato` = ?,`verifica` = ?,`documentiNote` = ?,`tracciabilita` = ?,`updatedAt` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ConsegnaOro) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.data)
        statement.bindText(3, entity.cliente)
        statement.bindText(4, entity.lotto)
        statement.bindText(5, entity.grammi)
        statement.bindText(6, entity.carati)
        statement.bindText(7, entity.stato)
        statement.bindText(8, entity.note)
        statement.bindText(9, entity.firma)
        statement.bindText(10, entity.ora)
        statement.bindText(11, entity.documento)
        statement.bindText(12, entity.riferimento)
        statement.bindText(13, entity.operatore)
        statement.bindText(14, entity.tipoMateriale)
        statement.bindText(15, entity.pesoLordo)
        statement.bindText(16, entity.tara)
        statement.bindText(17, entity.pesoNetto)
        statement.bindText(18, entity.pesoRecuperato)
        statement.bindText(19, entity.pesoConsumato)
        statement.bindText(20, entity.verifica)
        statement.bindText(21, entity.documentiNote)
        statement.bindText(22, entity.tracciabilita)
        statement.bindLong(23, entity.updatedAt)
        // Index 24 is the WHERE clause's id, bound after the 23 SET values, so the row is matched
        // by the entity's own id.
        statement.bindLong(24, entity.id)
      }
    }
  }

  /**
   * The false and true flags ask for a writable connection inside a transaction; the caller
   * suspends until the insert finishes.
   */
  public override suspend fun insert(item: ConsegnaOro): Unit = performSuspending(__db, false, true) { _connection: SQLiteConnection ->
    __insertAdapterOfConsegnaOro.insert(_connection, item)
  }

  /**
   * If the entity's id is not in the table, the table is left unchanged and the call still returns
   * normally.
   */
  public override suspend fun update(item: ConsegnaOro): Unit = performSuspending(__db, false, true) { _connection: SQLiteConnection ->
    __updateAdapterOfConsegnaOro.handle(_connection, item)
  }

  /**
   * The Flow runs the query when collected and again each time Room marks consegne_oro as changed,
   * emitting the whole list every time.
   */
  public override fun observeAll(): Flow<List<ConsegnaOro>> {
    // Descending order by id, so rows with ids 1, 2, 3 are emitted as 3, 2, 1.
    val _sql: String = "SELECT * FROM consegne_oro ORDER BY id DESC"
    return createFlow(__db, false, arrayOf("consegne_oro")) { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indexes are looked up by name once per query, before any row is read; a missing column
        // throws here instead of reading the wrong field.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfData: Int = getColumnIndexOrThrow(_stmt, "data")
        val _columnIndexOfCliente: Int = getColumnIndexOrThrow(_stmt, "cliente")
        val _columnIndexOfLotto: Int = getColumnIndexOrThrow(_stmt, "lotto")
        val _columnIndexOfGrammi: Int = getColumnIndexOrThrow(_stmt, "grammi")
        val _columnIndexOfCarati: Int = getColumnIndexOrThrow(_stmt, "carati")
        val _columnIndexOfStato: Int = getColumnIndexOrThrow(_stmt, "stato")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfFirma: Int = getColumnIndexOrThrow(_stmt, "firma")
        val _columnIndexOfOra: Int = getColumnIndexOrThrow(_stmt, "ora")
        val _columnIndexOfDocumento: Int = getColumnIndexOrThrow(_stmt, "documento")
        val _columnIndexOfRiferimento: Int = getColumnIndexOrThrow(_stmt, "riferimento")
        val _columnIndexOfOperatore: Int = getColumnIndexOrThrow(_stmt, "operatore")
        val _columnIndexOfTipoMateriale: Int = getColumnIndexOrThrow(_stmt, "tipoMateriale")
        val _columnIndexOfPesoLordo: Int = getColumnIndexOrThrow(_stmt, "pesoLordo")
        val _columnIndexOfTara: Int = getColumnIndexOrThrow(_stmt, "tara")
        val _columnIndexOfPesoNetto: Int = getColumnIndexOrThrow(_stmt, "pesoNetto")
        val _columnIndexOfPesoRecuperato: Int = getColumnIndexOrThrow(_stmt, "pesoRecuperato")
        val _columnIndexOfPesoConsumato: Int = getColumnIndexOrThrow(_stmt, "pesoConsumato")
        val _columnIndexOfVerifica: Int = getColumnIndexOrThrow(_stmt, "verifica")
        val _columnIndexOfDocumentiNote: Int = getColumnIndexOrThrow(_stmt, "documentiNote")
        val _columnIndexOfTracciabilita: Int = getColumnIndexOrThrow(_stmt, "tracciabilita")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<ConsegnaOro> = mutableListOf()
        // step returns false once the rows run out, so an empty table gives an empty list, not
        // null.
        while (_stmt.step()) {
          val _item: ConsegnaOro
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpData: String
          _tmpData = _stmt.getText(_columnIndexOfData)
          val _tmpCliente: String
          _tmpCliente = _stmt.getText(_columnIndexOfCliente)
          val _tmpLotto: String
          _tmpLotto = _stmt.getText(_columnIndexOfLotto)
          val _tmpGrammi: String
          _tmpGrammi = _stmt.getText(_columnIndexOfGrammi)
          val _tmpCarati: String
          _tmpCarati = _stmt.getText(_columnIndexOfCarati)
          val _tmpStato: String
          _tmpStato = _stmt.getText(_columnIndexOfStato)
          val _tmpNote: String
          _tmpNote = _stmt.getText(_columnIndexOfNote)
          val _tmpFirma: String
          _tmpFirma = _stmt.getText(_columnIndexOfFirma)
          val _tmpOra: String
          _tmpOra = _stmt.getText(_columnIndexOfOra)
          val _tmpDocumento: String
          _tmpDocumento = _stmt.getText(_columnIndexOfDocumento)
          val _tmpRiferimento: String
          _tmpRiferimento = _stmt.getText(_columnIndexOfRiferimento)
          val _tmpOperatore: String
          _tmpOperatore = _stmt.getText(_columnIndexOfOperatore)
          val _tmpTipoMateriale: String
          _tmpTipoMateriale = _stmt.getText(_columnIndexOfTipoMateriale)
          val _tmpPesoLordo: String
          _tmpPesoLordo = _stmt.getText(_columnIndexOfPesoLordo)
          val _tmpTara: String
          _tmpTara = _stmt.getText(_columnIndexOfTara)
          val _tmpPesoNetto: String
          _tmpPesoNetto = _stmt.getText(_columnIndexOfPesoNetto)
          val _tmpPesoRecuperato: String
          _tmpPesoRecuperato = _stmt.getText(_columnIndexOfPesoRecuperato)
          val _tmpPesoConsumato: String
          _tmpPesoConsumato = _stmt.getText(_columnIndexOfPesoConsumato)
          val _tmpVerifica: String
          _tmpVerifica = _stmt.getText(_columnIndexOfVerifica)
          val _tmpDocumentiNote: String
          _tmpDocumentiNote = _stmt.getText(_columnIndexOfDocumentiNote)
          val _tmpTracciabilita: String
          _tmpTracciabilita = _stmt.getText(_columnIndexOfTracciabilita)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          // Values are passed to the constructor by position, so their order must match
          // ConsegnaOro's parameter order, not the table's column order.
          _item = ConsegnaOro(_tmpId,_tmpData,_tmpCliente,_tmpLotto,_tmpGrammi,_tmpCarati,_tmpStato,_tmpNote,_tmpFirma,_tmpOra,_tmpDocumento,_tmpRiferimento,_tmpOperatore,_tmpTipoMateriale,_tmpPesoLordo,_tmpTara,_tmpPesoNetto,_tmpPesoRecuperato,_tmpPesoConsumato,_tmpVerifica,_tmpDocumentiNote,_tmpTracciabilita,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        // Runs even when a column lookup or read throws, so the statement is closed on every path.
        _stmt.close()
      }
    }
  }

  /**
   * Deletes rows whose id equals the argument; an unknown id deletes nothing and raises no error.
   */
  public override suspend fun deleteById(id: Long): Unit = performSuspending(__db, false, true) { _connection: SQLiteConnection ->
    val _sql: String = "DELETE FROM consegne_oro WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id)
      // One step runs the DELETE; its boolean result is ignored because the statement returns no
      // rows.
      _stmt.step()
    }
  }

  public companion object {
    /**
     * Empty because every field is bound and read directly as String or Long, so no type converter
     * is needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
