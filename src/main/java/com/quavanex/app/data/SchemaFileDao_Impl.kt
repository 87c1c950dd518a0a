/*
 * Keeps SchemaFile rows in schemi_file, each tied to a folder by cartellaId and holding a filePath
 * and mimeType as text. Insert returns the new id and update rewrites a row by id, both in
 * writable transactions; deleteById and deleteByCartella remove one row or every row of a folder.
 * observeAll and observeByCartella are Flows that Room runs again whenever schemi_file changes,
 * sorted by updatedAt descending. getByCartella and getById read once on a read-only connection.
 * Every read finds column indexes by name and closes its statement in finally.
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
public class SchemaFileDao_Impl(
  __db: RoomDatabase,
) : SchemaFileDao {
  private val __db: RoomDatabase

  /**
   * Reused for every insert; insertAndReturnId gives the rowid assigned, which for id 0 is a fresh
   * one.
   */
  private val __insertAdapterOfSchemaFile: EntityInsertAdapter<SchemaFile>

  private val __updateAdapterOfSchemaFile: EntityDeleteOrUpdateAdapter<SchemaFile>
  init {
    this.__db = __db
    this.__insertAdapterOfSchemaFile = object : EntityInsertAdapter<SchemaFile>() {
      // nullif(?, 0) turns id 0 into NULL, so SQLite assigns a new id.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `schemi_file` (`id`,`cartellaId`,`nome`,`mimeType`,`filePath`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

      // Seven positions in column order; cartellaId is bound as a long at position 2, right after
      // id.
      protected override fun bind(statement: SQLiteStatement, entity: SchemaFile) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.cartellaId)
        statement.bindText(3, entity.nome)
        statement.bindText(4, entity.mimeType)
        statement.bindText(5, entity.filePath)
        statement.bindLong(6, entity.createdAt)
        statement.bindLong(7, entity.updatedAt)
      }
    }
    this.__updateAdapterOfSchemaFile = object : EntityDeleteOrUpdateAdapter<SchemaFile>() {
      // Both id placeholders get entity.id, so the key stays fixed; cartellaId, filePath and
      // createdAt are also rewritten from the entity, so moving a file to another folder is an
      // update with a new cartellaId.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `schemi_file` SET `id` = ?,`cartellaId` = ?,`nome` = ?,`mimeType` = ?,`filePath` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: SchemaFile) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.cartellaId)
        statement.bindText(3, entity.nome)
        statement.bindText(4, entity.mimeType)
        statement.bindText(5, entity.filePath)
        statement.bindLong(6, entity.createdAt)
        statement.bindLong(7, entity.updatedAt)
        // Position 8 selects the row, so id 3 updates only row 3.
        statement.bindLong(8, entity.id)
      }
    }
  }

  /**
   * Returns the id of the new row.
   */
  public override suspend fun insert(item: SchemaFile): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSchemaFile.insertAndReturnId(_connection, item)
  }

  /**
   * An id with no matching row updates nothing and completes normally.
   */
  public override suspend fun update(item: SchemaFile): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfSchemaFile.handle(_connection, item)
  }

  public override fun observeAll(): Flow<List<SchemaFile>> {
    // Lists every file across all folders, most recently updated first; files with the same
    // updatedAt come back in no fixed order.
    val _sql: String = "SELECT * FROM schemi_file ORDER BY updatedAt DESC"
    // Watches only schemi_file, so changes to other tables do not start it again.
    return createFlow(__db, false, arrayOf("schemi_file")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCartellaId: Int = getColumnIndexOrThrow(_stmt, "cartellaId")
        val _columnIndexOfNome: Int = getColumnIndexOrThrow(_stmt, "nome")
        val _columnIndexOfMimeType: Int = getColumnIndexOrThrow(_stmt, "mimeType")
        val _columnIndexOfFilePath: Int = getColumnIndexOrThrow(_stmt, "filePath")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<SchemaFile> = mutableListOf()
        while (_stmt.step()) {
          val _item: SchemaFile
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpCartellaId: Long
          _tmpCartellaId = _stmt.getLong(_columnIndexOfCartellaId)
          val _tmpNome: String
          _tmpNome = _stmt.getText(_columnIndexOfNome)
          val _tmpMimeType: String
          _tmpMimeType = _stmt.getText(_columnIndexOfMimeType)
          val _tmpFilePath: String
          _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          // The constructor arguments are positional: id, cartellaId, nome, mimeType, filePath,
          // createdAt, updatedAt.
          _item = SchemaFile(_tmpId,_tmpCartellaId,_tmpNome,_tmpMimeType,_tmpFilePath,_tmpCreatedAt,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeByCartella(cartellaId: Long): Flow<List<SchemaFile>> {
    // Narrows observeAll to one folder: cartellaId 4 yields only files whose cartellaId is 4,
    // newest first, and a folder with no files gives an empty list.
    val _sql: String = "SELECT * FROM schemi_file WHERE cartellaId = ? ORDER BY updatedAt DESC"
    // Any change to schemi_file runs this again, even when the change concerns another folder.
    return createFlow(__db, false, arrayOf("schemi_file")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, cartellaId)
        // The column lookups come after the bind, and both happen before step() runs the query.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCartellaId: Int = getColumnIndexOrThrow(_stmt, "cartellaId")
        val _columnIndexOfNome: Int = getColumnIndexOrThrow(_stmt, "nome")
        val _columnIndexOfMimeType: Int = getColumnIndexOrThrow(_stmt, "mimeType")
        val _columnIndexOfFilePath: Int = getColumnIndexOrThrow(_stmt, "filePath")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<SchemaFile> = mutableListOf()
        while (_stmt.step()) {
          val _item: SchemaFile
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpCartellaId: Long
          _tmpCartellaId = _stmt.getLong(_columnIndexOfCartellaId)
          val _tmpNome: String
          _tmpNome = _stmt.getText(_columnIndexOfNome)
          val _tmpMimeType: String
          _tmpMimeType = _stmt.getText(_columnIndexOfMimeType)
          val _tmpFilePath: String
          _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = SchemaFile(_tmpId,_tmpCartellaId,_tmpNome,_tmpMimeType,_tmpFilePath,_tmpCreatedAt,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getByCartella(cartellaId: Long): List<SchemaFile> {
    // Unlike observeByCartella this query has no ORDER BY, so the list comes back in whatever
    // order SQLite returns.
    val _sql: String = "SELECT * FROM schemi_file WHERE cartellaId = ?"
    // Read-only and without a transaction; it returns one snapshot that does not update later.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, cartellaId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCartellaId: Int = getColumnIndexOrThrow(_stmt, "cartellaId")
        val _columnIndexOfNome: Int = getColumnIndexOrThrow(_stmt, "nome")
        val _columnIndexOfMimeType: Int = getColumnIndexOrThrow(_stmt, "mimeType")
        val _columnIndexOfFilePath: Int = getColumnIndexOrThrow(_stmt, "filePath")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<SchemaFile> = mutableListOf()
        while (_stmt.step()) {
          val _item: SchemaFile
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpCartellaId: Long
          _tmpCartellaId = _stmt.getLong(_columnIndexOfCartellaId)
          val _tmpNome: String
          _tmpNome = _stmt.getText(_columnIndexOfNome)
          val _tmpMimeType: String
          _tmpMimeType = _stmt.getText(_columnIndexOfMimeType)
          val _tmpFilePath: String
          _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = SchemaFile(_tmpId,_tmpCartellaId,_tmpNome,_tmpMimeType,_tmpFilePath,_tmpCreatedAt,_tmpUpdatedAt)
          _result.add(_item)
        }
        // Empty when the folder has no files.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getById(id: Long): SchemaFile? {
    val _sql: String = "SELECT * FROM schemi_file WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCartellaId: Int = getColumnIndexOrThrow(_stmt, "cartellaId")
        val _columnIndexOfNome: Int = getColumnIndexOrThrow(_stmt, "nome")
        val _columnIndexOfMimeType: Int = getColumnIndexOrThrow(_stmt, "mimeType")
        val _columnIndexOfFilePath: Int = getColumnIndexOrThrow(_stmt, "filePath")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        // Null when no row has this id; otherwise only the first row is read.
        val _result: SchemaFile?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpCartellaId: Long
          _tmpCartellaId = _stmt.getLong(_columnIndexOfCartellaId)
          val _tmpNome: String
          _tmpNome = _stmt.getText(_columnIndexOfNome)
          val _tmpMimeType: String
          _tmpMimeType = _stmt.getText(_columnIndexOfMimeType)
          val _tmpFilePath: String
          _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _result = SchemaFile(_tmpId,_tmpCartellaId,_tmpNome,_tmpMimeType,_tmpFilePath,_tmpCreatedAt,_tmpUpdatedAt)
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
   * Removes only the row; filePath is just text here, and nothing at that path is touched.
   */
  public override suspend fun deleteById(id: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM schemi_file WHERE id = ?"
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
   * Deletes every file row of one folder in a single statement inside one transaction, and does
   * nothing for a folder with no files. Only rows change, not anything at their filePath values.
   */
  public override suspend fun deleteByCartella(cartellaId: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM schemi_file WHERE cartellaId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, cartellaId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Empty because all seven columns are Long or String.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
