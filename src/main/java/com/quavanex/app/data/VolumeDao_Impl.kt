/*
 * Room DAO implementation for `VolumeVasca` rows in the `volumi` table, where each row records the
 * litres for one bath. Insert and update adapters are built once in `init`. Insert adds a row, or
 * replaces one whose key it conflicts with, while update rewrites the row that has the same id.
 * Writes suspend and run in a transaction through `performSuspending`. `observeAll` streams the
 * table sorted by `data` and re-queries after any change to `volumi`.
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
public class VolumeDao_Impl(
  __db: RoomDatabase,
) : VolumeDao {
  /**
   * This is the single database shared by every write and by the observing flow.
   */
  private val __db: RoomDatabase

  private val __insertAdapterOfVolumeVasca: EntityInsertAdapter<VolumeVasca>

  private val __updateAdapterOfVolumeVasca: EntityDeleteOrUpdateAdapter<VolumeVasca>
  init {
    this.__db = __db
    this.__insertAdapterOfVolumeVasca = object : EntityInsertAdapter<VolumeVasca>() {
      // nullif(?, 0) turns id 0 into NULL, so SQLite assigns a new id.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `volumi` (`id`,`data`,`vascaId`,`vascaEtichetta`,`litri`,`note`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

      // Bind positions must match the column list in `createQuery`: position 3 is the numeric
      // `vascaId`, and position 5 is `litri`, which is stored as text.
      protected override fun bind(statement: SQLiteStatement, entity: VolumeVasca) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.data)
        statement.bindLong(3, entity.vascaId)
        // `vascaEtichetta` is kept as its own column beside `vascaId`. Reads return the stored
        // text as written.
        statement.bindText(4, entity.vascaEtichetta)
        statement.bindText(5, entity.litri)
        statement.bindText(6, entity.note)
        statement.bindLong(7, entity.updatedAt)
      }
    }
    this.__updateAdapterOfVolumeVasca = object : EntityDeleteOrUpdateAdapter<VolumeVasca>() {
      // ABORT stops only this statement on a constraint violation. If no row has the id, zero rows
      // change and no error is raised.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `volumi` SET `id` = ?,`data` = ?,`vascaId` = ?,`vascaEtichetta` = ?,`litri` = ?,`note` = ?,`updatedAt` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: VolumeVasca) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.data)
        statement.bindLong(3, entity.vascaId)
        statement.bindText(4, entity.vascaEtichetta)
        statement.bindText(5, entity.litri)
        statement.bindText(6, entity.note)
        statement.bindLong(7, entity.updatedAt)
        // Position 8 is the WHERE id and position 1 sets id to that same value, so an update never
        // moves a row to another id.
        statement.bindLong(8, entity.id)
      }
    }
  }

  /**
   * Passing `false`, `true` makes this a suspending read-write call inside a transaction.
   */
  public override suspend fun insert(item: VolumeVasca): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfVolumeVasca.insert(_connection, item)
  }

  /**
   * The count of matched rows from `handle` is discarded, so callers cannot tell whether a row was
   * updated.
   */
  public override suspend fun update(item: VolumeVasca): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfVolumeVasca.handle(_connection, item)
  }

  public override fun observeAll(): Flow<List<VolumeVasca>> {
    // `data` is sorted as stored text, character by character, so the result follows calendar
    // order only if the stored format sorts that way.
    val _sql: String = "SELECT * FROM volumi ORDER BY data DESC"
    // Listing `volumi` here makes every write to that table re-run the query and emit a new list.
    return createFlow(__db, false, arrayOf("volumi")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indexes are looked up by column name because `SELECT *` gives no fixed order. A renamed
        // or missing column makes `getColumnIndexOrThrow` throw.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfData: Int = getColumnIndexOrThrow(_stmt, "data")
        val _columnIndexOfVascaId: Int = getColumnIndexOrThrow(_stmt, "vascaId")
        val _columnIndexOfVascaEtichetta: Int = getColumnIndexOrThrow(_stmt, "vascaEtichetta")
        val _columnIndexOfLitri: Int = getColumnIndexOrThrow(_stmt, "litri")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<VolumeVasca> = mutableListOf()
        while (_stmt.step()) {
          val _item: VolumeVasca
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpData: String
          _tmpData = _stmt.getText(_columnIndexOfData)
          val _tmpVascaId: Long
          _tmpVascaId = _stmt.getLong(_columnIndexOfVascaId)
          val _tmpVascaEtichetta: String
          _tmpVascaEtichetta = _stmt.getText(_columnIndexOfVascaEtichetta)
          val _tmpLitri: String
          _tmpLitri = _stmt.getText(_columnIndexOfLitri)
          val _tmpNote: String
          _tmpNote = _stmt.getText(_columnIndexOfNote)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          // Constructor arguments are positional, so their order must match the `VolumeVasca`
          // parameters exactly.
          _item = VolumeVasca(_tmpId,_tmpData,_tmpVascaId,_tmpVascaEtichetta,_tmpLitri,_tmpNote,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in `finally` releases the statement whether the loop completes or throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteById(id: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM volumi WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id)
      // The DELETE runs with one step. An unknown id leaves the table unchanged and raises no
      // error.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * The list is empty because every field binds directly as a `Long` or a `String`.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
