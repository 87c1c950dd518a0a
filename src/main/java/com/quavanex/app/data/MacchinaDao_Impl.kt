/*
 * Maps Macchina objects to and from rows of the macchine table through Room's SQLite driver API.
 * Writes (insert, update, deleteById) each run through performSuspending on a writable connection
 * inside a transaction, using two adapters built once in init. observeAll returns a Flow that Room
 * runs again whenever the macchine table changes. Each read prepares a statement, finds column
 * indexes by name, builds one Macchina per row and closes the statement in a finally block.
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

public class MacchinaDao_Impl(
  __db: RoomDatabase,
) : MacchinaDao {
  /**
   * Database that every statement here runs against; it is set once in init and passed to
   * performSuspending and createFlow.
   */
  private val __db: RoomDatabase

  private val __insertAdapterOfMacchina: EntityInsertAdapter<Macchina>

  private val __updateAdapterOfMacchina: EntityDeleteOrUpdateAdapter<Macchina>
  init {
    this.__db = __db
    this.__insertAdapterOfMacchina = object : EntityInsertAdapter<Macchina>() {
      // nullif turns id 0 into NULL for a new rowid; an id already stored makes the insert throw.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `macchine` (`id`,`codice`,`nome`,`tipo`,`impianto`,`stato`,`note`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

      // Bind positions 1 to 8 follow the column list in the query above, so adding a column means
      // changing both in the same order.
      protected override fun bind(statement: SQLiteStatement, entity: Macchina) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.codice)
        statement.bindText(3, entity.nome)
        statement.bindText(4, entity.tipo)
        statement.bindText(5, entity.impianto)
        statement.bindText(6, entity.stato)
        statement.bindText(7, entity.note)
        statement.bindLong(8, entity.updatedAt)
      }
    }
    this.__updateAdapterOfMacchina = object : EntityDeleteOrUpdateAdapter<Macchina>() {
      // SET id = ? gets the same id as the WHERE clause, so a row keeps its key; an id with no
      // matching row changes nothing and the call still returns normally.
      protected override fun createQuery(): String = "UPDATE OR ABORT `macchine` SET `id` = ?,`codice` = ?,`nome` = ?,`tipo` = ?,`impianto` = ?,`stato` = ?,`note` = ?,`updatedAt` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Macchina) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.codice)
        statement.bindText(3, entity.nome)
        statement.bindText(4, entity.tipo)
        statement.bindText(5, entity.impianto)
        statement.bindText(6, entity.stato)
        statement.bindText(7, entity.note)
        statement.bindLong(8, entity.updatedAt)
        // Position 9 feeds the WHERE clause, so a Macchina with id 12 rewrites only the row whose
        // id is 12.
        statement.bindLong(9, entity.id)
      }
    }
  }

  /**
   * The false, true arguments ask for a writable connection and a transaction, so a failing insert
   * is rolled back and its exception reaches the caller.
   */
  public override suspend fun insert(item: Macchina): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfMacchina.insert(_connection, item)
  }

  public override suspend fun update(item: Macchina): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfMacchina.handle(_connection, item)
  }

  public override fun observeAll(): Flow<List<Macchina>> {
    // Newest updatedAt comes first, and id DESC breaks ties: two rows both at updatedAt 500 with
    // ids 3 and 7 come out as 7, then 3.
    val _sql: String = "SELECT * FROM macchine ORDER BY updatedAt DESC, id DESC"
    // The table array tells Room which table to watch, so each change to macchine runs this block
    // again and emits a fresh full list.
    return createFlow(__db, false, arrayOf("macchine")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indexes are looked up once by name before the loop; a column missing from the result
        // throws here rather than partway through a row.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCodice: Int = getColumnIndexOrThrow(_stmt, "codice")
        val _columnIndexOfNome: Int = getColumnIndexOrThrow(_stmt, "nome")
        val _columnIndexOfTipo: Int = getColumnIndexOrThrow(_stmt, "tipo")
        val _columnIndexOfImpianto: Int = getColumnIndexOrThrow(_stmt, "impianto")
        val _columnIndexOfStato: Int = getColumnIndexOrThrow(_stmt, "stato")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<Macchina> = mutableListOf()
        while (_stmt.step()) {
          val _item: Macchina
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpCodice: String
          _tmpCodice = _stmt.getText(_columnIndexOfCodice)
          val _tmpNome: String
          _tmpNome = _stmt.getText(_columnIndexOfNome)
          val _tmpTipo: String
          _tmpTipo = _stmt.getText(_columnIndexOfTipo)
          val _tmpImpianto: String
          _tmpImpianto = _stmt.getText(_columnIndexOfImpianto)
          val _tmpStato: String
          _tmpStato = _stmt.getText(_columnIndexOfStato)
          val _tmpNote: String
          _tmpNote = _stmt.getText(_columnIndexOfNote)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = Macchina(_tmpId,_tmpCodice,_tmpNome,_tmpTipo,_tmpImpianto,_tmpStato,_tmpNote,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * An id that isn't stored affects no rows and completes without error.
   */
  public override suspend fun deleteById(id: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM macchine WHERE id = ?"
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
     * Empty because every column is bound and read as a Long or a String, so no type converters
     * are needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
