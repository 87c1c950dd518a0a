/*
 * Stores and streams RegistroAttivita entries in the registro_attivita table. insert, deleteById
 * and deleteAll each run in a writable transaction through performSuspending. observeAll is a Flow
 * that Room queries again whenever that table changes, and it emits the whole list with the
 * highest id first. Inserts go through one adapter built in init, while reads build one entity per
 * row from column indexes found by name and close the statement in finally.
 */
package com.quavanex.app.data

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

public class RegistroAttivitaDao_Impl(
  __db: RoomDatabase,
) : RegistroAttivitaDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfRegistroAttivita: EntityInsertAdapter<RegistroAttivita>
  init {
    this.__db = __db
    this.__insertAdapterOfRegistroAttivita = object : EntityInsertAdapter<RegistroAttivita>() {
      // OR REPLACE means an entry whose non-zero id is already stored overwrites that row instead
      // of failing, while nullif turns id 0 into NULL so the row gets a new rowid.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `registro_attivita` (`id`,`dataOra`,`utente`,`ruolo`,`modulo`,`azione`,`dettaglio`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

      // Positions 1 to 8 match the column list above, in order.
      protected override fun bind(statement: SQLiteStatement, entity: RegistroAttivita) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.dataOra)
        statement.bindText(3, entity.utente)
        statement.bindText(4, entity.ruolo)
        statement.bindText(5, entity.modulo)
        statement.bindText(6, entity.azione)
        statement.bindText(7, entity.dettaglio)
        statement.bindLong(8, entity.updatedAt)
      }
    }
  }

  /**
   * Returns Unit, so the id that SQLite assigns is not passed back to the caller.
   */
  public override suspend fun insert(item: RegistroAttivita): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfRegistroAttivita.insert(_connection, item)
  }

  public override fun observeAll(): Flow<List<RegistroAttivita>> {
    // Highest id first: entries with ids 4, 9 and 6 come out as 9, 6, 4.
    val _sql: String = "SELECT * FROM registro_attivita ORDER BY id DESC"
    // Watching registro_attivita means every insert or delete, including deleteAll, makes the Flow
    // emit a new list.
    return createFlow(__db, false, arrayOf("registro_attivita")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfDataOra: Int = getColumnIndexOrThrow(_stmt, "dataOra")
        val _columnIndexOfUtente: Int = getColumnIndexOrThrow(_stmt, "utente")
        val _columnIndexOfRuolo: Int = getColumnIndexOrThrow(_stmt, "ruolo")
        val _columnIndexOfModulo: Int = getColumnIndexOrThrow(_stmt, "modulo")
        val _columnIndexOfAzione: Int = getColumnIndexOrThrow(_stmt, "azione")
        val _columnIndexOfDettaglio: Int = getColumnIndexOrThrow(_stmt, "dettaglio")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<RegistroAttivita> = mutableListOf()
        // Each step() moves to the next row and returns false after the last one, so an empty
        // table yields an empty list.
        while (_stmt.step()) {
          val _item: RegistroAttivita
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpDataOra: String
          _tmpDataOra = _stmt.getText(_columnIndexOfDataOra)
          val _tmpUtente: String
          _tmpUtente = _stmt.getText(_columnIndexOfUtente)
          val _tmpRuolo: String
          _tmpRuolo = _stmt.getText(_columnIndexOfRuolo)
          val _tmpModulo: String
          _tmpModulo = _stmt.getText(_columnIndexOfModulo)
          val _tmpAzione: String
          _tmpAzione = _stmt.getText(_columnIndexOfAzione)
          val _tmpDettaglio: String
          _tmpDettaglio = _stmt.getText(_columnIndexOfDettaglio)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = RegistroAttivita(_tmpId,_tmpDataOra,_tmpUtente,_tmpRuolo,_tmpModulo,_tmpAzione,_tmpDettaglio,_tmpUpdatedAt)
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
    val _sql: String = "DELETE FROM registro_attivita WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * With no WHERE clause, one statement removes every row inside a single transaction; on an empty
   * table it does nothing.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM registro_attivita"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Empty because every column maps to a Long or a String.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
