/*
 * Implements ProvaPvdDao on a RoomDatabase by binding each entity field to positional SQL
 * parameters. Inserts and updates go through adapter objects built once per DAO instance, while
 * observeAll and deleteById prepare statements directly on the connection supplied by createFlow
 * or performSuspending. In each adapter the bind order must match the column list in its SQL
 * string; reordering either side writes values into the wrong columns. observeAll watches the
 * prove_pvd table, so writes made through insert, update or deleteById make the flow run its query
 * again.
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
public class ProvaPvdDao_Impl(
  __db: RoomDatabase,
) : ProvaPvdDao {
  private val __db: RoomDatabase

  init {
    this.__db = __db
  }

  private val __insertAdapterOfProvaPvd: EntityInsertAdapter<ProvaPvd> = object :
      EntityInsertAdapter<ProvaPvd>() {
    // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new rowid. For example,
    // ProvaPvd(id = 0, ...) gets the next free id, while id = 7 replaces any existing row 7
    // because of OR REPLACE.
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `prove_pvd` (`id`,`data`,`riferimento`,`campione`,`spessore`,`coloreOttenuto`,`difetti`,`approvazione`,`note`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

    // Parameter indexes are 1-based and follow the column order of the INSERT above, from id at 1
    // to updatedAt at 10.
    protected override fun bind(statement: SQLiteStatement, entity: ProvaPvd) {
      statement.bindLong(1, entity.id)
      statement.bindText(2, entity.data)
      statement.bindText(3, entity.riferimento)
      statement.bindText(4, entity.campione)
      statement.bindText(5, entity.spessore)
      statement.bindText(6, entity.coloreOttenuto)
      statement.bindText(7, entity.difetti)
      statement.bindText(8, entity.approvazione)
      statement.bindText(9, entity.note)
      statement.bindLong(10, entity.updatedAt)
    }
  }

  private val __updateAdapterOfProvaPvd: EntityDeleteOrUpdateAdapter<ProvaPvd> = object :
      EntityDeleteOrUpdateAdapter<ProvaPvd>() {
    // The row is matched by id; if no row has that id, nothing is changed and nothing is inserted.
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `prove_pvd` SET `id` = ?,`data` = ?,`riferimento` = ?,`campione` = ?,`spessore` = ?,`coloreOttenuto` = ?,`difetti` = ?,`approvazione` = ?,`note` = ?,`updatedAt` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: ProvaPvd) {
      statement.bindLong(1, entity.id)
      statement.bindText(2, entity.data)
      statement.bindText(3, entity.riferimento)
      statement.bindText(4, entity.campione)
      statement.bindText(5, entity.spessore)
      statement.bindText(6, entity.coloreOttenuto)
      statement.bindText(7, entity.difetti)
      statement.bindText(8, entity.approvazione)
      statement.bindText(9, entity.note)
      statement.bindLong(10, entity.updatedAt)
      // Index 11 fills the WHERE id = ? parameter, so the key is bound twice: once as the new
      // value and once to find the row.
      statement.bindLong(11, entity.id)
    }
  }

  /**
   * Runs the adapter's insert on a connection from __db; a duplicate non-zero id replaces the
   * stored row instead of failing.
   */
  public override suspend fun insert(item: ProvaPvd): Unit = performSuspending(__db, false, true)
      { _connection ->
    __insertAdapterOfProvaPvd.insert(_connection, item)
  }

  /**
   * handle binds the entity and executes the UPDATE; an id that is absent from the table leaves
   * the table unchanged.
   */
  public override suspend fun update(item: ProvaPvd): Unit = performSuspending(__db, false, true)
      { _connection ->
    __updateAdapterOfProvaPvd.handle(_connection, item)
  }

  /**
   * The array names prove_pvd as the table whose changes trigger a new emission; each emission
   * runs the block below and yields a new list.
   */
  public override fun observeAll(): Flow<List<ProvaPvd>> = createFlow(__db, false, arrayOf("prove_pvd")) {
      _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM prove_pvd ORDER BY id DESC")
    try {
      // Column positions are looked up by name on each query run, so SELECT * still maps correctly
      // if the table's column order differs from the entity's; a missing column throws.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfData: Int = getColumnIndexOrThrow(_stmt, "data")
      val _columnIndexOfRiferimento: Int = getColumnIndexOrThrow(_stmt, "riferimento")
      val _columnIndexOfCampione: Int = getColumnIndexOrThrow(_stmt, "campione")
      val _columnIndexOfSpessore: Int = getColumnIndexOrThrow(_stmt, "spessore")
      val _columnIndexOfColoreOttenuto: Int = getColumnIndexOrThrow(_stmt, "coloreOttenuto")
      val _columnIndexOfDifetti: Int = getColumnIndexOrThrow(_stmt, "difetti")
      val _columnIndexOfApprovazione: Int = getColumnIndexOrThrow(_stmt, "approvazione")
      val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
      val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
      val _result: MutableList<ProvaPvd> = mutableListOf()
      // step() advances one row and returns false after the last one, so an empty table yields an
      // empty list, not null.
      while (_stmt.step()) {
        val _item: ProvaPvd
        val _tmpId: Long
        _tmpId = _stmt.getLong(_columnIndexOfId)
        val _tmpData: String
        _tmpData = _stmt.getText(_columnIndexOfData)
        val _tmpRiferimento: String
        _tmpRiferimento = _stmt.getText(_columnIndexOfRiferimento)
        val _tmpCampione: String
        _tmpCampione = _stmt.getText(_columnIndexOfCampione)
        val _tmpSpessore: String
        _tmpSpessore = _stmt.getText(_columnIndexOfSpessore)
        val _tmpColoreOttenuto: String
        _tmpColoreOttenuto = _stmt.getText(_columnIndexOfColoreOttenuto)
        val _tmpDifetti: String
        _tmpDifetti = _stmt.getText(_columnIndexOfDifetti)
        val _tmpApprovazione: String
        _tmpApprovazione = _stmt.getText(_columnIndexOfApprovazione)
        val _tmpNote: String
        _tmpNote = _stmt.getText(_columnIndexOfNote)
        val _tmpUpdatedAt: Long
        _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
        // Arguments are passed by position in the order of the constructor's parameters.
        _item = ProvaPvd(_tmpId,_tmpData,_tmpRiferimento,_tmpCampione,_tmpSpessore,_tmpColoreOttenuto,_tmpDifetti,_tmpApprovazione,_tmpNote,_tmpUpdatedAt)
        _result.add(_item)
      }
      // The list is the block's value, and the flow emits it.
      _result
    } finally {
      // Closing in finally releases the statement even when a column lookup or a read throws.
      _stmt.close()
    }
  }

  public override suspend fun deleteById(id: Long) {
    val _sql: String = "DELETE FROM prove_pvd WHERE id = ?"
    // Prepares, binds and runs the DELETE inside performSuspending; an id that is not present
    // removes nothing and raises no error.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        // One step() executes the DELETE; its boolean result is ignored because a DELETE returns
        // no rows.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Returns an empty list because every column binds directly as a Long or a String.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
