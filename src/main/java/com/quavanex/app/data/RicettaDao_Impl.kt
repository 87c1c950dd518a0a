/*
 * Persists Ricetta objects in the ricette table and streams them sorted by name. Writes (insert,
 * update, deleteById) run in writable transactions through performSuspending, using insert and
 * update adapters created once in init. observeAll returns a Flow that Room runs again on every
 * change to ricette. Rows become Ricetta objects again by reading five columns at indexes looked
 * up by name.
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
public class RicettaDao_Impl(
  __db: RoomDatabase,
) : RicettaDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfRicetta: EntityInsertAdapter<Ricetta>

  private val __updateAdapterOfRicetta: EntityDeleteOrUpdateAdapter<Ricetta>
  init {
    this.__db = __db
    this.__insertAdapterOfRicetta = object : EntityInsertAdapter<Ricetta>() {
      // nullif(?, 0) turns id 0 into NULL, so SQLite assigns a new id.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `ricette` (`id`,`nome`,`descrizione`,`note`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?)"

      // Positions 1 to 5 follow the column list; an id of 0 bound here is the value nullif turns
      // into NULL.
      protected override fun bind(statement: SQLiteStatement, entity: Ricetta) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.nome)
        statement.bindText(3, entity.descrizione)
        statement.bindText(4, entity.note)
        statement.bindLong(5, entity.updatedAt)
      }
    }
    // The insert above replaces a row whose id clashes, but this update aborts on a constraint
    // conflict; the id is bound twice, so it stays the same.
    this.__updateAdapterOfRicetta = object : EntityDeleteOrUpdateAdapter<Ricetta>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `ricette` SET `id` = ?,`nome` = ?,`descrizione` = ?,`note` = ?,`updatedAt` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Ricetta) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.nome)
        statement.bindText(3, entity.descrizione)
        statement.bindText(4, entity.note)
        statement.bindLong(5, entity.updatedAt)
        // Position 6 is the WHERE id, the same value as position 1.
        statement.bindLong(6, entity.id)
      }
    }
  }

  /**
   * Runs in a writable transaction; because of OR REPLACE, inserting a Ricetta whose id already
   * exists overwrites that row rather than throwing.
   */
  public override suspend fun insert(item: Ricetta): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfRicetta.insert(_connection, item)
  }

  public override suspend fun update(item: Ricetta): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfRicetta.handle(_connection, item)
  }

  public override fun observeAll(): Flow<List<Ricetta>> {
    // COLLATE NOCASE folds ASCII case, so "alfa" sorts before "Beta"; in the default binary order
    // "Beta" would come first, because uppercase letters have lower codes.
    val _sql: String = "SELECT * FROM ricette ORDER BY nome COLLATE NOCASE ASC"
    // false means the block is not wrapped in a transaction, and the array names the table whose
    // changes start it again.
    return createFlow(__db, false, arrayOf("ricette")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A missing column throws here, before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfNome: Int = getColumnIndexOrThrow(_stmt, "nome")
        val _columnIndexOfDescrizione: Int = getColumnIndexOrThrow(_stmt, "descrizione")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<Ricetta> = mutableListOf()
        while (_stmt.step()) {
          val _item: Ricetta
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpNome: String
          _tmpNome = _stmt.getText(_columnIndexOfNome)
          val _tmpDescrizione: String
          _tmpDescrizione = _stmt.getText(_columnIndexOfDescrizione)
          val _tmpNote: String
          _tmpNote = _stmt.getText(_columnIndexOfNote)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = Ricetta(_tmpId,_tmpNome,_tmpDescrizione,_tmpNote,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * An id that isn't stored deletes nothing and raises no error.
   */
  public override suspend fun deleteById(id: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM ricette WHERE id = ?"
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
     * Empty because all five columns are Long or String.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
