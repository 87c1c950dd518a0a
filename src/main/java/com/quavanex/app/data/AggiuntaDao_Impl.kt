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

@Generated("androidx.room.RoomProcessor")
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class AggiuntaDao_Impl(
  __db: RoomDatabase,
) : AggiuntaDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfAggiuntaProdotto: EntityInsertAdapter<AggiuntaProdotto>

  private val __updateAdapterOfAggiuntaProdotto: EntityDeleteOrUpdateAdapter<AggiuntaProdotto>
  init {
    this.__db = __db
    this.__insertAdapterOfAggiuntaProdotto = object : EntityInsertAdapter<AggiuntaProdotto>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `aggiunte` (`id`,`data`,`vascaId`,`vascaEtichetta`,`prodotto`,`quantita`,`unita`,`note`,`motivo`,`operatore`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: AggiuntaProdotto) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.data)
        statement.bindLong(3, entity.vascaId)
        statement.bindText(4, entity.vascaEtichetta)
        statement.bindText(5, entity.prodotto)
        statement.bindText(6, entity.quantita)
        statement.bindText(7, entity.unita)
        statement.bindText(8, entity.note)
        statement.bindText(9, entity.motivo)
        statement.bindText(10, entity.operatore)
        statement.bindLong(11, entity.updatedAt)
      }
    }
    this.__updateAdapterOfAggiuntaProdotto = object : EntityDeleteOrUpdateAdapter<AggiuntaProdotto>()
        {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `aggiunte` SET `id` = ?,`data` = ?,`vascaId` = ?,`vascaEtichetta` = ?,`prodotto` = ?,`quantita` = ?,`unita` = ?,`note` = ?,`motivo` = ?,`operatore` = ?,`updatedAt` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: AggiuntaProdotto) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.data)
        statement.bindLong(3, entity.vascaId)
        statement.bindText(4, entity.vascaEtichetta)
        statement.bindText(5, entity.prodotto)
        statement.bindText(6, entity.quantita)
        statement.bindText(7, entity.unita)
        statement.bindText(8, entity.note)
        statement.bindText(9, entity.motivo)
        statement.bindText(10, entity.operatore)
        statement.bindLong(11, entity.updatedAt)
        statement.bindLong(12, entity.id)
      }
    }
  }

  public override suspend fun insert(item: AggiuntaProdotto): Unit = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfAggiuntaProdotto.insert(_connection, item)
  }

  public override suspend fun update(item: AggiuntaProdotto): Unit = performSuspending(__db, false,
      true) { _connection ->
    __updateAdapterOfAggiuntaProdotto.handle(_connection, item)
  }

  public override fun observeAll(): Flow<List<AggiuntaProdotto>> {
    val _sql: String = "SELECT * FROM aggiunte ORDER BY id DESC"
    return createFlow(__db, false, arrayOf("aggiunte")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfData: Int = getColumnIndexOrThrow(_stmt, "data")
        val _columnIndexOfVascaId: Int = getColumnIndexOrThrow(_stmt, "vascaId")
        val _columnIndexOfVascaEtichetta: Int = getColumnIndexOrThrow(_stmt, "vascaEtichetta")
        val _columnIndexOfProdotto: Int = getColumnIndexOrThrow(_stmt, "prodotto")
        val _columnIndexOfQuantita: Int = getColumnIndexOrThrow(_stmt, "quantita")
        val _columnIndexOfUnita: Int = getColumnIndexOrThrow(_stmt, "unita")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfMotivo: Int = getColumnIndexOrThrow(_stmt, "motivo")
        val _columnIndexOfOperatore: Int = getColumnIndexOrThrow(_stmt, "operatore")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<AggiuntaProdotto> = mutableListOf()
        while (_stmt.step()) {
          val _item: AggiuntaProdotto
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpData: String
          _tmpData = _stmt.getText(_columnIndexOfData)
          val _tmpVascaId: Long
          _tmpVascaId = _stmt.getLong(_columnIndexOfVascaId)
          val _tmpVascaEtichetta: String
          _tmpVascaEtichetta = _stmt.getText(_columnIndexOfVascaEtichetta)
          val _tmpProdotto: String
          _tmpProdotto = _stmt.getText(_columnIndexOfProdotto)
          val _tmpQuantita: String
          _tmpQuantita = _stmt.getText(_columnIndexOfQuantita)
          val _tmpUnita: String
          _tmpUnita = _stmt.getText(_columnIndexOfUnita)
          val _tmpNote: String
          _tmpNote = _stmt.getText(_columnIndexOfNote)
          val _tmpMotivo: String
          _tmpMotivo = _stmt.getText(_columnIndexOfMotivo)
          val _tmpOperatore: String
          _tmpOperatore = _stmt.getText(_columnIndexOfOperatore)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = AggiuntaProdotto(_tmpId,_tmpData,_tmpVascaId,_tmpVascaEtichetta,_tmpProdotto,_tmpQuantita,_tmpUnita,_tmpNote,_tmpMotivo,_tmpOperatore,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteById(id: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM aggiunte WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id)
      _stmt.step()
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
