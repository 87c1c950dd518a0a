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
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class ColoreFinituraDao_Impl(
  __db: RoomDatabase,
) : ColoreFinituraDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfColoreFinitura: EntityInsertAdapter<ColoreFinitura>

  private val __updateAdapterOfColoreFinitura: EntityDeleteOrUpdateAdapter<ColoreFinitura>
  init {
    this.__db = __db
    this.__insertAdapterOfColoreFinitura = object : EntityInsertAdapter<ColoreFinitura>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `colori_finiture` (`id`,`codice`,`nome`,`finitura`,`campione`,`ricetteAssociate`,`macchina`,`versione`,`approvazione`,`fotoNote`,`note`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ColoreFinitura) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.codice)
        statement.bindText(3, entity.nome)
        statement.bindText(4, entity.finitura)
        statement.bindText(5, entity.campione)
        statement.bindText(6, entity.ricetteAssociate)
        statement.bindText(7, entity.macchina)
        statement.bindText(8, entity.versione)
        statement.bindText(9, entity.approvazione)
        statement.bindText(10, entity.fotoNote)
        statement.bindText(11, entity.note)
        statement.bindLong(12, entity.updatedAt)
      }
    }
    this.__updateAdapterOfColoreFinitura = object : EntityDeleteOrUpdateAdapter<ColoreFinitura>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `colori_finiture` SET `id` = ?,`codice` = ?,`nome` = ?,`finitura` = ?,`campione` = ?,`ricetteAssociate` = ?,`macchina` = ?,`versione` = ?,`approvazione` = ?,`fotoNote` = ?,`note` = ?,`updatedAt` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ColoreFinitura) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.codice)
        statement.bindText(3, entity.nome)
        statement.bindText(4, entity.finitura)
        statement.bindText(5, entity.campione)
        statement.bindText(6, entity.ricetteAssociate)
        statement.bindText(7, entity.macchina)
        statement.bindText(8, entity.versione)
        statement.bindText(9, entity.approvazione)
        statement.bindText(10, entity.fotoNote)
        statement.bindText(11, entity.note)
        statement.bindLong(12, entity.updatedAt)
        statement.bindLong(13, entity.id)
      }
    }
  }

  public override suspend fun insert(item: ColoreFinitura): Unit = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfColoreFinitura.insert(_connection, item)
  }

  public override suspend fun update(item: ColoreFinitura): Unit = performSuspending(__db, false,
      true) { _connection ->
    __updateAdapterOfColoreFinitura.handle(_connection, item)
  }

  public override fun observeAll(): Flow<List<ColoreFinitura>> {
    val _sql: String = "SELECT * FROM colori_finiture ORDER BY codice COLLATE NOCASE"
    return createFlow(__db, false, arrayOf("colori_finiture")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCodice: Int = getColumnIndexOrThrow(_stmt, "codice")
        val _columnIndexOfNome: Int = getColumnIndexOrThrow(_stmt, "nome")
        val _columnIndexOfFinitura: Int = getColumnIndexOrThrow(_stmt, "finitura")
        val _columnIndexOfCampione: Int = getColumnIndexOrThrow(_stmt, "campione")
        val _columnIndexOfRicetteAssociate: Int = getColumnIndexOrThrow(_stmt, "ricetteAssociate")
        val _columnIndexOfMacchina: Int = getColumnIndexOrThrow(_stmt, "macchina")
        val _columnIndexOfVersione: Int = getColumnIndexOrThrow(_stmt, "versione")
        val _columnIndexOfApprovazione: Int = getColumnIndexOrThrow(_stmt, "approvazione")
        val _columnIndexOfFotoNote: Int = getColumnIndexOrThrow(_stmt, "fotoNote")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<ColoreFinitura> = mutableListOf()
        while (_stmt.step()) {
          val _item: ColoreFinitura
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpCodice: String
          _tmpCodice = _stmt.getText(_columnIndexOfCodice)
          val _tmpNome: String
          _tmpNome = _stmt.getText(_columnIndexOfNome)
          val _tmpFinitura: String
          _tmpFinitura = _stmt.getText(_columnIndexOfFinitura)
          val _tmpCampione: String
          _tmpCampione = _stmt.getText(_columnIndexOfCampione)
          val _tmpRicetteAssociate: String
          _tmpRicetteAssociate = _stmt.getText(_columnIndexOfRicetteAssociate)
          val _tmpMacchina: String
          _tmpMacchina = _stmt.getText(_columnIndexOfMacchina)
          val _tmpVersione: String
          _tmpVersione = _stmt.getText(_columnIndexOfVersione)
          val _tmpApprovazione: String
          _tmpApprovazione = _stmt.getText(_columnIndexOfApprovazione)
          val _tmpFotoNote: String
          _tmpFotoNote = _stmt.getText(_columnIndexOfFotoNote)
          val _tmpNote: String
          _tmpNote = _stmt.getText(_columnIndexOfNote)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item =
              ColoreFinitura(_tmpId,_tmpCodice,_tmpNome,_tmpFinitura,_tmpCampione,_tmpRicetteAssociate,_tmpMacchina,_tmpVersione,_tmpApprovazione,_tmpFotoNote,_tmpNote,_tmpUpdatedAt)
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
    val _sql: String = "DELETE FROM colori_finiture WHERE id = ?"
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
