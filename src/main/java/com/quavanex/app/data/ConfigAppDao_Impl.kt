package com.quavanex.app.data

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
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class ConfigAppDao_Impl(
  __db: RoomDatabase,
) : ConfigAppDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfConfigApp: EntityInsertAdapter<ConfigApp>
  init {
    this.__db = __db
    this.__insertAdapterOfConfigApp = object : EntityInsertAdapter<ConfigApp>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `config_app` (`chiave`,`valore`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ConfigApp) {
        statement.bindText(1, entity.chiave)
        statement.bindText(2, entity.valore)
      }
    }
  }

  public override suspend fun upsert(item: ConfigApp): Unit = performSuspending(__db, false, true) {
      _connection ->
    __insertAdapterOfConfigApp.insert(_connection, item)
  }

  public override fun observeAll(): Flow<List<ConfigApp>> {
    val _sql: String = "SELECT * FROM config_app"
    return createFlow(__db, false, arrayOf("config_app")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfChiave: Int = getColumnIndexOrThrow(_stmt, "chiave")
        val _columnIndexOfValore: Int = getColumnIndexOrThrow(_stmt, "valore")
        val _result: MutableList<ConfigApp> = mutableListOf()
        while (_stmt.step()) {
          val _item: ConfigApp
          val _tmpChiave: String
          _tmpChiave = _stmt.getText(_columnIndexOfChiave)
          val _tmpValore: String
          _tmpValore = _stmt.getText(_columnIndexOfValore)
          _item = ConfigApp(_tmpChiave,_tmpValore)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun get(chiave: String): ConfigApp? = performSuspending(__db, true,
      false) { _connection ->
    val _sql: String = "SELECT * FROM config_app WHERE chiave = ? LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, chiave)
      val _columnIndexOfChiave: Int = getColumnIndexOrThrow(_stmt, "chiave")
      val _columnIndexOfValore: Int = getColumnIndexOrThrow(_stmt, "valore")
      val _result: ConfigApp?
      if (_stmt.step()) {
        val _tmpChiave: String
        _tmpChiave = _stmt.getText(_columnIndexOfChiave)
        val _tmpValore: String
        _tmpValore = _stmt.getText(_columnIndexOfValore)
        _result = ConfigApp(_tmpChiave,_tmpValore)
      } else {
        _result = null
      }
      _result
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
