/*
 * Persists SchemaCartella rows in schemi_cartelle and offers several views of them. Writes run in
 * writable transactions through performSuspending: insert returns the new row id, update rewrites
 * a row by id and deleteById removes one. Four Flows list either every row or only the rows
 * matching an impiantoId, a lineaGalvanica or a lineaPvd. Each is sorted by updatedAt descending
 * and run again by Room whenever schemi_cartelle changes, while getById is a single read-only
 * lookup. Every read binds its argument, resolves column indexes, steps through the rows and
 * closes the statement in finally.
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
public class SchemaCartellaDao_Impl(
  __db: RoomDatabase,
) : SchemaCartellaDao {
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by every insert call; insertAndReturnId reports the rowid of the
   * row it adds.
   */
  private val __insertAdapterOfSchemaCartella: EntityInsertAdapter<SchemaCartella>

  /**
   * Used only by update; handle runs the UPDATE once for the given entity.
   */
  private val __updateAdapterOfSchemaCartella: EntityDeleteOrUpdateAdapter<SchemaCartella>
  init {
    this.__db = __db
    this.__insertAdapterOfSchemaCartella = object : EntityInsertAdapter<SchemaCartella>() {
      // nullif(?, 0) turns id 0 into NULL, so SQLite assigns a new id.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `schemi_cartelle` (`id`,`nome`,`note`,`impiantoId`,`lineaGalvanica`,`lineaPvd`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

      // Eight positions in column order: id, impiantoId, createdAt and updatedAt are bound as
      // longs and the other four as text.
      protected override fun bind(statement: SQLiteStatement, entity: SchemaCartella) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.nome)
        statement.bindText(3, entity.note)
        statement.bindLong(4, entity.impiantoId)
        statement.bindText(5, entity.lineaGalvanica)
        statement.bindText(6, entity.lineaPvd)
        statement.bindLong(7, entity.createdAt)
        statement.bindLong(8, entity.updatedAt)
      }
    }
    this.__updateAdapterOfSchemaCartella = object : EntityDeleteOrUpdateAdapter<SchemaCartella>() {
      // SET id = ? and WHERE id = ? receive the same value, so the key never changes; createdAt is
      // rewritten too, so the entity must carry the stored value to keep it.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `schemi_cartelle` SET `id` = ?,`nome` = ?,`note` = ?,`impiantoId` = ?,`lineaGalvanica` = ?,`lineaPvd` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: SchemaCartella) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.nome)
        statement.bindText(3, entity.note)
        statement.bindLong(4, entity.impiantoId)
        statement.bindText(5, entity.lineaGalvanica)
        statement.bindText(6, entity.lineaPvd)
        statement.bindLong(7, entity.createdAt)
        statement.bindLong(8, entity.updatedAt)
        // Position 9 feeds the WHERE clause, so id 5 updates only row 5.
        statement.bindLong(9, entity.id)
      }
    }
  }

  /**
   * Returns the id of the new row.
   */
  public override suspend fun insert(item: SchemaCartella): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSchemaCartella.insertAndReturnId(_connection, item)
  }

  /**
   * Runs in a writable transaction; an id with no matching row updates nothing and returns
   * normally.
   */
  public override suspend fun update(item: SchemaCartella): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfSchemaCartella.handle(_connection, item)
  }

  public override fun observeAll(): Flow<List<SchemaCartella>> {
    // Only updatedAt orders the rows, so two folders saved with the same updatedAt come back in an
    // order SQLite does not fix.
    val _sql: String = "SELECT * FROM schemi_cartelle ORDER BY updatedAt DESC"
    // Any write to schemi_cartelle, including those made by insert, update and deleteById here,
    // runs the query again and produces a new list.
    return createFlow(__db, false, arrayOf("schemi_cartelle")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Each index is found by column name, so the order of columns in the table does not affect
        // reading.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfNome: Int = getColumnIndexOrThrow(_stmt, "nome")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfImpiantoId: Int = getColumnIndexOrThrow(_stmt, "impiantoId")
        val _columnIndexOfLineaGalvanica: Int = getColumnIndexOrThrow(_stmt, "lineaGalvanica")
        val _columnIndexOfLineaPvd: Int = getColumnIndexOrThrow(_stmt, "lineaPvd")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<SchemaCartella> = mutableListOf()
        while (_stmt.step()) {
          val _item: SchemaCartella
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpNome: String
          _tmpNome = _stmt.getText(_columnIndexOfNome)
          val _tmpNote: String
          _tmpNote = _stmt.getText(_columnIndexOfNote)
          val _tmpImpiantoId: Long
          _tmpImpiantoId = _stmt.getLong(_columnIndexOfImpiantoId)
          val _tmpLineaGalvanica: String
          _tmpLineaGalvanica = _stmt.getText(_columnIndexOfLineaGalvanica)
          val _tmpLineaPvd: String
          _tmpLineaPvd = _stmt.getText(_columnIndexOfLineaPvd)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          // The constructor arguments are positional and must stay in this order: id, nome, note,
          // impiantoId, lineaGalvanica, lineaPvd, createdAt, updatedAt.
          _item = SchemaCartella(_tmpId,_tmpNome,_tmpNote,_tmpImpiantoId,_tmpLineaGalvanica,_tmpLineaPvd,_tmpCreatedAt,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the statement even when a lookup or a read throws.
        _stmt.close()
      }
    }
  }

  public override fun observeByImpianto(impiantoId: Long): Flow<List<SchemaCartella>> {
    // Same shape as observeAll plus a filter on impiantoId; the Flow still watches the whole
    // table, so a change to any folder runs this query again.
    val _sql: String = "SELECT * FROM schemi_cartelle WHERE impiantoId = ? ORDER BY updatedAt DESC"
    return createFlow(__db, false, arrayOf("schemi_cartelle")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The argument must be bound before the first step(), which is the call that runs the
        // query.
        var _argIndex: Int = 1
        // impiantoId is bound as a long at position 1, the only placeholder.
        _stmt.bindLong(_argIndex, impiantoId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfNome: Int = getColumnIndexOrThrow(_stmt, "nome")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfImpiantoId: Int = getColumnIndexOrThrow(_stmt, "impiantoId")
        val _columnIndexOfLineaGalvanica: Int = getColumnIndexOrThrow(_stmt, "lineaGalvanica")
        val _columnIndexOfLineaPvd: Int = getColumnIndexOrThrow(_stmt, "lineaPvd")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<SchemaCartella> = mutableListOf()
        while (_stmt.step()) {
          val _item: SchemaCartella
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpNome: String
          _tmpNome = _stmt.getText(_columnIndexOfNome)
          val _tmpNote: String
          _tmpNote = _stmt.getText(_columnIndexOfNote)
          val _tmpImpiantoId: Long
          _tmpImpiantoId = _stmt.getLong(_columnIndexOfImpiantoId)
          val _tmpLineaGalvanica: String
          _tmpLineaGalvanica = _stmt.getText(_columnIndexOfLineaGalvanica)
          val _tmpLineaPvd: String
          _tmpLineaPvd = _stmt.getText(_columnIndexOfLineaPvd)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = SchemaCartella(_tmpId,_tmpNome,_tmpNote,_tmpImpiantoId,_tmpLineaGalvanica,_tmpLineaPvd,_tmpCreatedAt,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeByLineaGalvanica(nome: String): Flow<List<SchemaCartella>> {
    // Matches lineaGalvanica by exact comparison under SQLite's default binary collation, so
    // "Linea A" does not match "linea a".
    val _sql: String = "SELECT * FROM schemi_cartelle WHERE lineaGalvanica = ? ORDER BY updatedAt DESC"
    return createFlow(__db, false, arrayOf("schemi_cartelle")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // bindText passes the name as a parameter, so quotes or other SQL characters in it are
        // matched literally.
        _stmt.bindText(_argIndex, nome)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfNome: Int = getColumnIndexOrThrow(_stmt, "nome")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfImpiantoId: Int = getColumnIndexOrThrow(_stmt, "impiantoId")
        val _columnIndexOfLineaGalvanica: Int = getColumnIndexOrThrow(_stmt, "lineaGalvanica")
        val _columnIndexOfLineaPvd: Int = getColumnIndexOrThrow(_stmt, "lineaPvd")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<SchemaCartella> = mutableListOf()
        while (_stmt.step()) {
          val _item: SchemaCartella
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpNome: String
          _tmpNome = _stmt.getText(_columnIndexOfNome)
          val _tmpNote: String
          _tmpNote = _stmt.getText(_columnIndexOfNote)
          val _tmpImpiantoId: Long
          _tmpImpiantoId = _stmt.getLong(_columnIndexOfImpiantoId)
          val _tmpLineaGalvanica: String
          _tmpLineaGalvanica = _stmt.getText(_columnIndexOfLineaGalvanica)
          val _tmpLineaPvd: String
          _tmpLineaPvd = _stmt.getText(_columnIndexOfLineaPvd)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = SchemaCartella(_tmpId,_tmpNome,_tmpNote,_tmpImpiantoId,_tmpLineaGalvanica,_tmpLineaPvd,_tmpCreatedAt,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeByLineaPvd(nome: String): Flow<List<SchemaCartella>> {
    // Same as the lineaGalvanica query but on lineaPvd; a change anywhere in schemi_cartelle emits
    // it again.
    val _sql: String = "SELECT * FROM schemi_cartelle WHERE lineaPvd = ? ORDER BY updatedAt DESC"
    return createFlow(__db, false, arrayOf("schemi_cartelle")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, nome)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfNome: Int = getColumnIndexOrThrow(_stmt, "nome")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfImpiantoId: Int = getColumnIndexOrThrow(_stmt, "impiantoId")
        val _columnIndexOfLineaGalvanica: Int = getColumnIndexOrThrow(_stmt, "lineaGalvanica")
        val _columnIndexOfLineaPvd: Int = getColumnIndexOrThrow(_stmt, "lineaPvd")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<SchemaCartella> = mutableListOf()
        while (_stmt.step()) {
          val _item: SchemaCartella
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpNome: String
          _tmpNome = _stmt.getText(_columnIndexOfNome)
          val _tmpNote: String
          _tmpNote = _stmt.getText(_columnIndexOfNote)
          val _tmpImpiantoId: Long
          _tmpImpiantoId = _stmt.getLong(_columnIndexOfImpiantoId)
          val _tmpLineaGalvanica: String
          _tmpLineaGalvanica = _stmt.getText(_columnIndexOfLineaGalvanica)
          val _tmpLineaPvd: String
          _tmpLineaPvd = _stmt.getText(_columnIndexOfLineaPvd)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = SchemaCartella(_tmpId,_tmpNome,_tmpNote,_tmpImpiantoId,_tmpLineaGalvanica,_tmpLineaPvd,_tmpCreatedAt,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getById(id: Long): SchemaCartella? {
    val _sql: String = "SELECT * FROM schemi_cartelle WHERE id = ?"
    // true, false asks for a read-only connection without a transaction, because this call runs
    // once and returns instead of observing.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfNome: Int = getColumnIndexOrThrow(_stmt, "nome")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfImpiantoId: Int = getColumnIndexOrThrow(_stmt, "impiantoId")
        val _columnIndexOfLineaGalvanica: Int = getColumnIndexOrThrow(_stmt, "lineaGalvanica")
        val _columnIndexOfLineaPvd: Int = getColumnIndexOrThrow(_stmt, "lineaPvd")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: SchemaCartella?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpNome: String
          _tmpNome = _stmt.getText(_columnIndexOfNome)
          val _tmpNote: String
          _tmpNote = _stmt.getText(_columnIndexOfNote)
          val _tmpImpiantoId: Long
          _tmpImpiantoId = _stmt.getLong(_columnIndexOfImpiantoId)
          val _tmpLineaGalvanica: String
          _tmpLineaGalvanica = _stmt.getText(_columnIndexOfLineaGalvanica)
          val _tmpLineaPvd: String
          _tmpLineaPvd = _stmt.getText(_columnIndexOfLineaPvd)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          // Uses the same positional constructor order as the list queries.
          _result = SchemaCartella(_tmpId,_tmpNome,_tmpNote,_tmpImpiantoId,_tmpLineaGalvanica,_tmpLineaPvd,_tmpCreatedAt,_tmpUpdatedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs the delete inside the transaction that performSuspending opens, so an error rolls it
   * back; an id that isn't stored deletes nothing.
   */
  public override suspend fun deleteById(id: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM schemi_cartelle WHERE id = ?"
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
     * Empty because all eight columns are Long or String.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
