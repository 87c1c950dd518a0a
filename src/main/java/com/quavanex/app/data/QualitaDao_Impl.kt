/*
 * Implements QualitaDao on a RoomDatabase for the controlli_qualita table, mapping each
 * ControlloQualita to thirteen columns. Inserts and updates go through two adapters built once in
 * init, and the bind order of each must follow its SQL column list. deleteById and observeAll
 * prepare their own statements. Every write runs in performSuspending with a writable connection
 * inside a transaction, while observeAll returns a Flow that reruns its query whenever the table
 * changes.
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

@Suppress("LocalVariableName", "RemoveRedundantQualifierName", "UNCHECKED_CAST")
class QualitaDao_Impl(
  __db: RoomDatabase,
) : QualitaDao {
  /**
   * Every method uses this database: the writes open connections from it, and observeAll watches
   * its tables through it.
   */
  private val __db: RoomDatabase

  private val __insertAdapterOfControlloQualita: EntityInsertAdapter<ControlloQualita>

  private val __updateAdapterOfControlloQualita: EntityDeleteOrUpdateAdapter<ControlloQualita>
  init {
    this.__db = __db
    // Built once so that both write methods reuse the same adapter and SQL on every call.
    this.__insertAdapterOfControlloQualita = object : EntityInsertAdapter<ControlloQualita>() {
      // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new rowid. Any other id can
      // clash with an existing row, which REPLACE deletes and then reinserts. For example, id 0
      // adds a new row, and id 7 overwrites row 7 if it exists.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `controlli_qualita` (`id`,`data`,`riferimento`,`controllo`,`esito`,`dettaglio`,`note`,`tipoRegistro`,`lotto`,`campione`,`certificato`,`tracciabilita`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ControlloQualita) {
        // Placeholders 1 to 13 follow the column list in createQuery, so adding a column means
        // changing both together.
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.data)
        statement.bindText(3, entity.riferimento)
        statement.bindText(4, entity.controllo)
        statement.bindText(5, entity.esito)
        statement.bindText(6, entity.dettaglio)
        statement.bindText(7, entity.note)
        statement.bindText(8, entity.tipoRegistro)
        statement.bindText(9, entity.lotto)
        statement.bindText(10, entity.campione)
        statement.bindText(11, entity.certificato)
        statement.bindText(12, entity.tracciabilita)
        statement.bindLong(13, entity.updatedAt)
      }
    }
    this.__updateAdapterOfControlloQualita = object :
        EntityDeleteOrUpdateAdapter<ControlloQualita>() {
      // OR ABORT makes a constraint violation raise an error. When no row has the given id,
      // nothing is updated and no error occurs.
      protected override fun createQuery(): String = "UPDATE OR ABORT `controlli_qualita` SET `id` = ?,`data` = ?,`riferimento` = ?,`controllo` = ?,`esito` = ?,`dettaglio` = ?,`note` = ?,`tipoRegistro` = ?,`lotto` = ?,`campione` = ?,`certificato` = ?,`tracciabilita` = ?,`updatedAt` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ControlloQualita) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.data)
        statement.bindText(3, entity.riferimento)
        statement.bindText(4, entity.controllo)
        statement.bindText(5, entity.esito)
        statement.bindText(6, entity.dettaglio)
        statement.bindText(7, entity.note)
        statement.bindText(8, entity.tipoRegistro)
        statement.bindText(9, entity.lotto)
        statement.bindText(10, entity.campione)
        statement.bindText(11, entity.certificato)
        statement.bindText(12, entity.tracciabilita)
        statement.bindLong(13, entity.updatedAt)
        // The fourteenth placeholder is the WHERE key, so the same id is bound twice: once as the
        // value to set and once to find the row.
        statement.bindLong(14, entity.id)
      }
    }
  }

  /**
   * The flags ask for a writable connection and a transaction around the adapter's insert.
   */
  public override suspend fun insert(item: ControlloQualita): Unit = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfControlloQualita.insert(_connection, item)
  }

  public override suspend fun update(item: ControlloQualita): Unit = performSuspending(__db, false,
      true) { _connection ->
    __updateAdapterOfControlloQualita.handle(_connection, item)
  }

  public override fun observeAll(): Flow<List<ControlloQualita>> {
    val _sql: String = "SELECT * FROM controlli_qualita ORDER BY id DESC"
    // The array of table names tells Room which changes rerun the block, so each change to
    // controlli_qualita emits a fresh list.
    return createFlow(__db, false, arrayOf("controlli_qualita")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are looked up by name once per run, before the row loop. A missing
        // column throws here instead of reading the wrong data.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfData: Int = getColumnIndexOrThrow(_stmt, "data")
        val _columnIndexOfRiferimento: Int = getColumnIndexOrThrow(_stmt, "riferimento")
        val _columnIndexOfControllo: Int = getColumnIndexOrThrow(_stmt, "controllo")
        val _columnIndexOfEsito: Int = getColumnIndexOrThrow(_stmt, "esito")
        val _columnIndexOfDettaglio: Int = getColumnIndexOrThrow(_stmt, "dettaglio")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfTipoRegistro: Int = getColumnIndexOrThrow(_stmt, "tipoRegistro")
        val _columnIndexOfLotto: Int = getColumnIndexOrThrow(_stmt, "lotto")
        val _columnIndexOfCampione: Int = getColumnIndexOrThrow(_stmt, "campione")
        val _columnIndexOfCertificato: Int = getColumnIndexOrThrow(_stmt, "certificato")
        val _columnIndexOfTracciabilita: Int = getColumnIndexOrThrow(_stmt, "tracciabilita")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<ControlloQualita> = mutableListOf()
        // step moves to the next row and returns false after the last one, so an empty table
        // yields an empty list.
        while (_stmt.step()) {
          val _item: ControlloQualita
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpData: String
          _tmpData = _stmt.getText(_columnIndexOfData)
          val _tmpRiferimento: String
          _tmpRiferimento = _stmt.getText(_columnIndexOfRiferimento)
          val _tmpControllo: String
          _tmpControllo = _stmt.getText(_columnIndexOfControllo)
          val _tmpEsito: String
          _tmpEsito = _stmt.getText(_columnIndexOfEsito)
          val _tmpDettaglio: String
          _tmpDettaglio = _stmt.getText(_columnIndexOfDettaglio)
          val _tmpNote: String
          _tmpNote = _stmt.getText(_columnIndexOfNote)
          val _tmpTipoRegistro: String
          _tmpTipoRegistro = _stmt.getText(_columnIndexOfTipoRegistro)
          val _tmpLotto: String
          _tmpLotto = _stmt.getText(_columnIndexOfLotto)
          val _tmpCampione: String
          _tmpCampione = _stmt.getText(_columnIndexOfCampione)
          val _tmpCertificato: String
          _tmpCertificato = _stmt.getText(_columnIndexOfCertificato)
          val _tmpTracciabilita: String
          _tmpTracciabilita = _stmt.getText(_columnIndexOfTracciabilita)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          // The arguments are positional and must follow the order of the ControlloQualita
          // constructor.
          _item = ControlloQualita(_tmpId,_tmpData,_tmpRiferimento,_tmpControllo,_tmpEsito,_tmpDettaglio,_tmpNote,_tmpTipoRegistro,_tmpLotto,_tmpCampione,_tmpCertificato,_tmpTracciabilita,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the statement even when a column lookup or a read throws.
        _stmt.close()
      }
    }
  }

  /**
   * Runs as a write transaction, like insert. An id with no matching row deletes nothing.
   */
  public override suspend fun deleteById(id: Long): Unit = performSuspending(__db, false, true) {
      _connection ->
    val _sql: String = "DELETE FROM controlli_qualita WHERE id = ?"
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
     * Empty because every column maps to a Long or a String, so no type converters are needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
