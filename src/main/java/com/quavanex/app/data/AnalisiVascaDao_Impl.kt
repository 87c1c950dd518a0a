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
public class AnalisiVascaDao_Impl(
  __db: RoomDatabase,
) : AnalisiVascaDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfAnalisiVasca: EntityInsertAdapter<AnalisiVasca>

  private val __updateAdapterOfAnalisiVasca: EntityDeleteOrUpdateAdapter<AnalisiVasca>
  init {
    this.__db = __db
    this.__insertAdapterOfAnalisiVasca = object : EntityInsertAdapter<AnalisiVasca>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `analisi_vasca` (`id`,`vascaId`,`vascaEtichetta`,`data`,`laboratorio`,`risultati`,`note`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: AnalisiVasca) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.vascaId)
        statement.bindText(3, entity.vascaEtichetta)
        statement.bindText(4, entity.data)
        statement.bindText(5, entity.laboratorio)
        statement.bindText(6, entity.risultati)
        statement.bindText(7, entity.note)
        statement.bindLong(8, entity.updatedAt)
      }
    }
    this.__updateAdapterOfAnalisiVasca = object : EntityDeleteOrUpdateAdapter<AnalisiVasca>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `analisi_vasca` SET `id` = ?,`vascaId` = ?,`vascaEtichetta` = ?,`data` = ?,`laboratorio` = ?,`risultati` = ?,`note` = ?,`updatedAt` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: AnalisiVasca) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.vascaId)
        statement.bindText(3, entity.vascaEtichetta)
        statement.bindText(4, entity.data)
        statement.bindText(5, entity.laboratorio)
        statement.bindText(6, entity.risultati)
        statement.bindText(7, entity.note)
        statement.bindLong(8, entity.updatedAt)
        statement.bindLong(9, entity.id)
      }
    }
  }

  public override suspend fun insert(item: AnalisiVasca): Unit = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfAnalisiVasca.insert(_connection, item)
  }

  public override suspend fun update(item: AnalisiVasca): Unit = performSuspending(__db, false,
      true) { _connection ->
    __updateAdapterOfAnalisiVasca.handle(_connection, item)
  }

  public override fun observeAll(): Flow<List<AnalisiVasca>> {
    val _sql: String = "SELECT * FROM analisi_vasca ORDER BY id DESC"
    return createFlow(__db, false, arrayOf("analisi_vasca")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfVascaId: Int = getColumnIndexOrThrow(_stmt, "vascaId")
        val _columnIndexOfVascaEtichetta: Int = getColumnIndexOrThrow(_stmt, "vascaEtichetta")
        val _columnIndexOfData: Int = getColumnIndexOrThrow(_stmt, "data")
        val _columnIndexOfLaboratorio: Int = getColumnIndexOrThrow(_stmt, "laboratorio")
        val _columnIndexOfRisultati: Int = getColumnIndexOrThrow(_stmt, "risultati")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<AnalisiVasca> = mutableListOf()
        while (_stmt.step()) {
          val _item: AnalisiVasca
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpVascaId: Long
          _tmpVascaId = _stmt.getLong(_columnIndexOfVascaId)
          val _tmpVascaEtichetta: String
          _tmpVascaEtichetta = _stmt.getText(_columnIndexOfVascaEtichetta)
          val _tmpData: String
          _tmpData = _stmt.getText(_columnIndexOfData)
          val _tmpLaboratorio: String
          _tmpLaboratorio = _stmt.getText(_columnIndexOfLaboratorio)
          val _tmpRisultati: String
          _tmpRisultati = _stmt.getText(_columnIndexOfRisultati)
          val _tmpNote: String
          _tmpNote = _stmt.getText(_columnIndexOfNote)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = AnalisiVasca(_tmpId,_tmpVascaId,_tmpVascaEtichetta,_tmpData,_tmpLaboratorio,_tmpRisultati,_tmpNote,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteById(id: Long): Unit {
    val _sql: String = "DELETE FROM analisi_vasca WHERE id = ?"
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
