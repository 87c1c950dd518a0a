/*
 * Stores and reads Cliente rows in the clienti table through Room. Writes go through two adapters
 * built once in the constructor. Each read prepares a statement, looks up every column index by
 * name, maps each result row to a Cliente and closes the statement in a finally block. Every write
 * runs in a write transaction, and each one-shot read runs on a read-only connection without a
 * transaction. observeAll wraps the same mapping in a Flow that re-runs the query whenever the
 * clienti table changes, so inserts, updates and deletes made here reach its collectors.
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

@Suppress("CAST_NEVER_SUCCEEDS")
public class ClienteDao_Impl(
  __db: RoomDatabase,
) : ClienteDao {
  /**
   * Shared by every method: all statements run on connections obtained from this database.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by every insert call; it holds the upsert statement and its
   * binding order.
   */
  private val __insertAdapterOfCliente: EntityInsertAdapter<Cliente>

  /**
   * Built once in init and reused by every update call.
   */
  private val __updateAdapterOfCliente: EntityDeleteOrUpdateAdapter<Cliente>
  init {
    this.__db = __db
    this.__insertAdapterOfCliente = object : EntityInsertAdapter<Cliente>() {
      // nullif binds an id of 0 as NULL, so SQLite assigns a new key when id is an integer primary
      // key. For example, Cliente(id = 0, ...) gets the next rowid, while id = 7 deletes and
      // replaces the existing row 7, along with any row that clashes on another unique constraint.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `clienti` (`id`,`nome`,`telefono`,`email`,`indirizzo`,`note`,`lineeGalvanica`,`lineePvd`,`lineeSiti`,`impiantiIds`,`manutenzioniIds`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)"

      // Binding positions must match the column order in createQuery exactly; swapping two text
      // fields would silently store values in the wrong columns.
      protected override fun bind(statement: SQLiteStatement, entity: Cliente) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.nome)
        statement.bindText(3, entity.telefono)
        statement.bindText(4, entity.email)
        statement.bindText(5, entity.indirizzo)
        statement.bindText(6, entity.note)
        statement.bindText(7, entity.lineeGalvanica)
        statement.bindText(8, entity.lineePvd)
        statement.bindText(9, entity.lineeSiti)
        statement.bindText(10, entity.impiantiIds)
        statement.bindText(11, entity.manutenzioniIds)
        statement.bindLong(12, entity.updatedAt)
      }
    }
    this.__updateAdapterOfCliente = object : EntityDeleteOrUpdateAdapter<Cliente>() {
      // The whole row is rewritten and matched by id. If no row has that id, nothing changes. A
      // constraint clash aborts the statement with an exception rather than replacing rows.
      protected override fun createQuery(): String = "UPDATE OR ABORT `clienti` SET `id` = ?,`nome` = ?,`telefono` = ?,`email` = ?,`indirizzo` = ?,`note` = ?,`lineeGalvanica` = ?,`lineePvd` = ?,`lineeSiti` = ?,`impiantiIds` = ?,`manutenzioniIds` = ?,`updatedAt` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Cliente) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.nome)
        statement.bindText(3, entity.telefono)
        statement.bindText(4, entity.email)
        statement.bindText(5, entity.indirizzo)
        statement.bindText(6, entity.note)
        statement.bindText(7, entity.lineeGalvanica)
        statement.bindText(8, entity.lineePvd)
        statement.bindText(9, entity.lineeSiti)
        statement.bindText(10, entity.impiantiIds)
        statement.bindText(11, entity.manutenzioniIds)
        statement.bindLong(12, entity.updatedAt)
        // The thirteenth placeholder is the WHERE id, so the row is located by the same id that is
        // written back into it.
        statement.bindLong(13, entity.id)
      }
    }
  }

  /**
   * Runs as a write transaction; the id SQLite assigns is discarded because the method returns
   * Unit.
   */
  public override suspend fun insert(item: Cliente): Unit = performSuspending(__db, false, true) {
        _connection ->
    __insertAdapterOfCliente.insert(_connection, item)
  }

  public override suspend fun update(item: Cliente): Unit = performSuspending(__db, false, true) {
        _connection ->
    __updateAdapterOfCliente.handle(_connection, item)
  }

  public override fun observeAll(): Flow<List<Cliente>> {
    // NOCASE sorts names case-insensitively, so "bianchi" comes before "Rossi". getAll's plain ASC
    // uses binary order and would put "Rossi" first.
    val _sql: String = "SELECT * FROM clienti ORDER BY nome COLLATE NOCASE"
    // Not run in a transaction, and re-run each time clienti is invalidated; changes to other
    // tables do not trigger a new emission.
    return createFlow(__db, false, arrayOf("clienti")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indices are looked up once per query run; a missing column throws before any row is
        // read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfNome: Int = getColumnIndexOrThrow(_stmt, "nome")
        val _columnIndexOfTelefono: Int = getColumnIndexOrThrow(_stmt, "telefono")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
        val _columnIndexOfIndirizzo: Int = getColumnIndexOrThrow(_stmt, "indirizzo")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfLineeGalvanica: Int = getColumnIndexOrThrow(_stmt, "lineeGalvanica")
        val _columnIndexOfLineePvd: Int = getColumnIndexOrThrow(_stmt, "lineePvd")
        val _columnIndexOfLineeSiti: Int = getColumnIndexOrThrow(_stmt, "lineeSiti")
        val _columnIndexOfImpiantiIds: Int = getColumnIndexOrThrow(_stmt, "impiantiIds")
        val _columnIndexOfManutenzioniIds: Int = getColumnIndexOrThrow(_stmt, "manutenzioniIds")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<Cliente> = mutableListOf()
        // No matching rows yields an empty list, never null.
        while (_stmt.step()) {
          val _item: Cliente
          _item = Cliente(_stmt.getLong(_columnIndexOfId),_stmt.getText(_columnIndexOfNome),_stmt.getText(_columnIndexOfTelefono),_stmt.getText(_columnIndexOfEmail),_stmt.getText(_columnIndexOfIndirizzo),_stmt.getText(_columnIndexOfNote),_stmt.getText(_columnIndexOfLineeGalvanica),_stmt.getText(_columnIndexOfLineePvd),_stmt.getText(_columnIndexOfLineeSiti),_stmt.getText(_columnIndexOfImpiantiIds),_stmt.getText(_columnIndexOfManutenzioniIds),_stmt.getLong(_columnIndexOfUpdatedAt))
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the statement even if mapping a row throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun getAll(): List<Cliente> {
    // Uses a read-only connection and no transaction; this case-sensitive order differs from the
    // one observeAll emits.
    val _sql: String = "SELECT * FROM clienti ORDER BY nome ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfNome: Int = getColumnIndexOrThrow(_stmt, "nome")
        val _columnIndexOfTelefono: Int = getColumnIndexOrThrow(_stmt, "telefono")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
        val _columnIndexOfIndirizzo: Int = getColumnIndexOrThrow(_stmt, "indirizzo")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfLineeGalvanica: Int = getColumnIndexOrThrow(_stmt, "lineeGalvanica")
        val _columnIndexOfLineePvd: Int = getColumnIndexOrThrow(_stmt, "lineePvd")
        val _columnIndexOfLineeSiti: Int = getColumnIndexOrThrow(_stmt, "lineeSiti")
        val _columnIndexOfImpiantiIds: Int = getColumnIndexOrThrow(_stmt, "impiantiIds")
        val _columnIndexOfManutenzioniIds: Int = getColumnIndexOrThrow(_stmt, "manutenzioniIds")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<Cliente> = mutableListOf()
        while (_stmt.step()) {
          val _item: Cliente
          _item = Cliente(_stmt.getLong(_columnIndexOfId),_stmt.getText(_columnIndexOfNome),_stmt.getText(_columnIndexOfTelefono),_stmt.getText(_columnIndexOfEmail),_stmt.getText(_columnIndexOfIndirizzo),_stmt.getText(_columnIndexOfNote),_stmt.getText(_columnIndexOfLineeGalvanica),_stmt.getText(_columnIndexOfLineePvd),_stmt.getText(_columnIndexOfLineeSiti),_stmt.getText(_columnIndexOfImpiantiIds),_stmt.getText(_columnIndexOfManutenzioniIds),_stmt.getLong(_columnIndexOfUpdatedAt))
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getById(id: Long): Cliente? {
    // The id is the only placeholder, and LIMIT 1 means at most one row is read.
    val _sql: String = "SELECT * FROM clienti WHERE id = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfNome: Int = getColumnIndexOrThrow(_stmt, "nome")
        val _columnIndexOfTelefono: Int = getColumnIndexOrThrow(_stmt, "telefono")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
        val _columnIndexOfIndirizzo: Int = getColumnIndexOrThrow(_stmt, "indirizzo")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfLineeGalvanica: Int = getColumnIndexOrThrow(_stmt, "lineeGalvanica")
        val _columnIndexOfLineePvd: Int = getColumnIndexOrThrow(_stmt, "lineePvd")
        val _columnIndexOfLineeSiti: Int = getColumnIndexOrThrow(_stmt, "lineeSiti")
        val _columnIndexOfImpiantiIds: Int = getColumnIndexOrThrow(_stmt, "impiantiIds")
        val _columnIndexOfManutenzioniIds: Int = getColumnIndexOrThrow(_stmt, "manutenzioniIds")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: Cliente?
        if (_stmt.step()) {
          _result = Cliente(_stmt.getLong(_columnIndexOfId),_stmt.getText(_columnIndexOfNome),_stmt.getText(_columnIndexOfTelefono),_stmt.getText(_columnIndexOfEmail),_stmt.getText(_columnIndexOfIndirizzo),_stmt.getText(_columnIndexOfNote),_stmt.getText(_columnIndexOfLineeGalvanica),_stmt.getText(_columnIndexOfLineePvd),_stmt.getText(_columnIndexOfLineeSiti),_stmt.getText(_columnIndexOfImpiantiIds),_stmt.getText(_columnIndexOfManutenzioniIds),_stmt.getLong(_columnIndexOfUpdatedAt))
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteById(id: Long): Unit {
    val _sql: String = "DELETE FROM clienti WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        // Stepping executes the delete; an id with no row deletes nothing and raises no error.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Every column is bound and read as either Long or String, so no type converters are needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
