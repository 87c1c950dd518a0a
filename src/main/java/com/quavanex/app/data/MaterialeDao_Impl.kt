/*
 * Implements MaterialeDao by running SQL on the shared RoomDatabase. Writes go through two
 * adapters built once in init, whose bind methods map Materiale fields onto numbered statement
 * parameters; deleteById prepares its own statement. Each write runs inside performSuspending.
 * observeAll wraps its query in a Flow that Room re-runs when the materiali table changes. The
 * column order in the INSERT and UPDATE strings must match the bind indexes one for one, or values
 * land in the wrong columns.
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

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL")
public class MaterialeDao_Impl(
  __db: RoomDatabase,
) : MaterialeDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfMateriale: EntityInsertAdapter<Materiale>

  private val __updateAdapterOfMateriale: EntityDeleteOrUpdateAdapter<Materiale>
  init {
    this.__db = __db
    this.__insertAdapterOfMateriale = object : EntityInsertAdapter<Materiale>() {
      // nullif(?, 0) sends id 0 as NULL, so SQLite picks a new row id: a new Materiale with the
      // default id 0 gets a fresh id, while id 7 replaces row 7.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `materiali` (`id`,`codice`,`nome`,`categoria`,`unita`,`note`,`scortaMinima`,`ubicazione`,`giacenzaIniziale`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: Materiale) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.codice)
        statement.bindText(3, entity.nome)
        statement.bindText(4, entity.categoria)
        statement.bindText(5, entity.unita)
        statement.bindText(6, entity.note)
        statement.bindText(7, entity.scortaMinima)
        statement.bindText(8, entity.ubicazione)
        statement.bindText(9, entity.giacenzaIniziale)
        statement.bindLong(10, entity.updatedAt)
      }
    }
    this.__updateAdapterOfMateriale = object : EntityDeleteOrUpdateAdapter<Materiale>() {
      // The WHERE clause reads parameter 11, and SET also rewrites id with that same value, so the
      // row keeps its key; if no row has that id, nothing is changed.
      protected override fun createQuery(): String = "UPDATE OR ABORT `materiali` SET `id` = ?,`codice` = ?,`nome` = ?,`categoria` = ?,`unita` = ?,`note` = ?,`scortaMinima` = ?,`ubicazione` = ?,`giacenzaIniziale` = ?,`updatedAt` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Materiale) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.codice)
        statement.bindText(3, entity.nome)
        statement.bindText(4, entity.categoria)
        statement.bindText(5, entity.unita)
        statement.bindText(6, entity.note)
        statement.bindText(7, entity.scortaMinima)
        statement.bindText(8, entity.ubicazione)
        statement.bindText(9, entity.giacenzaIniziale)
        statement.bindLong(10, entity.updatedAt)
        statement.bindLong(11, entity.id)
      }
    }
  }

  /**
   * Runs the insert on a writable connection inside a transaction, and resumes once the statement
   * has executed.
   */
  public override suspend fun insert(item: Materiale): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfMateriale.insert(_connection, item)
  }

  public override suspend fun update(item: Materiale): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfMateriale.handle(_connection, item)
  }

  public override fun observeAll(): Flow<List<Materiale>> {
    val _sql: String = "SELECT * FROM materiali ORDER BY codice COLLATE NOCASE"
    // The table list tells Room which invalidations re-run the query, so the flow emits a fresh
    // full list after each change to materiali, including changes made through other DAOs.
    return createFlow(__db, false, arrayOf("materiali")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column indexes are looked up once by name before the loop, and a missing column throws
        // instead of reading the wrong one.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCodice: Int = getColumnIndexOrThrow(_stmt, "codice")
        val _columnIndexOfNome: Int = getColumnIndexOrThrow(_stmt, "nome")
        val _columnIndexOfCategoria: Int = getColumnIndexOrThrow(_stmt, "categoria")
        val _columnIndexOfUnita: Int = getColumnIndexOrThrow(_stmt, "unita")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfScortaMinima: Int = getColumnIndexOrThrow(_stmt, "scortaMinima")
        val _columnIndexOfUbicazione: Int = getColumnIndexOrThrow(_stmt, "ubicazione")
        val _columnIndexOfGiacenzaIniziale: Int = getColumnIndexOrThrow(_stmt, "giacenzaIniziale")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<Materiale> = mutableListOf()
        // Each step moves to the next row in codice order; an empty table yields an empty list.
        while (_stmt.step()) {
          val _item: Materiale
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpCodice: String
          _tmpCodice = _stmt.getText(_columnIndexOfCodice)
          val _tmpNome: String
          _tmpNome = _stmt.getText(_columnIndexOfNome)
          val _tmpCategoria: String
          _tmpCategoria = _stmt.getText(_columnIndexOfCategoria)
          val _tmpUnita: String
          _tmpUnita = _stmt.getText(_columnIndexOfUnita)
          val _tmpNote: String
          _tmpNote = _stmt.getText(_columnIndexOfNote)
          val _tmpScortaMinima: String
          _tmpScortaMinima = _stmt.getText(_columnIndexOfScortaMinima)
          val _tmpUbicazione: String
          _tmpUbicazione = _stmt.getText(_columnIndexOfUbicazione)
          val _tmpGiacenzaIniziale: String
          _tmpGiacenzaIniziale = _stmt.getText(_columnIndexOfGiacenzaIniziale)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = Materiale(_tmpId,_tmpCodice,_tmpNome,_tmpCategoria,_tmpUnita,_tmpNote,_tmpScortaMinima,_tmpUbicazione,_tmpGiacenzaIniziale,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deleting an id that does not exist changes no row and raises no error.
   */
  public override suspend fun deleteById(id: Long) {
    val _sql: String = "DELETE FROM materiali WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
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
     * Materiale has only String and Long fields, so no type converters are needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
