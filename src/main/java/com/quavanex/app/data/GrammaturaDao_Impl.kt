/*
 * Stores and reads Grammatura rows in the grammature table through the RoomDatabase passed to the
 * constructor. The constructor builds an insert adapter and an update adapter once, and insert and
 * update reuse them inside suspending write transactions. deleteById prepares its own statement in
 * the same kind of transaction. observeAll returns a Flow that runs its SELECT again whenever Room
 * reports a change to grammature, and it maps each row to a Grammatura by column name.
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

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class GrammaturaDao_Impl(
  __db: RoomDatabase,
) : GrammaturaDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfGrammatura: EntityInsertAdapter<Grammatura>

  private val __updateAdapterOfGrammatura: EntityDeleteOrUpdateAdapter<Grammatura>
  init {
    this.__db = __db
    this.__insertAdapterOfGrammatura = object : EntityInsertAdapter<Grammatura>() {
      // nullif binds an id of 0 as NULL, so SQLite picks a new rowid. OR ABORT makes an id that is
      // already stored fail the statement and throw, rather than replace the row.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `grammature` (`id`,`data`,`riferimento`,`grammi`,`micron`,`note`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: Grammatura) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.data)
        statement.bindText(3, entity.riferimento)
        statement.bindText(4, entity.grammi)
        statement.bindText(5, entity.micron)
        statement.bindText(6, entity.note)
        statement.bindLong(7, entity.updatedAt)
      }
    }
    this.__updateAdapterOfGrammatura = object : EntityDeleteOrUpdateAdapter<Grammatura>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `grammature` SET `id` = ?,`data` = ?,`riferimento` = ?,`grammi` = ?,`micron` = ?,`note` = ?,`updatedAt` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Grammatura) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.data)
        statement.bindText(3, entity.riferimento)
        statement.bindText(4, entity.grammi)
        statement.bindText(5, entity.micron)
        statement.bindText(6, entity.note)
        statement.bindLong(7, entity.updatedAt)
        // Slot 8 is the WHERE id, so SET id writes back the same key. An id with no stored row
        // updates nothing and raises no error.
        statement.bindLong(8, entity.id)
      }
    }
  }

  /**
   * This calls insert, not insertAndReturnId, so the rowid picked for an id of 0 is not returned.
   * The false, true arguments open a write connection inside a transaction.
   */
  public override suspend fun insert(item: Grammatura): Unit = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfGrammatura.insert(_connection, item)
  }

  public override suspend fun update(item: Grammatura): Unit = performSuspending(__db, false,
      true) { _connection ->
    __updateAdapterOfGrammatura.handle(_connection, item)
  }

  public override fun observeAll(): Flow<List<Grammatura>> {
    // data is read with getText, so DESC compares strings: "9" comes before "10" because '9' sorts
    // above '1'.
    val _sql: String = "SELECT * FROM grammature ORDER BY data DESC"
    // The table list tells Room which changes run the query again. The false means the read is not
    // wrapped in a transaction.
    return createFlow(__db, false, arrayOf("grammature")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Columns are looked up by name because the query selects *. A renamed or missing column
        // throws here instead of reading the wrong index.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfData: Int = getColumnIndexOrThrow(_stmt, "data")
        val _columnIndexOfRiferimento: Int = getColumnIndexOrThrow(_stmt, "riferimento")
        val _columnIndexOfGrammi: Int = getColumnIndexOrThrow(_stmt, "grammi")
        val _columnIndexOfMicron: Int = getColumnIndexOrThrow(_stmt, "micron")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<Grammatura> = mutableListOf()
        while (_stmt.step()) {
          val _item: Grammatura
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpData: String
          _tmpData = _stmt.getText(_columnIndexOfData)
          val _tmpRiferimento: String
          _tmpRiferimento = _stmt.getText(_columnIndexOfRiferimento)
          val _tmpGrammi: String
          _tmpGrammi = _stmt.getText(_columnIndexOfGrammi)
          val _tmpMicron: String
          _tmpMicron = _stmt.getText(_columnIndexOfMicron)
          val _tmpNote: String
          _tmpNote = _stmt.getText(_columnIndexOfNote)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = Grammatura(_tmpId,_tmpData,_tmpRiferimento,_tmpGrammi,_tmpMicron,_tmpNote,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteById(id: Long): Unit {
    val _sql: String = "DELETE FROM grammature WHERE id = ?"
    // This runs in a write transaction. An id that is not stored deletes no rows and returns
    // normally, and finally closes the statement even if step throws.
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
     * Empty because every mapped field is a Long or a String and binds without a type converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
