/*
 * Implements the parameter DAO on a RoomDatabase by binding each ParametroVasca field to
 * positional SQL parameters. Writes run through performSuspending on a writable connection inside
 * a transaction. Inserts and updates reuse adapters built once in init, while delete prepares its
 * statement on each call. observeAll returns a Flow that reads every row again whenever
 * parametri_vasca is reported changed, and it maps columns back to entities by name.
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

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL")
public class ParametroVascaDao_Impl(
  __db: RoomDatabase,
) : ParametroVascaDao {
  private val __db: RoomDatabase

  /**
   * Holds the INSERT OR REPLACE statement text and its binder. It is built once in init and reused
   * by every insert call.
   */
  private val __insertAdapterOfParametroVasca: EntityInsertAdapter<ParametroVasca>

  /**
   * Update counterpart that binds all twelve columns, plus the id again for the WHERE clause.
   */
  private val __updateAdapterOfParametroVasca: EntityDeleteOrUpdateAdapter<ParametroVasca>
  init {
    this.__db = __db
    this.__insertAdapterOfParametroVasca = object : EntityInsertAdapter<ParametroVasca>() {
      // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new rowid. For example,
      // inserting with id 0 when the highest id is 5 stores the row as 6. A nonzero id that
      // already exists makes REPLACE delete the old row before inserting the new one.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `parametri_vasca` (`id`,`vascaId`,`vascaEtichetta`,`nome`,`valore`,`unita`,`limiteMin`,`limiteMax`,`metodo`,`origine`,`note`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ParametroVasca) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.vascaId)
        statement.bindText(3, entity.vascaEtichetta)
        statement.bindText(4, entity.nome)
        statement.bindText(5, entity.valore)
        statement.bindText(6, entity.unita)
        statement.bindText(7, entity.limiteMin)
        statement.bindText(8, entity.limiteMax)
        statement.bindText(9, entity.metodo)
        statement.bindText(10, entity.origine)
        statement.bindText(11, entity.note)
        statement.bindLong(12, entity.updatedAt)
      }
    }
    this.__updateAdapterOfParametroVasca = object :
        EntityDeleteOrUpdateAdapter<ParametroVasca>() {
      // OR ABORT makes a constraint violation roll back this statement and throw. An id with no
      // matching row simply updates nothing.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `parametri_vasca` SET `id` = ?,`vascaId` = ?,`vascaEtichetta` = ?,`nome` = ?,`valore` = ?,`unita` = ?,`limiteMin` = ?,`limiteMax` = ?,`metodo` = ?,`origine` = ?,`note` = ?,`updatedAt` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ParametroVasca) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.vascaId)
        statement.bindText(3, entity.vascaEtichetta)
        statement.bindText(4, entity.nome)
        statement.bindText(5, entity.valore)
        statement.bindText(6, entity.unita)
        statement.bindText(7, entity.limiteMin)
        statement.bindText(8, entity.limiteMax)
        statement.bindText(9, entity.metodo)
        statement.bindText(10, entity.origine)
        statement.bindText(11, entity.note)
        statement.bindLong(12, entity.updatedAt)
        // The thirteenth parameter feeds WHERE id = ?, so the row is found by the same id that
        // position 1 writes back.
        statement.bindLong(13, entity.id)
      }
    }
  }

  /**
   * The arguments false, true request a writable connection inside a transaction, and the insert
   * runs on the connection the block receives.
   */
  public override suspend fun insert(item: ParametroVasca): Unit = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfParametroVasca.insert(_connection, item)
  }

  public override suspend fun update(item: ParametroVasca): Unit = performSuspending(__db, false,
      true) { _connection ->
    __updateAdapterOfParametroVasca.handle(_connection, item)
  }

  public override fun observeAll(): Flow<List<ParametroVasca>> {
    val _sql: String = "SELECT * FROM parametri_vasca ORDER BY id DESC"
    // The table-name list ties this Flow to invalidation: any write to parametri_vasca runs the
    // block again and emits a fresh list.
    return createFlow(__db, false, arrayOf("parametri_vasca")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column indexes are resolved once per query, not once per row. A missing column throws
        // before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfVascaId: Int = getColumnIndexOrThrow(_stmt, "vascaId")
        val _columnIndexOfVascaEtichetta: Int = getColumnIndexOrThrow(_stmt, "vascaEtichetta")
        val _columnIndexOfNome: Int = getColumnIndexOrThrow(_stmt, "nome")
        val _columnIndexOfValore: Int = getColumnIndexOrThrow(_stmt, "valore")
        val _columnIndexOfUnita: Int = getColumnIndexOrThrow(_stmt, "unita")
        val _columnIndexOfLimiteMin: Int = getColumnIndexOrThrow(_stmt, "limiteMin")
        val _columnIndexOfLimiteMax: Int = getColumnIndexOrThrow(_stmt, "limiteMax")
        val _columnIndexOfMetodo: Int = getColumnIndexOrThrow(_stmt, "metodo")
        val _columnIndexOfOrigine: Int = getColumnIndexOrThrow(_stmt, "origine")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<ParametroVasca> = mutableListOf()
        // step returns false after the last row, so an empty table yields an empty list rather
        // than null.
        while (_stmt.step()) {
          val _item: ParametroVasca
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpVascaId: Long
          _tmpVascaId = _stmt.getLong(_columnIndexOfVascaId)
          val _tmpVascaEtichetta: String
          _tmpVascaEtichetta = _stmt.getText(_columnIndexOfVascaEtichetta)
          val _tmpNome: String
          _tmpNome = _stmt.getText(_columnIndexOfNome)
          val _tmpValore: String
          _tmpValore = _stmt.getText(_columnIndexOfValore)
          val _tmpUnita: String
          _tmpUnita = _stmt.getText(_columnIndexOfUnita)
          val _tmpLimiteMin: String
          _tmpLimiteMin = _stmt.getText(_columnIndexOfLimiteMin)
          val _tmpLimiteMax: String
          _tmpLimiteMax = _stmt.getText(_columnIndexOfLimiteMax)
          val _tmpMetodo: String
          _tmpMetodo = _stmt.getText(_columnIndexOfMetodo)
          val _tmpOrigine: String
          _tmpOrigine = _stmt.getText(_columnIndexOfOrigine)
          val _tmpNote: String
          _tmpNote = _stmt.getText(_columnIndexOfNote)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item =
              ParametroVasca(_tmpId,_tmpVascaId,_tmpVascaEtichetta,_tmpNome,_tmpValore,_tmpUnita,_tmpLimiteMin,_tmpLimiteMax,_tmpMetodo,_tmpOrigine,_tmpNote,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally frees the prepared statement even when a column lookup or read
        // throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteById(id: Long): Unit = performSuspending(__db, false, true) {
      _connection ->
    val _sql: String = "DELETE FROM parametri_vasca WHERE id = ?"
    // use closes the statement after the single step that runs the delete. An id with no row
    // removes nothing.
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id)
      _stmt.step()
    }
  }

  public companion object {
    /**
     * The list is empty because every entity field is a Long or String that binds without a type
     * converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
