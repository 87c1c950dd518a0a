/*
 * Maps ProcessoPvd objects to and from the SQLite table processi_pvd through Room's
 * statement-level API. Two adapters, built once in the init block, hold the SQL text for insert
 * and update and bind every entity field to a positional placeholder. Writes and one-shot reads go
 * through performSuspending, which hands the block a connection. observeAll instead wraps its
 * query in a Flow that runs again whenever Room marks processi_pvd as changed. Every read prepares
 * a statement, resolves column positions by name, turns each row into a ProcessoPvd by calling its
 * constructor with arguments in column order, and closes the statement in a finally block.
 */
package com.quavanex.app.data

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/**
 * Implements ProcessoPvdDao for one RoomDatabase. The class holds no mutable state of its own: the
 * database reference and the two adapters are assigned once in init and only read afterwards. Each
 * query method prepares and closes its own statement. The 41 columns appear in the same order in
 * the insert and update SQL, in their bind calls and in the constructor calls of the readers, so a
 * change to one list has to be made in all of them.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "KotlinRedundantDiagnosticSuppress")
public class ProcessoPvdDao_Impl(
  __db: RoomDatabase,
) : ProcessoPvdDao {
  /**
   * The database every method works through. performSuspending and createFlow receive it to get a
   * connection and to follow table changes, and the adapters are handed connections taken from it.
   */
  private val __db: RoomDatabase

  /**
   * Holds the INSERT OR REPLACE statement text and the binding of all 41 fields. Its only user is
   * insert, which asks it for the id of the written row.
   */
  private val __insertAdapterOfProcessoPvd: EntityInsertAdapter<ProcessoPvd>

  /**
   * Holds the UPDATE OR ABORT statement text and the binding of 42 parameters: all 41 fields in
   * SET, plus the id once more for the WHERE clause. Its only user is update.
   */
  private val __updateAdapterOfProcessoPvd: EntityDeleteOrUpdateAdapter<ProcessoPvd>
  /**
   * Assigns the database first and then the two adapters. Each adapter only supplies SQL text and
   * bind logic, and the connection arrives later with each call, so nothing in this block touches
   * the database yet.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfProcessoPvd = object : EntityInsertAdapter<ProcessoPvd>() {
      // nullif(?, 0) turns an id of 0 into NULL before it reaches the id column, so a new entity
      // with id 0 gets its key from the database and is not stored under key 0. Example: id 0
      // binds as NULL and SQLite picks the next key, say 8, which insert returns. OR REPLACE means
      // an entity whose nonzero id already exists, say 5, overwrites that row and does not fail.
      // The replaced row is deleted first, and the new one holds only the values bound here.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `processi_pvd` (`id`,`data`,`ciclo`,`parametri`,`ricetta`,`controllo`,`stato`,`gas`,`temperatura`,`tempo`,`pressione`,`spessore`,`note`,`numero`,`target`,`colore`,`griglia`,`nome`,`famiglia`,`macchina`,`revisione`,`responsabile`,`statoRicetta`,`materiali`,`stratiJson`,`fasiParametri`,`valoriMacchina`,`spessoreObiettivo`,`spessoreMisurato`,`adesione`,`conformita`,`lotto`,`fotoNote`,`revisioneAutore`,`revisioneData`,`revisioneMotivo`,`approvazione`,`linea`,`derivataDa`,`derivataDaId`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Placeholder numbers follow the column list of the insert SQL, from 1 for id to 41 for
      // updatedAt. Inserting a column means renumbering every later bind call. All text columns
      // are bound with bindText from non-nullable String properties.
      protected override fun bind(statement: SQLiteStatement, entity: ProcessoPvd) {
        // Fills the nullif placeholder. A value of 0 here means "assign a new key". Any other
        // value writes to, or replaces, the row with that id.
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.data)
        statement.bindText(3, entity.ciclo)
        statement.bindText(4, entity.parametri)
        statement.bindText(5, entity.ricetta)
        statement.bindText(6, entity.controllo)
        statement.bindText(7, entity.stato)
        statement.bindText(8, entity.gas)
        statement.bindText(9, entity.temperatura)
        statement.bindText(10, entity.tempo)
        statement.bindText(11, entity.pressione)
        statement.bindText(12, entity.spessore)
        statement.bindText(13, entity.note)
        statement.bindText(14, entity.numero)
        statement.bindText(15, entity.target)
        statement.bindText(16, entity.colore)
        statement.bindText(17, entity.griglia)
        statement.bindText(18, entity.nome)
        statement.bindText(19, entity.famiglia)
        statement.bindText(20, entity.macchina)
        statement.bindText(21, entity.revisione)
        statement.bindText(22, entity.responsabile)
        statement.bindText(23, entity.statoRicetta)
        statement.bindText(24, entity.materiali)
        statement.bindText(25, entity.stratiJson)
        statement.bindText(26, entity.fasiParametri)
        statement.bindText(27, entity.valoriMacchina)
        statement.bindText(28, entity.spessoreObiettivo)
        statement.bindText(29, entity.spessoreMisurato)
        statement.bindText(30, entity.adesione)
        statement.bindText(31, entity.conformita)
        statement.bindText(32, entity.lotto)
        statement.bindText(33, entity.fotoNote)
        statement.bindText(34, entity.revisioneAutore)
        statement.bindText(35, entity.revisioneData)
        statement.bindText(36, entity.revisioneMotivo)
        statement.bindText(37, entity.approvazione)
        statement.bindText(38, entity.linea)
        statement.bindText(39, entity.derivataDa)
        // derivataDaId and updatedAt are the only columns besides id bound as integers. Every
        // other column goes in as text, whatever its name suggests.
        statement.bindLong(40, entity.derivataDaId)
        statement.bindLong(41, entity.updatedAt)
      }
    }
    // Unlike the insert adapter, this one binds the id twice: once as a value to store and once to
    // pick the row. The count of changed rows that handle produces is not passed on by update.
    this.__updateAdapterOfProcessoPvd = object : EntityDeleteOrUpdateAdapter<ProcessoPvd>() {
      // OR ABORT means that a constraint violation makes SQLite undo this statement's changes and
      // raise an error, which propagates out of update. If no row has the given id, the WHERE
      // clause matches nothing, zero rows change and no error is raised. Nothing is inserted in
      // that case.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `processi_pvd` SET `id` = ?,`data` = ?,`ciclo` = ?,`parametri` = ?,`ricetta` = ?,`controllo` = ?,`stato` = ?,`gas` = ?,`temperatura` = ?,`tempo` = ?,`pressione` = ?,`spessore` = ?,`note` = ?,`numero` = ?,`target` = ?,`colore` = ?,`griglia` = ?,`nome` = ?,`famiglia` = ?,`macchina` = ?,`revisione` = ?,`responsabile` = ?,`statoRicetta` = ?,`materiali` = ?,`stratiJson` = ?,`fasiParametri` = ?,`valoriMacchina` = ?,`spessoreObiettivo` = ?,`spessoreMisurato` = ?,`adesione` = ?,`conformita` = ?,`lotto` = ?,`fotoNote` = ?,`revisioneAutore` = ?,`revisioneData` = ?,`revisioneMotivo` = ?,`approvazione` = ?,`linea` = ?,`derivataDa` = ?,`derivataDaId` = ?,`updatedAt` = ? WHERE `id` = ?"

      // Parameters 1 to 41 match the SET list in the same order as the insert binding. Parameter
      // 42 is the WHERE clause.
      protected override fun bind(statement: SQLiteStatement, entity: ProcessoPvd) {
        // The SET value for id is the entity's own id, the same value bound at 42. The matched row
        // therefore keeps its key, and the statement never moves a row to another id.
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.data)
        statement.bindText(3, entity.ciclo)
        statement.bindText(4, entity.parametri)
        statement.bindText(5, entity.ricetta)
        statement.bindText(6, entity.controllo)
        statement.bindText(7, entity.stato)
        statement.bindText(8, entity.gas)
        statement.bindText(9, entity.temperatura)
        statement.bindText(10, entity.tempo)
        statement.bindText(11, entity.pressione)
        statement.bindText(12, entity.spessore)
        statement.bindText(13, entity.note)
        statement.bindText(14, entity.numero)
        statement.bindText(15, entity.target)
        statement.bindText(16, entity.colore)
        statement.bindText(17, entity.griglia)
        statement.bindText(18, entity.nome)
        statement.bindText(19, entity.famiglia)
        statement.bindText(20, entity.macchina)
        statement.bindText(21, entity.revisione)
        statement.bindText(22, entity.responsabile)
        statement.bindText(23, entity.statoRicetta)
        statement.bindText(24, entity.materiali)
        statement.bindText(25, entity.stratiJson)
        statement.bindText(26, entity.fasiParametri)
        statement.bindText(27, entity.valoriMacchina)
        statement.bindText(28, entity.spessoreObiettivo)
        statement.bindText(29, entity.spessoreMisurato)
        statement.bindText(30, entity.adesione)
        statement.bindText(31, entity.conformita)
        statement.bindText(32, entity.lotto)
        statement.bindText(33, entity.fotoNote)
        statement.bindText(34, entity.revisioneAutore)
        statement.bindText(35, entity.revisioneData)
        statement.bindText(36, entity.revisioneMotivo)
        statement.bindText(37, entity.approvazione)
        statement.bindText(38, entity.linea)
        statement.bindText(39, entity.derivataDa)
        statement.bindLong(40, entity.derivataDaId)
        statement.bindLong(41, entity.updatedAt)
        // Selects the row to overwrite. Example: an entity with id 5 gives SET id = 5 … WHERE id =
        // 5, so only row 5 is rewritten, with every column replaced by the entity's values.
        statement.bindLong(42, entity.id)
      }
    }
  }

  /**
   * Runs with read-only off and inside a transaction, then returns the id that the adapter reports
   * for the written row. For a new entity with id 0 this is the freshly assigned key. For an
   * existing id it is that same id, because the row was replaced.
   */
  public override suspend fun insert(item: ProcessoPvd): Long = performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfProcessoPvd.insertAndReturnId(_connection, item)
  }

  /**
   * Writes every column of the row matched by item.id inside a transaction. A missing row is
   * silently ignored. A constraint failure surfaces as an exception thrown from this suspend call.
   */
  public override suspend fun update(item: ProcessoPvd): Unit = performSuspending(__db, false, true) { _connection ->
      __updateAdapterOfProcessoPvd.handle(_connection, item)
  }

  /**
   * Returns a Flow that queries again each time processi_pvd changes and emits the whole table as
   * a new list each time. Each run prepares its own statement, so separate collectors or re-runs
   * share no cursor.
   */
  public override fun observeAll(): Flow<List<ProcessoPvd>> {
    // Sorting by id descending puts the highest key first. Example: rows with ids 1, 2 and 3 are
    // emitted as [3, 2, 1].
    val _sql: String = "SELECT * FROM processi_pvd ORDER BY id DESC"
    // The array names the only table whose changes trigger a new emission. Writes through insert,
    // update, deleteById or deleteVariantiOf all touch processi_pvd and so cause a fresh list. The
    // false argument means the query does not open a transaction of its own.
    return createFlow(__db, false, arrayOf("processi_pvd")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are resolved by name once per execution, before the row loop, instead
        // of once per row. getColumnIndexOrThrow throws if a column is missing from the SELECT *
        // result, so a table lacking one of these 41 columns makes the query fail instead of
        // yielding partial objects.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfData: Int = getColumnIndexOrThrow(_stmt, "data")
        val _columnIndexOfCiclo: Int = getColumnIndexOrThrow(_stmt, "ciclo")
        val _columnIndexOfParametri: Int = getColumnIndexOrThrow(_stmt, "parametri")
        val _columnIndexOfRicetta: Int = getColumnIndexOrThrow(_stmt, "ricetta")
        val _columnIndexOfControllo: Int = getColumnIndexOrThrow(_stmt, "controllo")
        val _columnIndexOfStato: Int = getColumnIndexOrThrow(_stmt, "stato")
        val _columnIndexOfGas: Int = getColumnIndexOrThrow(_stmt, "gas")
        val _columnIndexOfTemperatura: Int = getColumnIndexOrThrow(_stmt, "temperatura")
        val _columnIndexOfTempo: Int = getColumnIndexOrThrow(_stmt, "tempo")
        val _columnIndexOfPressione: Int = getColumnIndexOrThrow(_stmt, "pressione")
        val _columnIndexOfSpessore: Int = getColumnIndexOrThrow(_stmt, "spessore")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfNumero: Int = getColumnIndexOrThrow(_stmt, "numero")
        val _columnIndexOfTarget: Int = getColumnIndexOrThrow(_stmt, "target")
        val _columnIndexOfColore: Int = getColumnIndexOrThrow(_stmt, "colore")
        val _columnIndexOfGriglia: Int = getColumnIndexOrThrow(_stmt, "griglia")
        val _columnIndexOfNome: Int = getColumnIndexOrThrow(_stmt, "nome")
        val _columnIndexOfFamiglia: Int = getColumnIndexOrThrow(_stmt, "famiglia")
        val _columnIndexOfMacchina: Int = getColumnIndexOrThrow(_stmt, "macchina")
        val _columnIndexOfRevisione: Int = getColumnIndexOrThrow(_stmt, "revisione")
        val _columnIndexOfResponsabile: Int = getColumnIndexOrThrow(_stmt, "responsabile")
        val _columnIndexOfStatoRicetta: Int = getColumnIndexOrThrow(_stmt, "statoRicetta")
        val _columnIndexOfMateriali: Int = getColumnIndexOrThrow(_stmt, "materiali")
        val _columnIndexOfStratiJson: Int = getColumnIndexOrThrow(_stmt, "stratiJson")
        val _columnIndexOfFasiParametri: Int = getColumnIndexOrThrow(_stmt, "fasiParametri")
        val _columnIndexOfValoriMacchina: Int = getColumnIndexOrThrow(_stmt, "valoriMacchina")
        val _columnIndexOfSpessoreObiettivo: Int = getColumnIndexOrThrow(_stmt, "spessoreObiettivo")
        val _columnIndexOfSpessoreMisurato: Int = getColumnIndexOrThrow(_stmt, "spessoreMisurato")
        val _columnIndexOfAdesione: Int = getColumnIndexOrThrow(_stmt, "adesione")
        val _columnIndexOfConformita: Int = getColumnIndexOrThrow(_stmt, "conformita")
        val _columnIndexOfLotto: Int = getColumnIndexOrThrow(_stmt, "lotto")
        val _columnIndexOfFotoNote: Int = getColumnIndexOrThrow(_stmt, "fotoNote")
        val _columnIndexOfRevisioneAutore: Int = getColumnIndexOrThrow(_stmt, "revisioneAutore")
        val _columnIndexOfRevisioneData: Int = getColumnIndexOrThrow(_stmt, "revisioneData")
        val _columnIndexOfRevisioneMotivo: Int = getColumnIndexOrThrow(_stmt, "revisioneMotivo")
        val _columnIndexOfApprovazione: Int = getColumnIndexOrThrow(_stmt, "approvazione")
        val _columnIndexOfLinea: Int = getColumnIndexOrThrow(_stmt, "linea")
        val _columnIndexOfDerivataDa: Int = getColumnIndexOrThrow(_stmt, "derivataDa")
        val _columnIndexOfDerivataDaId: Int = getColumnIndexOrThrow(_stmt, "derivataDaId")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        // The list starts empty, so an empty table emits an empty list and not null.
        val _result: MutableList<ProcessoPvd> = mutableListOf()
        // step returns true while a row is available. Each pass reads one row into one
        // ProcessoPvd, in the order set by ORDER BY.
        while (_stmt.step()) {
          val _item: ProcessoPvd
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpData: String
          _tmpData = _stmt.getText(_columnIndexOfData)
          val _tmpCiclo: String
          _tmpCiclo = _stmt.getText(_columnIndexOfCiclo)
          val _tmpParametri: String
          _tmpParametri = _stmt.getText(_columnIndexOfParametri)
          val _tmpRicetta: String
          _tmpRicetta = _stmt.getText(_columnIndexOfRicetta)
          val _tmpControllo: String
          _tmpControllo = _stmt.getText(_columnIndexOfControllo)
          val _tmpStato: String
          _tmpStato = _stmt.getText(_columnIndexOfStato)
          val _tmpGas: String
          _tmpGas = _stmt.getText(_columnIndexOfGas)
          val _tmpTemperatura: String
          _tmpTemperatura = _stmt.getText(_columnIndexOfTemperatura)
          val _tmpTempo: String
          _tmpTempo = _stmt.getText(_columnIndexOfTempo)
          val _tmpPressione: String
          _tmpPressione = _stmt.getText(_columnIndexOfPressione)
          val _tmpSpessore: String
          _tmpSpessore = _stmt.getText(_columnIndexOfSpessore)
          val _tmpNote: String
          _tmpNote = _stmt.getText(_columnIndexOfNote)
          val _tmpNumero: String
          _tmpNumero = _stmt.getText(_columnIndexOfNumero)
          val _tmpTarget: String
          _tmpTarget = _stmt.getText(_columnIndexOfTarget)
          val _tmpColore: String
          _tmpColore = _stmt.getText(_columnIndexOfColore)
          val _tmpGriglia: String
          _tmpGriglia = _stmt.getText(_columnIndexOfGriglia)
          val _tmpNome: String
          _tmpNome = _stmt.getText(_columnIndexOfNome)
          val _tmpFamiglia: String
          _tmpFamiglia = _stmt.getText(_columnIndexOfFamiglia)
          val _tmpMacchina: String
          _tmpMacchina = _stmt.getText(_columnIndexOfMacchina)
          val _tmpRevisione: String
          _tmpRevisione = _stmt.getText(_columnIndexOfRevisione)
          val _tmpResponsabile: String
          _tmpResponsabile = _stmt.getText(_columnIndexOfResponsabile)
          val _tmpStatoRicetta: String
          _tmpStatoRicetta = _stmt.getText(_columnIndexOfStatoRicetta)
          val _tmpMateriali: String
          _tmpMateriali = _stmt.getText(_columnIndexOfMateriali)
          val _tmpStratiJson: String
          _tmpStratiJson = _stmt.getText(_columnIndexOfStratiJson)
          val _tmpFasiParametri: String
          _tmpFasiParametri = _stmt.getText(_columnIndexOfFasiParametri)
          val _tmpValoriMacchina: String
          _tmpValoriMacchina = _stmt.getText(_columnIndexOfValoriMacchina)
          val _tmpSpessoreObiettivo: String
          _tmpSpessoreObiettivo = _stmt.getText(_columnIndexOfSpessoreObiettivo)
          val _tmpSpessoreMisurato: String
          _tmpSpessoreMisurato = _stmt.getText(_columnIndexOfSpessoreMisurato)
          val _tmpAdesione: String
          _tmpAdesione = _stmt.getText(_columnIndexOfAdesione)
          val _tmpConformita: String
          _tmpConformita = _stmt.getText(_columnIndexOfConformita)
          val _tmpLotto: String
          _tmpLotto = _stmt.getText(_columnIndexOfLotto)
          val _tmpFotoNote: String
          _tmpFotoNote = _stmt.getText(_columnIndexOfFotoNote)
          val _tmpRevisioneAutore: String
          _tmpRevisioneAutore = _stmt.getText(_columnIndexOfRevisioneAutore)
          val _tmpRevisioneData: String
          _tmpRevisioneData = _stmt.getText(_columnIndexOfRevisioneData)
          val _tmpRevisioneMotivo: String
          _tmpRevisioneMotivo = _stmt.getText(_columnIndexOfRevisioneMotivo)
          val _tmpApprovazione: String
          _tmpApprovazione = _stmt.getText(_columnIndexOfApprovazione)
          val _tmpLinea: String
          _tmpLinea = _stmt.getText(_columnIndexOfLinea)
          val _tmpDerivataDa: String
          _tmpDerivataDa = _stmt.getText(_columnIndexOfDerivataDa)
          val _tmpDerivataDaId: Long
          _tmpDerivataDaId = _stmt.getLong(_columnIndexOfDerivataDaId)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          // The constructor is called positionally, so the argument order has to match
          // ProcessoPvd's parameter order. Swapping two String properties in the entity would
          // silently store each value in the other field, because all these columns share the
          // String type.
          _item = ProcessoPvd(_tmpId,_tmpData,_tmpCiclo,_tmpParametri,_tmpRicetta,_tmpControllo,_tmpStato,_tmpGas,_tmpTemperatura,_tmpTempo,_tmpPressione,_tmpSpessore,_tmpNote,_tmpNumero,_tmpTarget,_tmpColore,_tmpGriglia,_tmpNome,_tmpFamiglia,_tmpMacchina,_tmpRevisione,_tmpResponsabile,_tmpStatoRicetta,_tmpMateriali,_tmpStratiJson,_tmpFasiParametri,_tmpValoriMacchina,_tmpSpessoreObiettivo,_tmpSpessoreMisurato,_tmpAdesione,_tmpConformita,_tmpLotto,_tmpFotoNote,_tmpRevisioneAutore,_tmpRevisioneData,_tmpRevisioneMotivo,_tmpApprovazione,_tmpLinea,_tmpDerivataDa,_tmpDerivataDaId,_tmpUpdatedAt)
          _result.add(_item)
        }
        // The finished list is the block's result and becomes one emission of the Flow.
        _result
      } finally {
        // Runs whether mapping succeeds or throws, for example when a column is missing, so the
        // prepared statement is released on every path.
        _stmt.close()
      }
    }
  }

  /**
   * A one-shot snapshot of the table. It does not follow later changes, unlike observeAll.
   */
  public override suspend fun getAll(): List<ProcessoPvd> {
    // Having no ORDER BY, the rows come back in whatever order SQLite produces. Callers that need
    // a stable order have to sort the list themselves.
    val _sql: String = "SELECT * FROM processi_pvd"
    // Runs with read-only set and outside a transaction. The statement is prepared, read and
    // closed inside the block, so nothing outlives the call.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfData: Int = getColumnIndexOrThrow(_stmt, "data")
        val _columnIndexOfCiclo: Int = getColumnIndexOrThrow(_stmt, "ciclo")
        val _columnIndexOfParametri: Int = getColumnIndexOrThrow(_stmt, "parametri")
        val _columnIndexOfRicetta: Int = getColumnIndexOrThrow(_stmt, "ricetta")
        val _columnIndexOfControllo: Int = getColumnIndexOrThrow(_stmt, "controllo")
        val _columnIndexOfStato: Int = getColumnIndexOrThrow(_stmt, "stato")
        val _columnIndexOfGas: Int = getColumnIndexOrThrow(_stmt, "gas")
        val _columnIndexOfTemperatura: Int = getColumnIndexOrThrow(_stmt, "temperatura")
        val _columnIndexOfTempo: Int = getColumnIndexOrThrow(_stmt, "tempo")
        val _columnIndexOfPressione: Int = getColumnIndexOrThrow(_stmt, "pressione")
        val _columnIndexOfSpessore: Int = getColumnIndexOrThrow(_stmt, "spessore")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfNumero: Int = getColumnIndexOrThrow(_stmt, "numero")
        val _columnIndexOfTarget: Int = getColumnIndexOrThrow(_stmt, "target")
        val _columnIndexOfColore: Int = getColumnIndexOrThrow(_stmt, "colore")
        val _columnIndexOfGriglia: Int = getColumnIndexOrThrow(_stmt, "griglia")
        val _columnIndexOfNome: Int = getColumnIndexOrThrow(_stmt, "nome")
        val _columnIndexOfFamiglia: Int = getColumnIndexOrThrow(_stmt, "famiglia")
        val _columnIndexOfMacchina: Int = getColumnIndexOrThrow(_stmt, "macchina")
        val _columnIndexOfRevisione: Int = getColumnIndexOrThrow(_stmt, "revisione")
        val _columnIndexOfResponsabile: Int = getColumnIndexOrThrow(_stmt, "responsabile")
        val _columnIndexOfStatoRicetta: Int = getColumnIndexOrThrow(_stmt, "statoRicetta")
        val _columnIndexOfMateriali: Int = getColumnIndexOrThrow(_stmt, "materiali")
        val _columnIndexOfStratiJson: Int = getColumnIndexOrThrow(_stmt, "stratiJson")
        val _columnIndexOfFasiParametri: Int = getColumnIndexOrThrow(_stmt, "fasiParametri")
        val _columnIndexOfValoriMacchina: Int = getColumnIndexOrThrow(_stmt, "valoriMacchina")
        val _columnIndexOfSpessoreObiettivo: Int = getColumnIndexOrThrow(_stmt, "spessoreObiettivo")
        val _columnIndexOfSpessoreMisurato: Int = getColumnIndexOrThrow(_stmt, "spessoreMisurato")
        val _columnIndexOfAdesione: Int = getColumnIndexOrThrow(_stmt, "adesione")
        val _columnIndexOfConformita: Int = getColumnIndexOrThrow(_stmt, "conformita")
        val _columnIndexOfLotto: Int = getColumnIndexOrThrow(_stmt, "lotto")
        val _columnIndexOfFotoNote: Int = getColumnIndexOrThrow(_stmt, "fotoNote")
        val _columnIndexOfRevisioneAutore: Int = getColumnIndexOrThrow(_stmt, "revisioneAutore")
        val _columnIndexOfRevisioneData: Int = getColumnIndexOrThrow(_stmt, "revisioneData")
        val _columnIndexOfRevisioneMotivo: Int = getColumnIndexOrThrow(_stmt, "revisioneMotivo")
        val _columnIndexOfApprovazione: Int = getColumnIndexOrThrow(_stmt, "approvazione")
        val _columnIndexOfLinea: Int = getColumnIndexOrThrow(_stmt, "linea")
        val _columnIndexOfDerivataDa: Int = getColumnIndexOrThrow(_stmt, "derivataDa")
        val _columnIndexOfDerivataDaId: Int = getColumnIndexOrThrow(_stmt, "derivataDaId")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<ProcessoPvd> = mutableListOf()
        while (_stmt.step()) {
          val _item: ProcessoPvd
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpData: String
          _tmpData = _stmt.getText(_columnIndexOfData)
          val _tmpCiclo: String
          _tmpCiclo = _stmt.getText(_columnIndexOfCiclo)
          val _tmpParametri: String
          _tmpParametri = _stmt.getText(_columnIndexOfParametri)
          val _tmpRicetta: String
          _tmpRicetta = _stmt.getText(_columnIndexOfRicetta)
          val _tmpControllo: String
          _tmpControllo = _stmt.getText(_columnIndexOfControllo)
          val _tmpStato: String
          _tmpStato = _stmt.getText(_columnIndexOfStato)
          val _tmpGas: String
          _tmpGas = _stmt.getText(_columnIndexOfGas)
          val _tmpTemperatura: String
          _tmpTemperatura = _stmt.getText(_columnIndexOfTemperatura)
          val _tmpTempo: String
          _tmpTempo = _stmt.getText(_columnIndexOfTempo)
          val _tmpPressione: String
          _tmpPressione = _stmt.getText(_columnIndexOfPressione)
          val _tmpSpessore: String
          _tmpSpessore = _stmt.getText(_columnIndexOfSpessore)
          val _tmpNote: String
          _tmpNote = _stmt.getText(_columnIndexOfNote)
          val _tmpNumero: String
          _tmpNumero = _stmt.getText(_columnIndexOfNumero)
          val _tmpTarget: String
          _tmpTarget = _stmt.getText(_columnIndexOfTarget)
          val _tmpColore: String
          _tmpColore = _stmt.getText(_columnIndexOfColore)
          val _tmpGriglia: String
          _tmpGriglia = _stmt.getText(_columnIndexOfGriglia)
          val _tmpNome: String
          _tmpNome = _stmt.getText(_columnIndexOfNome)
          val _tmpFamiglia: String
          _tmpFamiglia = _stmt.getText(_columnIndexOfFamiglia)
          val _tmpMacchina: String
          _tmpMacchina = _stmt.getText(_columnIndexOfMacchina)
          val _tmpRevisione: String
          _tmpRevisione = _stmt.getText(_columnIndexOfRevisione)
          val _tmpResponsabile: String
          _tmpResponsabile = _stmt.getText(_columnIndexOfResponsabile)
          val _tmpStatoRicetta: String
          _tmpStatoRicetta = _stmt.getText(_columnIndexOfStatoRicetta)
          val _tmpMateriali: String
          _tmpMateriali = _stmt.getText(_columnIndexOfMateriali)
          val _tmpStratiJson: String
          _tmpStratiJson = _stmt.getText(_columnIndexOfStratiJson)
          val _tmpFasiParametri: String
          _tmpFasiParametri = _stmt.getText(_columnIndexOfFasiParametri)
          val _tmpValoriMacchina: String
          _tmpValoriMacchina = _stmt.getText(_columnIndexOfValoriMacchina)
          val _tmpSpessoreObiettivo: String
          _tmpSpessoreObiettivo = _stmt.getText(_columnIndexOfSpessoreObiettivo)
          val _tmpSpessoreMisurato: String
          _tmpSpessoreMisurato = _stmt.getText(_columnIndexOfSpessoreMisurato)
          val _tmpAdesione: String
          _tmpAdesione = _stmt.getText(_columnIndexOfAdesione)
          val _tmpConformita: String
          _tmpConformita = _stmt.getText(_columnIndexOfConformita)
          val _tmpLotto: String
          _tmpLotto = _stmt.getText(_columnIndexOfLotto)
          val _tmpFotoNote: String
          _tmpFotoNote = _stmt.getText(_columnIndexOfFotoNote)
          val _tmpRevisioneAutore: String
          _tmpRevisioneAutore = _stmt.getText(_columnIndexOfRevisioneAutore)
          val _tmpRevisioneData: String
          _tmpRevisioneData = _stmt.getText(_columnIndexOfRevisioneData)
          val _tmpRevisioneMotivo: String
          _tmpRevisioneMotivo = _stmt.getText(_columnIndexOfRevisioneMotivo)
          val _tmpApprovazione: String
          _tmpApprovazione = _stmt.getText(_columnIndexOfApprovazione)
          val _tmpLinea: String
          _tmpLinea = _stmt.getText(_columnIndexOfLinea)
          val _tmpDerivataDa: String
          _tmpDerivataDa = _stmt.getText(_columnIndexOfDerivataDa)
          val _tmpDerivataDaId: Long
          _tmpDerivataDaId = _stmt.getLong(_columnIndexOfDerivataDaId)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          // Builds each entity with the same positional constructor call as observeAll, so both
          // readers have to stay aligned with the entity's parameter order.
          _item = ProcessoPvd(_tmpId,_tmpData,_tmpCiclo,_tmpParametri,_tmpRicetta,_tmpControllo,_tmpStato,_tmpGas,_tmpTemperatura,_tmpTempo,_tmpPressione,_tmpSpessore,_tmpNote,_tmpNumero,_tmpTarget,_tmpColore,_tmpGriglia,_tmpNome,_tmpFamiglia,_tmpMacchina,_tmpRevisione,_tmpResponsabile,_tmpStatoRicetta,_tmpMateriali,_tmpStratiJson,_tmpFasiParametri,_tmpValoriMacchina,_tmpSpessoreObiettivo,_tmpSpessoreMisurato,_tmpAdesione,_tmpConformita,_tmpLotto,_tmpFotoNote,_tmpRevisioneAutore,_tmpRevisioneData,_tmpRevisioneMotivo,_tmpApprovazione,_tmpLinea,_tmpDerivataDa,_tmpDerivataDaId,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        // Releases the statement even if mapping a row throws, before the exception leaves getAll.
        _stmt.close()
      }
    }
  }

  /**
   * Looks up one row by key. It returns null when no row has that id, for example an id of 0,
   * which insert never stores because of its nullif.
   */
  public override suspend fun getById(id: Long): ProcessoPvd? {
    val _sql: String = "SELECT * FROM processi_pvd WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The single placeholder in the WHERE clause is number 1. It is bound before the column
        // lookups and before the first step, because the query only runs when step is called.
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfData: Int = getColumnIndexOrThrow(_stmt, "data")
        val _columnIndexOfCiclo: Int = getColumnIndexOrThrow(_stmt, "ciclo")
        val _columnIndexOfParametri: Int = getColumnIndexOrThrow(_stmt, "parametri")
        val _columnIndexOfRicetta: Int = getColumnIndexOrThrow(_stmt, "ricetta")
        val _columnIndexOfControllo: Int = getColumnIndexOrThrow(_stmt, "controllo")
        val _columnIndexOfStato: Int = getColumnIndexOrThrow(_stmt, "stato")
        val _columnIndexOfGas: Int = getColumnIndexOrThrow(_stmt, "gas")
        val _columnIndexOfTemperatura: Int = getColumnIndexOrThrow(_stmt, "temperatura")
        val _columnIndexOfTempo: Int = getColumnIndexOrThrow(_stmt, "tempo")
        val _columnIndexOfPressione: Int = getColumnIndexOrThrow(_stmt, "pressione")
        val _columnIndexOfSpessore: Int = getColumnIndexOrThrow(_stmt, "spessore")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfNumero: Int = getColumnIndexOrThrow(_stmt, "numero")
        val _columnIndexOfTarget: Int = getColumnIndexOrThrow(_stmt, "target")
        val _columnIndexOfColore: Int = getColumnIndexOrThrow(_stmt, "colore")
        val _columnIndexOfGriglia: Int = getColumnIndexOrThrow(_stmt, "griglia")
        val _columnIndexOfNome: Int = getColumnIndexOrThrow(_stmt, "nome")
        val _columnIndexOfFamiglia: Int = getColumnIndexOrThrow(_stmt, "famiglia")
        val _columnIndexOfMacchina: Int = getColumnIndexOrThrow(_stmt, "macchina")
        val _columnIndexOfRevisione: Int = getColumnIndexOrThrow(_stmt, "revisione")
        val _columnIndexOfResponsabile: Int = getColumnIndexOrThrow(_stmt, "responsabile")
        val _columnIndexOfStatoRicetta: Int = getColumnIndexOrThrow(_stmt, "statoRicetta")
        val _columnIndexOfMateriali: Int = getColumnIndexOrThrow(_stmt, "materiali")
        val _columnIndexOfStratiJson: Int = getColumnIndexOrThrow(_stmt, "stratiJson")
        val _columnIndexOfFasiParametri: Int = getColumnIndexOrThrow(_stmt, "fasiParametri")
        val _columnIndexOfValoriMacchina: Int = getColumnIndexOrThrow(_stmt, "valoriMacchina")
        val _columnIndexOfSpessoreObiettivo: Int = getColumnIndexOrThrow(_stmt, "spessoreObiettivo")
        val _columnIndexOfSpessoreMisurato: Int = getColumnIndexOrThrow(_stmt, "spessoreMisurato")
        val _columnIndexOfAdesione: Int = getColumnIndexOrThrow(_stmt, "adesione")
        val _columnIndexOfConformita: Int = getColumnIndexOrThrow(_stmt, "conformita")
        val _columnIndexOfLotto: Int = getColumnIndexOrThrow(_stmt, "lotto")
        val _columnIndexOfFotoNote: Int = getColumnIndexOrThrow(_stmt, "fotoNote")
        val _columnIndexOfRevisioneAutore: Int = getColumnIndexOrThrow(_stmt, "revisioneAutore")
        val _columnIndexOfRevisioneData: Int = getColumnIndexOrThrow(_stmt, "revisioneData")
        val _columnIndexOfRevisioneMotivo: Int = getColumnIndexOrThrow(_stmt, "revisioneMotivo")
        val _columnIndexOfApprovazione: Int = getColumnIndexOrThrow(_stmt, "approvazione")
        val _columnIndexOfLinea: Int = getColumnIndexOrThrow(_stmt, "linea")
        val _columnIndexOfDerivataDa: Int = getColumnIndexOrThrow(_stmt, "derivataDa")
        val _columnIndexOfDerivataDaId: Int = getColumnIndexOrThrow(_stmt, "derivataDaId")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: ProcessoPvd?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpData: String
          _tmpData = _stmt.getText(_columnIndexOfData)
          val _tmpCiclo: String
          _tmpCiclo = _stmt.getText(_columnIndexOfCiclo)
          val _tmpParametri: String
          _tmpParametri = _stmt.getText(_columnIndexOfParametri)
          val _tmpRicetta: String
          _tmpRicetta = _stmt.getText(_columnIndexOfRicetta)
          val _tmpControllo: String
          _tmpControllo = _stmt.getText(_columnIndexOfControllo)
          val _tmpStato: String
          _tmpStato = _stmt.getText(_columnIndexOfStato)
          val _tmpGas: String
          _tmpGas = _stmt.getText(_columnIndexOfGas)
          val _tmpTemperatura: String
          _tmpTemperatura = _stmt.getText(_columnIndexOfTemperatura)
          val _tmpTempo: String
          _tmpTempo = _stmt.getText(_columnIndexOfTempo)
          val _tmpPressione: String
          _tmpPressione = _stmt.getText(_columnIndexOfPressione)
          val _tmpSpessore: String
          _tmpSpessore = _stmt.getText(_columnIndexOfSpessore)
          val _tmpNote: String
          _tmpNote = _stmt.getText(_columnIndexOfNote)
          val _tmpNumero: String
          _tmpNumero = _stmt.getText(_columnIndexOfNumero)
          val _tmpTarget: String
          _tmpTarget = _stmt.getText(_columnIndexOfTarget)
          val _tmpColore: String
          _tmpColore = _stmt.getText(_columnIndexOfColore)
          val _tmpGriglia: String
          _tmpGriglia = _stmt.getText(_columnIndexOfGriglia)
          val _tmpNome: String
          _tmpNome = _stmt.getText(_columnIndexOfNome)
          val _tmpFamiglia: String
          _tmpFamiglia = _stmt.getText(_columnIndexOfFamiglia)
          val _tmpMacchina: String
          _tmpMacchina = _stmt.getText(_columnIndexOfMacchina)
          val _tmpRevisione: String
          _tmpRevisione = _stmt.getText(_columnIndexOfRevisione)
          val _tmpResponsabile: String
          _tmpResponsabile = _stmt.getText(_columnIndexOfResponsabile)
          val _tmpStatoRicetta: String
          _tmpStatoRicetta = _stmt.getText(_columnIndexOfStatoRicetta)
          val _tmpMateriali: String
          _tmpMateriali = _stmt.getText(_columnIndexOfMateriali)
          val _tmpStratiJson: String
          _tmpStratiJson = _stmt.getText(_columnIndexOfStratiJson)
          val _tmpFasiParametri: String
          _tmpFasiParametri = _stmt.getText(_columnIndexOfFasiParametri)
          val _tmpValoriMacchina: String
          _tmpValoriMacchina = _stmt.getText(_columnIndexOfValoriMacchina)
          val _tmpSpessoreObiettivo: String
          _tmpSpessoreObiettivo = _stmt.getText(_columnIndexOfSpessoreObiettivo)
          val _tmpSpessoreMisurato: String
          _tmpSpessoreMisurato = _stmt.getText(_columnIndexOfSpessoreMisurato)
          val _tmpAdesione: String
          _tmpAdesione = _stmt.getText(_columnIndexOfAdesione)
          val _tmpConformita: String
          _tmpConformita = _stmt.getText(_columnIndexOfConformita)
          val _tmpLotto: String
          _tmpLotto = _stmt.getText(_columnIndexOfLotto)
          val _tmpFotoNote: String
          _tmpFotoNote = _stmt.getText(_columnIndexOfFotoNote)
          val _tmpRevisioneAutore: String
          _tmpRevisioneAutore = _stmt.getText(_columnIndexOfRevisioneAutore)
          val _tmpRevisioneData: String
          _tmpRevisioneData = _stmt.getText(_columnIndexOfRevisioneData)
          val _tmpRevisioneMotivo: String
          _tmpRevisioneMotivo = _stmt.getText(_columnIndexOfRevisioneMotivo)
          val _tmpApprovazione: String
          _tmpApprovazione = _stmt.getText(_columnIndexOfApprovazione)
          val _tmpLinea: String
          _tmpLinea = _stmt.getText(_columnIndexOfLinea)
          val _tmpDerivataDa: String
          _tmpDerivataDa = _stmt.getText(_columnIndexOfDerivataDa)
          val _tmpDerivataDaId: Long
          _tmpDerivataDaId = _stmt.getLong(_columnIndexOfDerivataDaId)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _result = ProcessoPvd(_tmpId,_tmpData,_tmpCiclo,_tmpParametri,_tmpRicetta,_tmpControllo,_tmpStato,_tmpGas,_tmpTemperatura,_tmpTempo,_tmpPressione,_tmpSpessore,_tmpNote,_tmpNumero,_tmpTarget,_tmpColore,_tmpGriglia,_tmpNome,_tmpFamiglia,_tmpMacchina,_tmpRevisione,_tmpResponsabile,_tmpStatoRicetta,_tmpMateriali,_tmpStratiJson,_tmpFasiParametri,_tmpValoriMacchina,_tmpSpessoreObiettivo,_tmpSpessoreMisurato,_tmpAdesione,_tmpConformita,_tmpLotto,_tmpFotoNote,_tmpRevisioneAutore,_tmpRevisioneData,_tmpRevisioneMotivo,_tmpApprovazione,_tmpLinea,_tmpDerivataDa,_tmpDerivataDaId,_tmpUpdatedAt)
        } else {
          // A missing row gives null and not an exception. Callers have to handle the nullable
          // result.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes the row whose id matches, inside a write transaction. A non-existent id deletes
   * nothing and raises no error. Rows whose derivataDaId points at the deleted id are kept unless
   * deleteVariantiOf is also called.
   */
  public override suspend fun deleteById(id: Long): Unit {
    val _sql: String = "DELETE FROM processi_pvd WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        // A single step executes the DELETE, which returns no rows. Its Boolean result is dropped,
        // so the caller cannot tell how many rows were removed.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes every row whose derivataDaId equals parentId, in one statement inside a write
   * transaction. The row with id parentId itself stays. Example: with rows 3, 4 (derivataDaId 3)
   * and 5 (derivataDaId 4), deleteVariantiOf(3) removes only row 4, and row 5 remains because only
   * one level is matched.
   */
  public override suspend fun deleteVariantiOf(parentId: Long): Unit {
    val _sql: String = "DELETE FROM processi_pvd WHERE derivataDaId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // parentId is compared with derivataDaId, not with id. Passing a row's own id selects its
        // direct variants.
        _stmt.bindLong(_argIndex, parentId)
        // One step runs the whole DELETE, however many rows match. Zero matches is not an error.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Gives Room static information about this implementation, without needing an instance.
   */
  public companion object {
    /**
     * The list is empty because every column maps directly to a Long or a String, so no type
     * converter takes part in binding or reading.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
