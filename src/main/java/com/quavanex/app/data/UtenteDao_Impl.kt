/*
 * Room DAO implementation that writes, deletes and observes `Utente` rows in the `utenti` table.
 * Two statement adapters are built once in `init` and reused: the insert adapter adds or replaces
 * a row, and the update adapter rewrites the row whose id matches. `insert`, `update` and
 * `deleteById` each run through `performSuspending` as a suspending write inside a transaction.
 * `observeAll` returns a `Flow` that runs its query again whenever `utenti` changes, newest
 * `updatedAt` first.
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
public class UtenteDao_Impl(
  __db: RoomDatabase,
) : UtenteDao {
  /**
   * Every statement in this class runs against this database, which is passed to
   * `performSuspending` and `createFlow`.
   */
  private val __db: RoomDatabase

  private val __insertAdapterOfUtente: EntityInsertAdapter<Utente>

  private val __updateAdapterOfUtente: EntityDeleteOrUpdateAdapter<Utente>
  init {
    this.__db = __db
    this.__insertAdapterOfUtente = object : EntityInsertAdapter<Utente>() {
      // nullif(?, 0) turns id 0 into NULL, so SQLite assigns a new id.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `utenti` (`id`,`nome`,`ruolo`,`telefono`,`attivo`,`note`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

      // Bind indexes follow the column order in `createQuery`, so adding a column means changing
      // both in step.
      protected override fun bind(statement: SQLiteStatement, entity: Utente) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.nome)
        statement.bindText(3, entity.ruolo)
        statement.bindText(4, entity.telefono)
        // `attivo` is stored as text, not as a boolean or integer.
        statement.bindText(5, entity.attivo)
        statement.bindText(6, entity.note)
        statement.bindLong(7, entity.updatedAt)
      }
    }
    this.__updateAdapterOfUtente = object : EntityDeleteOrUpdateAdapter<Utente>() {
      // With OR REPLACE, the insert replaces any row it conflicts with on a unique key. This
      // UPDATE OR ABORT instead stops the statement on a constraint violation, and changes nothing
      // when no row has the id.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `utenti` SET `id` = ?,`nome` = ?,`ruolo` = ?,`telefono` = ?,`attivo` = ?,`note` = ?,`updatedAt` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Utente) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.nome)
        statement.bindText(3, entity.ruolo)
        statement.bindText(4, entity.telefono)
        statement.bindText(5, entity.attivo)
        statement.bindText(6, entity.note)
        statement.bindLong(7, entity.updatedAt)
        // The eighth placeholder is the WHERE id, so an update can only target the row that
        // already carries the entity's id. The first placeholder writes that same id back
        // unchanged.
        statement.bindLong(8, entity.id)
      }
    }
  }

  /**
   * The arguments are `false`, `true`: not read-only, and run inside a transaction, so a failed
   * write leaves the table unchanged.
   */
  public override suspend fun insert(item: Utente): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfUtente.insert(_connection, item)
  }

  /**
   * `handle` returns how many rows matched, but that count is dropped here. Updating an id that is
   * not in the table is a silent no-op.
   */
  public override suspend fun update(item: Utente): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfUtente.handle(_connection, item)
  }

  public override fun observeAll(): Flow<List<Utente>> {
    val _sql: String = "SELECT * FROM utenti ORDER BY updatedAt DESC"
    // The table list tells Room which writes should trigger a fresh query. A change to `utenti`
    // makes the flow emit a whole new list.
    return createFlow(__db, false, arrayOf("utenti")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Columns are found by name once, before the loop, because `SELECT *` fixes no column
        // order. A missing column throws here, before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfNome: Int = getColumnIndexOrThrow(_stmt, "nome")
        val _columnIndexOfRuolo: Int = getColumnIndexOrThrow(_stmt, "ruolo")
        val _columnIndexOfTelefono: Int = getColumnIndexOrThrow(_stmt, "telefono")
        val _columnIndexOfAttivo: Int = getColumnIndexOrThrow(_stmt, "attivo")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<Utente> = mutableListOf()
        while (_stmt.step()) {
          val _item: Utente
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpNome: String
          _tmpNome = _stmt.getText(_columnIndexOfNome)
          val _tmpRuolo: String
          _tmpRuolo = _stmt.getText(_columnIndexOfRuolo)
          val _tmpTelefono: String
          _tmpTelefono = _stmt.getText(_columnIndexOfTelefono)
          val _tmpAttivo: String
          _tmpAttivo = _stmt.getText(_columnIndexOfAttivo)
          val _tmpNote: String
          _tmpNote = _stmt.getText(_columnIndexOfNote)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = Utente(_tmpId,_tmpNome,_tmpRuolo,_tmpTelefono,_tmpAttivo,_tmpNote,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        // The statement is closed even when reading a row throws, so the connection is not left
        // holding it.
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteById(id: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM utenti WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id)
      // A single step runs the DELETE. An id with no row deletes nothing and raises no error.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * The list is empty because every column maps straight to a `Long` or a `String`, so no type
     * converter is needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
