package com.quavanex.app.data

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UnusedImport", "ElementName", "DEPRECATION", "REDUNDANT_PROJECTION",
    "FunctionName", "UNCHECKED_CAST", "LocalVariableName", "RemoveRedundantQualifierName"])
public class ControlloVascaDao_Impl(
  __db: RoomDatabase,
) : ControlloVascaDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfControlloVasca: EntityInsertAdapter<ControlloVasca>

  private val __updateAdapterOfControlloVasca: EntityDeleteOrUpdateAdapter<ControlloVasca>
  init {
    this.__db = __db
    this.__insertAdapterOfControlloVasca = object : EntityInsertAdapter<ControlloVasca>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `controlli_vasca` (`id`,`vascaId`,`vascaEtichetta`,`data`,`operatore`,`risultati`,`prossima`,`esito`,`note`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ControlloVasca) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.vascaId)
        statement.bindText(3, entity.vascaEtichetta)
        statement.bindText(4, entity.data)
        statement.bindText(5, entity.operatore)
        statement.bindText(6, entity.risultati)
        statement.bindText(7, entity.prossima)
        statement.bindText(8, entity.esito)
        statement.bindText(9, entity.note)
        statement.bindLong(10, entity.updatedAt)
      }
    }
    this.__updateAdapterOfControlloVasca = object : EntityDeleteOrUpdateAdapter<ControlloVasca>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `controlli_vasca` SET `id` = ?,`vascaId` = ?,`vascaEtichetta` = ?,`data` = ?,`operatore` = ?,`risultati` = ?,`prossima` = ?,`esito` = ?,`note` = ?,`updatedAt` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ControlloVasca) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.vascaId)
        statement.bindText(3, entity.vascaEtichetta)
        statement.bindText(4, entity.data)
        statement.bindText(5, entity.operatore)
        statement.bindText(6, entity.risultati)
        statement.bindText(7, entity.prossima)
        statement.bindText(8, entity.esito)
        statement.bindText(9, entity.note)
        statement.bindLong(10, entity.updatedAt)
        statement.bindLong(11, entity.id)
      }
    }
  }

  public override suspend fun insert(item: ControlloVasca): Unit = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfControlloVasca.insert(_connection, item)
  }

  public override suspend fun update(item: ControlloVasca): Unit = performSuspending(__db, false,
      true) { _connection ->
    __updateAdapterOfControlloVasca.handle(_connection, item)
  }

  public override fun observeAll(): Flow<List<ControlloVasca>> {
    val _sql: String = "SELECT * FROM controlli_vasca ORDER BY id DESC"
    return createFlow(__db, false, arrayOf("controlli_vasca")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfVascaId: Int = getColumnIndexOrThrow(_stmt, "vascaId")
        val _columnIndexOfVascaEtichetta: Int = getColumnIndexOrThrow(_stmt, "vascaEtichetta")
        val _columnIndexOfData: Int = getColumnIndexOrThrow(_stmt, "data")
        val _columnIndexOfOperatore: Int = getColumnIndexOrThrow(_stmt, "operatore")
        val _columnIndexOfRisultati: Int = getColumnIndexOrThrow(_stmt, "risultati")
        val _columnIndexOfProssima: Int = getColumnIndexOrThrow(_stmt, "prossima")
        val _columnIndexOfEsito: Int = getColumnIndexOrThrow(_stmt, "esito")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<ControlloVasca> = mutableListOf()
        while (_stmt.step()) {
          val _item: ControlloVasca
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpVascaId: Long
          _tmpVascaId = _stmt.getLong(_columnIndexOfVascaId)
          val _tmpVascaEtichetta: String
          _tmpVascaEtichetta = _stmt.getText(_columnIndexOfVascaEtichetta)
          val _tmpData: String
          _tmpData = _stmt.getText(_columnIndexOfData)
          val _tmpOperatore: String
          _tmpOperatore = _stmt.getText(_columnIndexOfOperatore)
          val _tmpRisultati: String
          _tmpRisultati = _stmt.getText(_columnIndexOfRisultati)
          val _tmpProssima: String
          _tmpProssima = _stmt.getText(_columnIndexOfProssima)
          val _tmpEsito: String
          _tmpEsito = _stmt.getText(_columnIndexOfEsito)
          val _tmpNote: String
          _tmpNote = _stmt.getText(_columnIndexOfNote)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item =
              ControlloVasca(_tmpId,_tmpVascaId,_tmpVascaEtichetta,_tmpData,_tmpOperatore,_tmpRisultati,_tmpProssima,_tmpEsito,_tmpNote,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteById(id: Long): Unit = performSuspending(__db, false, true) {
      _connection ->
    val _sql: String = "DELETE FROM controlli_vasca WHERE id = ?"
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
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
