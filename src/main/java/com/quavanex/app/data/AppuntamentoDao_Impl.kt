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
public class AppuntamentoDao_Impl(
  __db: RoomDatabase,
) : AppuntamentoDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfAppuntamento: EntityInsertAdapter<Appuntamento>

  private val __updateAdapterOfAppuntamento: EntityDeleteOrUpdateAdapter<Appuntamento>
  init {
    this.__db = __db
    this.__insertAdapterOfAppuntamento = object : EntityInsertAdapter<Appuntamento>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `appuntamenti` (`id`,`data`,`ora`,`titolo`,`riferimento`,`note`,`alertMinuti`,`tipo`,`stato`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: Appuntamento) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.data)
        statement.bindText(3, entity.ora)
        statement.bindText(4, entity.titolo)
        statement.bindText(5, entity.riferimento)
        statement.bindText(6, entity.note)
        statement.bindText(7, entity.alertMinuti)
        statement.bindText(8, entity.tipo)
        statement.bindText(9, entity.stato)
        statement.bindLong(10, entity.updatedAt)
      }
    }
    this.__updateAdapterOfAppuntamento = object : EntityDeleteOrUpdateAdapter<Appuntamento>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `appuntamenti` SET `id` = ?,`data` = ?,`ora` = ?,`titolo` = ?,`riferimento` = ?,`note` = ?,`alertMinuti` = ?,`tipo` = ?,`stato` = ?,`updatedAt` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Appuntamento) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.data)
        statement.bindText(3, entity.ora)
        statement.bindText(4, entity.titolo)
        statement.bindText(5, entity.riferimento)
        statement.bindText(6, entity.note)
        statement.bindText(7, entity.alertMinuti)
        statement.bindText(8, entity.tipo)
        statement.bindText(9, entity.stato)
        statement.bindLong(10, entity.updatedAt)
        statement.bindLong(11, entity.id)
      }
    }
  }

  public override suspend fun insert(item: Appuntamento): Long = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfAppuntamento.insertAndReturnId(_connection, item)
  }

  public override suspend fun update(item: Appuntamento): Unit = performSuspending(__db, false,
      true) { _connection ->
    __updateAdapterOfAppuntamento.handle(_connection, item)
  }

  public override fun observeAll(): Flow<List<Appuntamento>> {
    val _sql: String = "SELECT * FROM appuntamenti ORDER BY id DESC"
    return createFlow(__db, false, arrayOf("appuntamenti")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfData: Int = getColumnIndexOrThrow(_stmt, "data")
        val _columnIndexOfOra: Int = getColumnIndexOrThrow(_stmt, "ora")
        val _columnIndexOfTitolo: Int = getColumnIndexOrThrow(_stmt, "titolo")
        val _columnIndexOfRiferimento: Int = getColumnIndexOrThrow(_stmt, "riferimento")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfAlertMinuti: Int = getColumnIndexOrThrow(_stmt, "alertMinuti")
        val _columnIndexOfTipo: Int = getColumnIndexOrThrow(_stmt, "tipo")
        val _columnIndexOfStato: Int = getColumnIndexOrThrow(_stmt, "stato")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<Appuntamento> = mutableListOf()
        while (_stmt.step()) {
          val _item: Appuntamento
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpData: String
          _tmpData = _stmt.getText(_columnIndexOfData)
          val _tmpOra: String
          _tmpOra = _stmt.getText(_columnIndexOfOra)
          val _tmpTitolo: String
          _tmpTitolo = _stmt.getText(_columnIndexOfTitolo)
          val _tmpRiferimento: String
          _tmpRiferimento = _stmt.getText(_columnIndexOfRiferimento)
          val _tmpNote: String
          _tmpNote = _stmt.getText(_columnIndexOfNote)
          val _tmpAlertMinuti: String
          _tmpAlertMinuti = _stmt.getText(_columnIndexOfAlertMinuti)
          val _tmpTipo: String
          _tmpTipo = _stmt.getText(_columnIndexOfTipo)
          val _tmpStato: String
          _tmpStato = _stmt.getText(_columnIndexOfStato)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = Appuntamento(_tmpId,_tmpData,_tmpOra,_tmpTitolo,_tmpRiferimento,_tmpNote,_tmpAlertMinuti,_tmpTipo,_tmpStato,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getAll(): List<Appuntamento> {
    val _sql: String = "SELECT * FROM appuntamenti"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfData: Int = getColumnIndexOrThrow(_stmt, "data")
        val _columnIndexOfOra: Int = getColumnIndexOrThrow(_stmt, "ora")
        val _columnIndexOfTitolo: Int = getColumnIndexOrThrow(_stmt, "titolo")
        val _columnIndexOfRiferimento: Int = getColumnIndexOrThrow(_stmt, "riferimento")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfAlertMinuti: Int = getColumnIndexOrThrow(_stmt, "alertMinuti")
        val _columnIndexOfTipo: Int = getColumnIndexOrThrow(_stmt, "tipo")
        val _columnIndexOfStato: Int = getColumnIndexOrThrow(_stmt, "stato")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<Appuntamento> = mutableListOf()
        while (_stmt.step()) {
          val _item: Appuntamento
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpData: String
          _tmpData = _stmt.getText(_columnIndexOfData)
          val _tmpOra: String
          _tmpOra = _stmt.getText(_columnIndexOfOra)
          val _tmpTitolo: String
          _tmpTitolo = _stmt.getText(_columnIndexOfTitolo)
          val _tmpRiferimento: String
          _tmpRiferimento = _stmt.getText(_columnIndexOfRiferimento)
          val _tmpNote: String
          _tmpNote = _stmt.getText(_columnIndexOfNote)
          val _tmpAlertMinuti: String
          _tmpAlertMinuti = _stmt.getText(_columnIndexOfAlertMinuti)
          val _tmpTipo: String
          _tmpTipo = _stmt.getText(_columnIndexOfTipo)
          val _tmpStato: String
          _tmpStato = _stmt.getText(_columnIndexOfStato)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = Appuntamento(_tmpId,_tmpData,_tmpOra,_tmpTitolo,_tmpRiferimento,_tmpNote,_tmpAlertMinuti,_tmpTipo,_tmpStato,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getById(id: Long): Appuntamento? {
    val _sql: String = "SELECT * FROM appuntamenti WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfData: Int = getColumnIndexOrThrow(_stmt, "data")
        val _columnIndexOfOra: Int = getColumnIndexOrThrow(_stmt, "ora")
        val _columnIndexOfTitolo: Int = getColumnIndexOrThrow(_stmt, "titolo")
        val _columnIndexOfRiferimento: Int = getColumnIndexOrThrow(_stmt, "riferimento")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfAlertMinuti: Int = getColumnIndexOrThrow(_stmt, "alertMinuti")
        val _columnIndexOfTipo: Int = getColumnIndexOrThrow(_stmt, "tipo")
        val _columnIndexOfStato: Int = getColumnIndexOrThrow(_stmt, "stato")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: Appuntamento?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpData: String
          _tmpData = _stmt.getText(_columnIndexOfData)
          val _tmpOra: String
          _tmpOra = _stmt.getText(_columnIndexOfOra)
          val _tmpTitolo: String
          _tmpTitolo = _stmt.getText(_columnIndexOfTitolo)
          val _tmpRiferimento: String
          _tmpRiferimento = _stmt.getText(_columnIndexOfRiferimento)
          val _tmpNote: String
          _tmpNote = _stmt.getText(_columnIndexOfNote)
          val _tmpAlertMinuti: String
          _tmpAlertMinuti = _stmt.getText(_columnIndexOfAlertMinuti)
          val _tmpTipo: String
          _tmpTipo = _stmt.getText(_columnIndexOfTipo)
          val _tmpStato: String
          _tmpStato = _stmt.getText(_columnIndexOfStato)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _result = Appuntamento(_tmpId,_tmpData,_tmpOra,_tmpTitolo,_tmpRiferimento,_tmpNote,_tmpAlertMinuti,_tmpTipo,_tmpStato,_tmpUpdatedAt)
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
    val _sql: String = "DELETE FROM appuntamenti WHERE id = ?"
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
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
