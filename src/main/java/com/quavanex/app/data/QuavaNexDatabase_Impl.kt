/*
 * Backs the abstract QuavaNexDatabase with Room: it creates, drops, validates, clears and watches
 * 34 SQLite tables, and returns one lazily built DAO object per accessor. Room works through the
 * delegate returned by createOpenDelegate while it opens the file. It calls createAllTables for a
 * new schema, onPreMigrate and onPostMigrate around migrations, and onValidateSchema to compare
 * the live tables with the expected ones. onOpen then starts the invalidation tracker. The table
 * names appear in createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and
 * clearAllTables, so a table added to only some of them is never created, dropped, validated,
 * watched or cleared.
 */
package com.quavanex.app.data

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

/**
 * Silences unchecked-cast and deprecation warnings across the whole class; it has no effect on
 * runtime behaviour.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class QuavaNexDatabase_Impl : QuavaNexDatabase() {
  /**
   * Each DAO field is a Kotlin lazy in the default synchronized mode, so the first vascaDao() call
   * builds VascaDao_Impl with this database and every later call, from any thread, returns that
   * one object; opening the database builds no DAO until an accessor is called.
   */
  private val _vascaDao: Lazy<VascaDao> = lazy {
    VascaDao_Impl(this)
  }

  /**
   * Backs ricettaDao(); RicettaDao_Impl is built once, on first use, with this database as its
   * only constructor argument.
   */
  private val _ricettaDao: Lazy<RicettaDao> = lazy {
    RicettaDao_Impl(this)
  }

  /**
   * Backs consegnaDao(); it stays unbuilt until that accessor is first called, after which the
   * same ConsegnaOroDao_Impl is reused for the life of this database object.
   */
  private val _consegnaOroDao: Lazy<ConsegnaOroDao> = lazy {
    ConsegnaOroDao_Impl(this)
  }

  /**
   * Backs grammaturaDao(); a single shared GrammaturaDao_Impl, created under the lazy lock on
   * first access.
   */
  private val _grammaturaDao: Lazy<GrammaturaDao> = lazy {
    GrammaturaDao_Impl(this)
  }

  /**
   * Backs aggiuntaDao(); the instance is cached here, so callers that keep the returned DAO and
   * callers that ask again share one object.
   */
  private val _aggiuntaDao: Lazy<AggiuntaDao> = lazy {
    AggiuntaDao_Impl(this)
  }

  /**
   * Backs manutenzioneDao(); like the other fields it is never reset, so closing and reopening
   * through the same database object reuses this DAO.
   */
  private val _manutenzioneDao: Lazy<ManutenzioneDao> = lazy {
    ManutenzioneDao_Impl(this)
  }

  /**
   * Backs appuntamentoDao(); created on demand and cached in the Lazy wrapper.
   */
  private val _appuntamentoDao: Lazy<AppuntamentoDao> = lazy {
    AppuntamentoDao_Impl(this)
  }

  /**
   * Backs notaDao(); NotaDao_Impl receives this database when first built.
   */
  private val _notaDao: Lazy<NotaDao> = lazy {
    NotaDao_Impl(this)
  }

  /**
   * Backs clienteDao(); built on first access, then shared.
   */
  private val _clienteDao: Lazy<ClienteDao> = lazy {
    ClienteDao_Impl(this)
  }

  /**
   * Backs processoPvdDao(); the lazy lock makes concurrent first calls wait for one construction
   * instead of building two objects.
   */
  private val _processoPvdDao: Lazy<ProcessoPvdDao> = lazy {
    ProcessoPvdDao_Impl(this)
  }

  /**
   * Backs volumeDao(); one VolumeDao_Impl per database object.
   */
  private val _volumeDao: Lazy<VolumeDao> = lazy {
    VolumeDao_Impl(this)
  }

  /**
   * Backs qualitaDao(); the interface name is QualitaDao and the accessor below is its only
   * reader.
   */
  private val _qualitaDao: Lazy<QualitaDao> = lazy {
    QualitaDao_Impl(this)
  }

  /**
   * Backs utenteDao(); constructed lazily with this database.
   */
  private val _utenteDao: Lazy<UtenteDao> = lazy {
    UtenteDao_Impl(this)
  }

  /**
   * Backs impiantoDao(); cached after the first call.
   */
  private val _impiantoDao: Lazy<ImpiantoDao> = lazy {
    ImpiantoDao_Impl(this)
  }

  /**
   * Backs collaudoImpiantoDao(); the object is created only if some caller asks for it.
   */
  private val _collaudoImpiantoDao: Lazy<CollaudoImpiantoDao> = lazy {
    CollaudoImpiantoDao_Impl(this)
  }

  /**
   * Backs macchinaDao(); one shared MacchinaDao_Impl.
   */
  private val _macchinaDao: Lazy<MacchinaDao> = lazy {
    MacchinaDao_Impl(this)
  }

  /**
   * Backs materialeDao(); built on first access with this database.
   */
  private val _materialeDao: Lazy<MaterialeDao> = lazy {
    MaterialeDao_Impl(this)
  }

  /**
   * Backs parametroVascaDao(); lazily created and then reused.
   */
  private val _parametroVascaDao: Lazy<ParametroVascaDao> = lazy {
    ParametroVascaDao_Impl(this)
  }

  /**
   * Backs controlloVascaDao(); created once under the lazy lock.
   */
  private val _controlloVascaDao: Lazy<ControlloVascaDao> = lazy {
    ControlloVascaDao_Impl(this)
  }

  /**
   * Backs analisiVascaDao(); the same instance is returned on every call after the first.
   */
  private val _analisiVascaDao: Lazy<AnalisiVascaDao> = lazy {
    AnalisiVascaDao_Impl(this)
  }

  /**
   * Backs cicloPvdDao(); built with this database when first requested.
   */
  private val _cicloPvdDao: Lazy<CicloPvdDao> = lazy {
    CicloPvdDao_Impl(this)
  }

  /**
   * Backs provaPvdDao(); cached for the database object's lifetime.
   */
  private val _provaPvdDao: Lazy<ProvaPvdDao> = lazy {
    ProvaPvdDao_Impl(this)
  }

  /**
   * Backs coloreFinituraDao(); lazily constructed.
   */
  private val _coloreFinituraDao: Lazy<ColoreFinituraDao> = lazy {
    ColoreFinituraDao_Impl(this)
  }

  /**
   * Backs movimentoMagazzinoDao(); one instance, built on first use.
   */
  private val _movimentoMagazzinoDao: Lazy<MovimentoMagazzinoDao> = lazy {
    MovimentoMagazzinoDao_Impl(this)
  }

  /**
   * Backs configAppDao(); the DAO itself is shared, while what it reads or writes lives in the
   * config_app table.
   */
  private val _configAppDao: Lazy<ConfigAppDao> = lazy {
    ConfigAppDao_Impl(this)
  }

  /**
   * Backs registroAttivitaDao(); constructed on demand.
   */
  private val _registroAttivitaDao: Lazy<RegistroAttivitaDao> = lazy {
    RegistroAttivitaDao_Impl(this)
  }

  /**
   * Backs lineaGalvanicaDao(); built once and reused.
   */
  private val _lineaGalvanicaDao: Lazy<LineaGalvanicaDao> = lazy {
    LineaGalvanicaDao_Impl(this)
  }

  /**
   * Backs lineaVerniciaturaDao(); lazily created with this database.
   */
  private val _lineaVerniciaturaDao: Lazy<LineaVerniciaturaDao> = lazy {
    LineaVerniciaturaDao_Impl(this)
  }

  /**
   * Backs lineaPvdDao(); a separate DAO from lineaGalvanicaDao even though their tables have the
   * same columns.
   */
  private val _lineaPvdDao: Lazy<LineaPvdDao> = lazy {
    LineaPvdDao_Impl(this)
  }

  /**
   * Backs lineaSitoDao(); created at first access.
   */
  private val _lineaSitoDao: Lazy<LineaSitoDao> = lazy {
    LineaSitoDao_Impl(this)
  }

  /**
   * Backs pezzoSitoDao(); cached after construction.
   */
  private val _pezzoSitoDao: Lazy<PezzoSitoDao> = lazy {
    PezzoSitoDao_Impl(this)
  }

  /**
   * Backs fotoRepartoDao(); one FotoRepartoDao_Impl per database object.
   */
  private val _fotoRepartoDao: Lazy<FotoRepartoDao> = lazy {
    FotoRepartoDao_Impl(this)
  }

  /**
   * Backs schemaCartellaDao(); built lazily with this database.
   */
  private val _schemaCartellaDao: Lazy<SchemaCartellaDao> = lazy {
    SchemaCartellaDao_Impl(this)
  }

  /**
   * Backs schemaFileDao(); the last of the 34 DAO fields, each matched by exactly one accessor at
   * the end of the class.
   */
  private val _schemaFileDao: Lazy<SchemaFileDao> = lazy {
    SchemaFileDao_Impl(this)
  }

  /**
   * Room asks for this delegate while opening the file and calls its methods with the live
   * SQLiteConnection, so every statement below runs on the connection Room is opening with; each
   * call builds a new anonymous delegate, which holds no state beyond its constructor arguments.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The constructor takes the schema version, the identity hash and a legacy hash; the identity
    // hash must equal the value createAllTables stores in room_master_table, since Room compares
    // the stored value with the delegate's when it opens an existing file. Raising the version
    // needs a Migration from the builder, because createAutoMigrations supplies none.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(34, "7136e0872b301c9c2ab425a3ca4c4974", "8eb9782aa20e2f20d7b4ee9a46161c70") {
      // Issues one CREATE per table and then records the identity hash. IF NOT EXISTS lets a rerun
      // skip tables that already exist without error, but an existing table also keeps its old
      // columns, so changing a table needs a migration as well as an edit here. Each column string
      // must stay in step with its TableInfo map in onValidateSchema: a column present in one and
      // not the other makes validation fail.
      public override fun createAllTables(connection: SQLiteConnection) {
        // 14 columns. Every column except id and updatedAt is TEXT, so values such as temperatura,
        // ph, livello and capacita sort and compare as text in SQL: ORDER BY temperatura puts
        // '100' before '20' because '1' sorts before '2'. Every column is NOT NULL with no
        // DEFAULT, so an INSERT that leaves any column out fails.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `vasche` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `codice` TEXT NOT NULL, `nome` TEXT NOT NULL, `temperatura` TEXT NOT NULL, `ph` TEXT NOT NULL, `livello` TEXT NOT NULL, `stato` TEXT NOT NULL, `note` TEXT NOT NULL, `tipoBagno` TEXT NOT NULL, `posizione` TEXT NOT NULL, `capacita` TEXT NOT NULL, `impianto` TEXT NOT NULL, `documentiNote` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL)")
        // 5 columns. As in every table except config_app, id is INTEGER PRIMARY KEY AUTOINCREMENT,
        // which makes it the rowid alias; AUTOINCREMENT stops SQLite from reusing an id that a
        // deleted row had, so after deleting the row with id 7 out of ids 1 to 7, the next insert
        // still gets 8.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ricette` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `nome` TEXT NOT NULL, `descrizione` TEXT NOT NULL, `note` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL)")
        // 23 columns, the second widest table after processi_pvd. The weight columns pesoLordo,
        // tara, pesoNetto, pesoRecuperato and pesoConsumato are all TEXT, and the schema declares
        // no CHECK constraints, so any arithmetic relation among them is left entirely to the code
        // that writes the rows.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `consegne_oro` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL, `cliente` TEXT NOT NULL, `lotto` TEXT NOT NULL, `grammi` TEXT NOT NULL, `carati` TEXT NOT NULL, `stato` TEXT NOT NULL, `note` TEXT NOT NULL, `firma` TEXT NOT NULL, `ora` TEXT NOT NULL, `documento` TEXT NOT NULL, `riferimento` TEXT NOT NULL, `operatore` TEXT NOT NULL, `tipoMateriale` TEXT NOT NULL, `pesoLordo` TEXT NOT NULL, `tara` TEXT NOT NULL, `pesoNetto` TEXT NOT NULL, `pesoRecuperato` TEXT NOT NULL, `pesoConsumato` TEXT NOT NULL, `verifica` TEXT NOT NULL, `documentiNote` TEXT NOT NULL, `tracciabilita` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL)")
        // 7 columns; grammi and micron are TEXT, so ORDER BY grammi compares characters and places
        // '12.5' before '9.0'.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `grammature` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL, `riferimento` TEXT NOT NULL, `grammi` TEXT NOT NULL, `micron` TEXT NOT NULL, `note` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL)")
        // 11 columns. vascaId is a plain INTEGER with no REFERENCES clause, so deleting a vasche
        // row leaves its aggiunte rows in place; vascaEtichetta is a separate TEXT column that no
        // change to vasche updates.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `aggiunte` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL, `vascaId` INTEGER NOT NULL, `vascaEtichetta` TEXT NOT NULL, `prodotto` TEXT NOT NULL, `quantita` TEXT NOT NULL, `unita` TEXT NOT NULL, `note` TEXT NOT NULL, `motivo` TEXT NOT NULL, `operatore` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL)")
        // 18 columns. clienteId and impiantoId are INTEGER NOT NULL without REFERENCES, so SQLite
        // accepts any number there, including 0 or an id with no matching row; the text column
        // impianto is stored independently of impiantoId.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `manutenzioni` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL, `impianto` TEXT NOT NULL, `intervento` TEXT NOT NULL, `stato` TEXT NOT NULL, `prossima` TEXT NOT NULL, `note` TEXT NOT NULL, `tipo` TEXT NOT NULL, `lineaPvd` TEXT NOT NULL, `lineaGalvanica` TEXT NOT NULL, `numeroVasca` TEXT NOT NULL, `tipoVasca` TEXT NOT NULL, `lineaVerniciatura` TEXT NOT NULL, `lineaSito` TEXT NOT NULL, `clienteId` INTEGER NOT NULL, `impiantoId` INTEGER NOT NULL, `alertMinuti` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL)")
        // 10 columns. data and ora are separate TEXT columns, so ORDER BY data, ora follows
        // character order and matches time order only if the stored strings use a fixed-width,
        // most-significant-first format; alertMinuti is TEXT as well, not a number.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `appuntamenti` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL, `ora` TEXT NOT NULL, `titolo` TEXT NOT NULL, `riferimento` TEXT NOT NULL, `note` TEXT NOT NULL, `alertMinuti` TEXT NOT NULL, `tipo` TEXT NOT NULL, `stato` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL)")
        // 11 columns, with clienteId and impiantoId as unconstrained INTEGER values and
        // lineaGalvanica and lineaPvd stored as TEXT rather than as ids into the linee tables.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `note_reparto` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL, `ora` TEXT NOT NULL, `dove` TEXT NOT NULL, `titolo` TEXT NOT NULL, `testo` TEXT NOT NULL, `clienteId` INTEGER NOT NULL, `impiantoId` INTEGER NOT NULL, `lineaGalvanica` TEXT NOT NULL, `lineaPvd` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL)")
        // 12 columns. Although named for ids, impiantiIds and manutenzioniIds are TEXT columns, so
        // no join or foreign key can use them directly; lineeGalvanica, lineePvd and lineeSiti are
        // TEXT too.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `clienti` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `nome` TEXT NOT NULL, `telefono` TEXT NOT NULL, `email` TEXT NOT NULL, `indirizzo` TEXT NOT NULL, `note` TEXT NOT NULL, `lineeGalvanica` TEXT NOT NULL, `lineePvd` TEXT NOT NULL, `lineeSiti` TEXT NOT NULL, `impiantiIds` TEXT NOT NULL, `manutenzioniIds` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL)")
        // 41 columns, the widest table. Besides id and updatedAt, derivataDaId is the only INTEGER
        // column; stratiJson, fasiParametri and valoriMacchina are TEXT, and SQLite does not check
        // what format they hold.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `processi_pvd` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL, `ciclo` TEXT NOT NULL, `parametri` TEXT NOT NULL, `ricetta` TEXT NOT NULL, `controllo` TEXT NOT NULL, `stato` TEXT NOT NULL, `gas` TEXT NOT NULL, `temperatura` TEXT NOT NULL, `tempo` TEXT NOT NULL, `pressione` TEXT NOT NULL, `spessore` TEXT NOT NULL, `note` TEXT NOT NULL, `numero` TEXT NOT NULL, `target` TEXT NOT NULL, `colore` TEXT NOT NULL, `griglia` TEXT NOT NULL, `nome` TEXT NOT NULL, `famiglia` TEXT NOT NULL, `macchina` TEXT NOT NULL, `revisione` TEXT NOT NULL, `responsabile` TEXT NOT NULL, `statoRicetta` TEXT NOT NULL, `materiali` TEXT NOT NULL, `stratiJson` TEXT NOT NULL, `fasiParametri` TEXT NOT NULL, `valoriMacchina` TEXT NOT NULL, `spessoreObiettivo` TEXT NOT NULL, `spessoreMisurato` TEXT NOT NULL, `adesione` TEXT NOT NULL, `conformita` TEXT NOT NULL, `lotto` TEXT NOT NULL, `fotoNote` TEXT NOT NULL, `revisioneAutore` TEXT NOT NULL, `revisioneData` TEXT NOT NULL, `revisioneMotivo` TEXT NOT NULL, `approvazione` TEXT NOT NULL, `linea` TEXT NOT NULL, `derivataDa` TEXT NOT NULL, `derivataDaId` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL)")
        // 7 columns; litri is TEXT, so a query comparing litri against a number compares by
        // SQLite's type rules for a TEXT column rather than plain numeric order.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `volumi` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL, `vascaId` INTEGER NOT NULL, `vascaEtichetta` TEXT NOT NULL, `litri` TEXT NOT NULL, `note` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL)")
        // 13 columns, all TEXT except id and updatedAt; lotto, campione, certificato and
        // tracciabilita carry no UNIQUE constraint, so duplicates are accepted.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `controlli_qualita` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL, `riferimento` TEXT NOT NULL, `controllo` TEXT NOT NULL, `esito` TEXT NOT NULL, `dettaglio` TEXT NOT NULL, `note` TEXT NOT NULL, `tipoRegistro` TEXT NOT NULL, `lotto` TEXT NOT NULL, `campione` TEXT NOT NULL, `certificato` TEXT NOT NULL, `tracciabilita` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL)")
        // 7 columns; attivo is TEXT rather than INTEGER, so whatever active or inactive values it
        // holds are interpreted only by the code that reads it.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `utenti` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `nome` TEXT NOT NULL, `ruolo` TEXT NOT NULL, `telefono` TEXT NOT NULL, `attivo` TEXT NOT NULL, `note` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL)")
        // 9 columns; codice has no UNIQUE constraint, so two impianti rows can share a code.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `impianti` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `codice` TEXT NOT NULL, `nome` TEXT NOT NULL, `tipo` TEXT NOT NULL, `ubicazione` TEXT NOT NULL, `note` TEXT NOT NULL, `lineaGalvanica` TEXT NOT NULL, `lineaPvd` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL)")
        // 10 columns. checklistJson is plain TEXT, so SQLite stores any string there without
        // checking it is JSON; impiantoEtichetta sits next to impiantoId and is not kept in sync
        // by the schema.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `collaudi_impianto` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL, `impiantoId` INTEGER NOT NULL, `impiantoEtichetta` TEXT NOT NULL, `tipo` TEXT NOT NULL, `checklistJson` TEXT NOT NULL, `esito` TEXT NOT NULL, `operatore` TEXT NOT NULL, `note` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL)")
        // 8 columns; impianto here is a TEXT value, not an INTEGER id, so renaming an impianti row
        // does not change it.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `macchine` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `codice` TEXT NOT NULL, `nome` TEXT NOT NULL, `tipo` TEXT NOT NULL, `impianto` TEXT NOT NULL, `stato` TEXT NOT NULL, `note` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL)")
        // 10 columns; scortaMinima and giacenzaIniziale are TEXT, so a SQL comparison between them
        // is textual: '9' > '10' is true.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `materiali` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `codice` TEXT NOT NULL, `nome` TEXT NOT NULL, `categoria` TEXT NOT NULL, `unita` TEXT NOT NULL, `note` TEXT NOT NULL, `scortaMinima` TEXT NOT NULL, `ubicazione` TEXT NOT NULL, `giacenzaIniziale` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL)")
        // 12 columns. valore, limiteMin and limiteMax are all TEXT, so a SQL check such as valore
        // > limiteMax compares characters: with valore '9' and limiteMax '10' it is true even
        // though 9 is below 10.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `parametri_vasca` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `vascaId` INTEGER NOT NULL, `vascaEtichetta` TEXT NOT NULL, `nome` TEXT NOT NULL, `valore` TEXT NOT NULL, `unita` TEXT NOT NULL, `limiteMin` TEXT NOT NULL, `limiteMax` TEXT NOT NULL, `metodo` TEXT NOT NULL, `origine` TEXT NOT NULL, `note` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL)")
        // 10 columns; prossima and data are TEXT, so the same character-order caveat applies to
        // any sort or range query on them.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `controlli_vasca` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `vascaId` INTEGER NOT NULL, `vascaEtichetta` TEXT NOT NULL, `data` TEXT NOT NULL, `operatore` TEXT NOT NULL, `risultati` TEXT NOT NULL, `prossima` TEXT NOT NULL, `esito` TEXT NOT NULL, `note` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL)")
        // 8 columns; vascaId again has no REFERENCES clause, so analyses survive the deletion of
        // their tank row.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `analisi_vasca` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `vascaId` INTEGER NOT NULL, `vascaEtichetta` TEXT NOT NULL, `data` TEXT NOT NULL, `laboratorio` TEXT NOT NULL, `risultati` TEXT NOT NULL, `note` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL)")
        // 14 columns; ricettaId is an unconstrained INTEGER and ricettaEtichetta a separate TEXT
        // column, while macchina and linea are TEXT values rather than ids.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `cicli_pvd` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL, `macchina` TEXT NOT NULL, `ricettaId` INTEGER NOT NULL, `ricettaEtichetta` TEXT NOT NULL, `revisioneApplicata` TEXT NOT NULL, `stato` TEXT NOT NULL, `esito` TEXT NOT NULL, `setpoint` TEXT NOT NULL, `valoriMacchina` TEXT NOT NULL, `risultati` TEXT NOT NULL, `note` TEXT NOT NULL, `linea` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL)")
        // 10 columns, all TEXT except id and updatedAt; spessore is text, so it orders like '10'
        // before '9'.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `prove_pvd` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL, `riferimento` TEXT NOT NULL, `campione` TEXT NOT NULL, `spessore` TEXT NOT NULL, `coloreOttenuto` TEXT NOT NULL, `difetti` TEXT NOT NULL, `approvazione` TEXT NOT NULL, `note` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL)")
        // 12 columns; ricetteAssociate is a single TEXT column, so whatever set of recipes it
        // names is not visible to SQL joins.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `colori_finiture` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `codice` TEXT NOT NULL, `nome` TEXT NOT NULL, `finitura` TEXT NOT NULL, `campione` TEXT NOT NULL, `ricetteAssociate` TEXT NOT NULL, `macchina` TEXT NOT NULL, `versione` TEXT NOT NULL, `approvazione` TEXT NOT NULL, `fotoNote` TEXT NOT NULL, `note` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL)")
        // 12 columns. materialeId is an unconstrained INTEGER and quantita is TEXT, so ORDER BY
        // quantita puts '100' before '25'; unita is stored on each row independently of the
        // materiali row.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `movimenti_magazzino` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL, `tipo` TEXT NOT NULL, `materialeId` INTEGER NOT NULL, `materialeEtichetta` TEXT NOT NULL, `quantita` TEXT NOT NULL, `unita` TEXT NOT NULL, `lotto` TEXT NOT NULL, `ubicazione` TEXT NOT NULL, `riferimento` TEXT NOT NULL, `note` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL)")
        // The only table without an id or updatedAt: chiave is a TEXT primary key, so SQLite
        // enforces uniqueness through an automatic index rather than the rowid, and a second plain
        // INSERT with an existing chiave fails with a constraint error unless the statement uses a
        // replace or ignore conflict clause. NOT NULL on chiave also rules out the NULL keys
        // SQLite would otherwise allow in a non-INTEGER primary key.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `config_app` (`chiave` TEXT NOT NULL, `valore` TEXT NOT NULL, PRIMARY KEY(`chiave`))")
        // 8 columns; dataOra holds date and time in a single TEXT column, and utente and ruolo are
        // text values, not ids into utenti.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `registro_attivita` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dataOra` TEXT NOT NULL, `utente` TEXT NOT NULL, `ruolo` TEXT NOT NULL, `modulo` TEXT NOT NULL, `azione` TEXT NOT NULL, `dettaglio` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL)")
        // 4 columns, the narrowest shape; nome has no UNIQUE constraint, so two lines can share a
        // name.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `linee_galvanica` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `nome` TEXT NOT NULL, `note` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL)")
        // 5 columns: the linee_galvanica shape plus tipoVerniciatura.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `linee_verniciatura` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `nome` TEXT NOT NULL, `tipoVerniciatura` TEXT NOT NULL, `note` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL)")
        // Same 4-column shape as linee_galvanica but a separate table, so rows and id sequences of
        // the two never mix.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `linee_pvd` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `nome` TEXT NOT NULL, `note` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL)")
        // 8 columns; referente, telefono and indirizzo are all TEXT NOT NULL, so an absent value
        // must be written as some string rather than NULL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `linee_siti` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `nome` TEXT NOT NULL, `tipo` TEXT NOT NULL, `indirizzo` TEXT NOT NULL, `referente` TEXT NOT NULL, `telefono` TEXT NOT NULL, `note` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL)")
        // 10 columns; manutenzioneId is an unconstrained INTEGER and sitoNome is a name stored as
        // TEXT, not an id into linee_siti.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `pezzi_sito` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL, `sitoNome` TEXT NOT NULL, `pezzo` TEXT NOT NULL, `quantita` TEXT NOT NULL, `unita` TEXT NOT NULL, `intervento` TEXT NOT NULL, `manutenzioneId` INTEGER NOT NULL, `note` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL)")
        // 6 columns. filePath is only text, so deleting a row leaves whatever file it names
        // untouched, and deleting the file leaves the row; createdAt and updatedAt are INTEGER.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `foto_reparto` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `nome` TEXT NOT NULL, `note` TEXT NOT NULL, `filePath` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL)")
        // 8 columns; impiantoId is an unconstrained INTEGER, while lineaGalvanica and lineaPvd are
        // TEXT.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `schemi_cartelle` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `nome` TEXT NOT NULL, `note` TEXT NOT NULL, `impiantoId` INTEGER NOT NULL, `lineaGalvanica` TEXT NOT NULL, `lineaPvd` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL)")
        // 7 columns. cartellaId has no REFERENCES clause, so deleting a schemi_cartelle row leaves
        // its schemi_file rows in place unless they are deleted separately.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `schemi_file` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cartellaId` INTEGER NOT NULL, `nome` TEXT NOT NULL, `mimeType` TEXT NOT NULL, `filePath` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL)")
        // Room's bookkeeping table, created next to the entity tables; it is absent from
        // dropAllTables, the tracker list and clearAllTables, so dropping or clearing data keeps
        // the stored hash.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on one fixed id keeps exactly one row and overwrites it on every run;
        // the hash written here must equal the identity hash passed to the RoomOpenDelegate
        // constructor, or the next open of this file will not match.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7136e0872b301c9c2ab425a3ca4c4974')")
      }

      // Drops the same 34 tables, in the order createAllTables makes them; IF EXISTS lets it run
      // on a file where some are already gone. No table declares foreign keys, so the order raises
      // no constraint errors, and room_master_table is left alone. Every row is lost, so this
      // belongs only on paths where losing data is accepted, such as a destructive fallback
      // enabled on the builder.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `vasche`")
        connection.execSQL("DROP TABLE IF EXISTS `ricette`")
        connection.execSQL("DROP TABLE IF EXISTS `consegne_oro`")
        connection.execSQL("DROP TABLE IF EXISTS `grammature`")
        connection.execSQL("DROP TABLE IF EXISTS `aggiunte`")
        connection.execSQL("DROP TABLE IF EXISTS `manutenzioni`")
        connection.execSQL("DROP TABLE IF EXISTS `appuntamenti`")
        connection.execSQL("DROP TABLE IF EXISTS `note_reparto`")
        connection.execSQL("DROP TABLE IF EXISTS `clienti`")
        connection.execSQL("DROP TABLE IF EXISTS `processi_pvd`")
        connection.execSQL("DROP TABLE IF EXISTS `volumi`")
        connection.execSQL("DROP TABLE IF EXISTS `controlli_qualita`")
        connection.execSQL("DROP TABLE IF EXISTS `utenti`")
        connection.execSQL("DROP TABLE IF EXISTS `impianti`")
        connection.execSQL("DROP TABLE IF EXISTS `collaudi_impianto`")
        connection.execSQL("DROP TABLE IF EXISTS `macchine`")
        connection.execSQL("DROP TABLE IF EXISTS `materiali`")
        connection.execSQL("DROP TABLE IF EXISTS `parametri_vasca`")
        connection.execSQL("DROP TABLE IF EXISTS `controlli_vasca`")
        connection.execSQL("DROP TABLE IF EXISTS `analisi_vasca`")
        connection.execSQL("DROP TABLE IF EXISTS `cicli_pvd`")
        connection.execSQL("DROP TABLE IF EXISTS `prove_pvd`")
        connection.execSQL("DROP TABLE IF EXISTS `colori_finiture`")
        connection.execSQL("DROP TABLE IF EXISTS `movimenti_magazzino`")
        connection.execSQL("DROP TABLE IF EXISTS `config_app`")
        connection.execSQL("DROP TABLE IF EXISTS `registro_attivita`")
        connection.execSQL("DROP TABLE IF EXISTS `linee_galvanica`")
        connection.execSQL("DROP TABLE IF EXISTS `linee_verniciatura`")
        connection.execSQL("DROP TABLE IF EXISTS `linee_pvd`")
        connection.execSQL("DROP TABLE IF EXISTS `linee_siti`")
        connection.execSQL("DROP TABLE IF EXISTS `pezzi_sito`")
        connection.execSQL("DROP TABLE IF EXISTS `foto_reparto`")
        connection.execSQL("DROP TABLE IF EXISTS `schemi_cartelle`")
        connection.execSQL("DROP TABLE IF EXISTS `schemi_file`")
      }

      // Left empty: a new file needs nothing after createAllTables, with no seed rows or extra
      // statements.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Sets up the invalidation tracker on this connection each time the file opens; without it,
      // observers of the tables named in createInvalidationTracker would not be told about
      // changes.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      // Removes Room's FTS sync triggers before any migration runs; no table here is declared as
      // FTS, and the shadow-table map in createInvalidationTracker is empty.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      // Empty: no step has to run after migrations before Room validates the result.
      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Checks the 34 tables in the same order as createAllTables: for each it builds the expected
      // TableInfo, reads the live one and compares them. The first mismatch returns an invalid
      // result at once, so later tables go unchecked and the message names only that table. Room
      // treats an invalid result as an error while opening, so the database is not used against a
      // schema that differs from these maps.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        // Keyed by column name; put with a name already present replaces the entry, so the map
        // holds one entry per distinct name.
        val _columnsVasche: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // TableInfo.Column takes name, type, NOT NULL flag, primary-key position, default value
        // and the source of the info. id has position 1 as the single primary-key column and every
        // other column has 0; the null default matches DDL that declares no DEFAULT, and true
        // mirrors NOT NULL, so changing any of these without the CREATE text fails validation.
        _columnsVasche.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVasche.put("codice", TableInfo.Column("codice", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVasche.put("nome", TableInfo.Column("nome", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVasche.put("temperatura", TableInfo.Column("temperatura", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVasche.put("ph", TableInfo.Column("ph", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVasche.put("livello", TableInfo.Column("livello", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVasche.put("stato", TableInfo.Column("stato", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVasche.put("note", TableInfo.Column("note", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVasche.put("tipoBagno", TableInfo.Column("tipoBagno", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVasche.put("posizione", TableInfo.Column("posizione", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVasche.put("capacita", TableInfo.Column("capacita", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVasche.put("impianto", TableInfo.Column("impianto", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVasche.put("documentiNote", TableInfo.Column("documentiNote", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVasche.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Empty because the CREATE statements declare no REFERENCES; a foreign key added to the
        // DDL has to be listed here too.
        val _foreignKeysVasche: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Empty because no CREATE INDEX is issued for any table.
        val _indicesVasche: MutableSet<TableInfo.Index> = mutableSetOf()
        // The name must match the one used in createAllTables, since the comparison covers the
        // table name as well as columns, foreign keys and indices.
        val _infoVasche: TableInfo = TableInfo("vasche", _columnsVasche, _foreignKeysVasche, _indicesVasche)
        // Reads what the file actually holds on this connection; a table that does not exist reads
        // back with no columns, so the comparison fails.
        val _existingVasche: TableInfo = TableInfo.read(connection, "vasche")
        if (!_infoVasche.equals(_existingVasche)) {
          // trimMargin strips each line up to its |, drops the blank first line and turns the
          // closing | line into an empty line, so the message reads "vasche(...Vasca).\n
          // Expected:\n" + expected + "\n Found:\n" + found; a live vasche without documentiNote
          // would show 14 columns after Expected and 13 after Found.
          return RoomOpenDelegate.ValidationResult(false, """
              |vasche(com.quavanex.app.data.Vasca).
              | Expected:
              |""".trimMargin() + _infoVasche + """
              |
              | Found:
              |""".trimMargin() + _existingVasche)
        }
        // Mirrors the ricette DDL with 5 entries; column maps compare by content, so the order of
        // the put calls does not affect the result.
        val _columnsRicette: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsRicette.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRicette.put("nome", TableInfo.Column("nome", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRicette.put("descrizione", TableInfo.Column("descrizione", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRicette.put("note", TableInfo.Column("note", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRicette.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysRicette: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesRicette: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoRicette: TableInfo = TableInfo("ricette", _columnsRicette, _foreignKeysRicette, _indicesRicette)
        val _existingRicette: TableInfo = TableInfo.read(connection, "ricette")
        if (!_infoRicette.equals(_existingRicette)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |ricette(com.quavanex.app.data.Ricetta).
              | Expected:
              |""".trimMargin() + _infoRicette + """
              |
              | Found:
              |""".trimMargin() + _existingRicette)
        }
        // 23 entries matching consegne_oro; all but id and updatedAt are TEXT NOT NULL, so a live
        // column declared with another type or nullable fails the check.
        val _columnsConsegneOro: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsConsegneOro.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConsegneOro.put("data", TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConsegneOro.put("cliente", TableInfo.Column("cliente", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConsegneOro.put("lotto", TableInfo.Column("lotto", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConsegneOro.put("grammi", TableInfo.Column("grammi", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConsegneOro.put("carati", TableInfo.Column("carati", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConsegneOro.put("stato", TableInfo.Column("stato", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConsegneOro.put("note", TableInfo.Column("note", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConsegneOro.put("firma", TableInfo.Column("firma", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConsegneOro.put("ora", TableInfo.Column("ora", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConsegneOro.put("documento", TableInfo.Column("documento", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConsegneOro.put("riferimento", TableInfo.Column("riferimento", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConsegneOro.put("operatore", TableInfo.Column("operatore", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConsegneOro.put("tipoMateriale", TableInfo.Column("tipoMateriale", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConsegneOro.put("pesoLordo", TableInfo.Column("pesoLordo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConsegneOro.put("tara", TableInfo.Column("tara", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConsegneOro.put("pesoNetto", TableInfo.Column("pesoNetto", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConsegneOro.put("pesoRecuperato", TableInfo.Column("pesoRecuperato", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConsegneOro.put("pesoConsumato", TableInfo.Column("pesoConsumato", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConsegneOro.put("verifica", TableInfo.Column("verifica", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConsegneOro.put("documentiNote", TableInfo.Column("documentiNote", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConsegneOro.put("tracciabilita", TableInfo.Column("tracciabilita", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConsegneOro.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysConsegneOro: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesConsegneOro: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoConsegneOro: TableInfo = TableInfo("consegne_oro", _columnsConsegneOro, _foreignKeysConsegneOro, _indicesConsegneOro)
        val _existingConsegneOro: TableInfo = TableInfo.read(connection, "consegne_oro")
        if (!_infoConsegneOro.equals(_existingConsegneOro)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |consegne_oro(com.quavanex.app.data.ConsegnaOro).
              | Expected:
              |""".trimMargin() + _infoConsegneOro + """
              |
              | Found:
              |""".trimMargin() + _existingConsegneOro)
        }
        // 7 entries for grammature, with grammi and micron expected as TEXT; a migration that
        // turned them into REAL or INTEGER would fail here.
        val _columnsGrammature: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsGrammature.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGrammature.put("data", TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGrammature.put("riferimento", TableInfo.Column("riferimento", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGrammature.put("grammi", TableInfo.Column("grammi", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGrammature.put("micron", TableInfo.Column("micron", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGrammature.put("note", TableInfo.Column("note", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGrammature.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysGrammature: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesGrammature: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoGrammature: TableInfo = TableInfo("grammature", _columnsGrammature, _foreignKeysGrammature, _indicesGrammature)
        val _existingGrammature: TableInfo = TableInfo.read(connection, "grammature")
        if (!_infoGrammature.equals(_existingGrammature)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |grammature(com.quavanex.app.data.Grammatura).
              | Expected:
              |""".trimMargin() + _infoGrammature + """
              |
              | Found:
              |""".trimMargin() + _existingGrammature)
        }
        // 11 entries for aggiunte; vascaId is expected as INTEGER NOT NULL at primary-key position
        // 0, so it is an ordinary column, not part of the key.
        val _columnsAggiunte: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAggiunte.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAggiunte.put("data", TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAggiunte.put("vascaId", TableInfo.Column("vascaId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAggiunte.put("vascaEtichetta", TableInfo.Column("vascaEtichetta", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAggiunte.put("prodotto", TableInfo.Column("prodotto", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAggiunte.put("quantita", TableInfo.Column("quantita", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAggiunte.put("unita", TableInfo.Column("unita", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAggiunte.put("note", TableInfo.Column("note", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAggiunte.put("motivo", TableInfo.Column("motivo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAggiunte.put("operatore", TableInfo.Column("operatore", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAggiunte.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAggiunte: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAggiunte: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAggiunte: TableInfo = TableInfo("aggiunte", _columnsAggiunte, _foreignKeysAggiunte, _indicesAggiunte)
        val _existingAggiunte: TableInfo = TableInfo.read(connection, "aggiunte")
        if (!_infoAggiunte.equals(_existingAggiunte)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |aggiunte(com.quavanex.app.data.AggiuntaProdotto).
              | Expected:
              |""".trimMargin() + _infoAggiunte + """
              |
              | Found:
              |""".trimMargin() + _existingAggiunte)
        }
        // 18 entries for manutenzioni, including clienteId and impiantoId as INTEGER; the failure
        // message names AggiuntaProdotto's neighbour entity Manutenzione for this table.
        val _columnsManutenzioni: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsManutenzioni.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsManutenzioni.put("data", TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsManutenzioni.put("impianto", TableInfo.Column("impianto", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsManutenzioni.put("intervento", TableInfo.Column("intervento", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsManutenzioni.put("stato", TableInfo.Column("stato", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsManutenzioni.put("prossima", TableInfo.Column("prossima", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsManutenzioni.put("note", TableInfo.Column("note", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsManutenzioni.put("tipo", TableInfo.Column("tipo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsManutenzioni.put("lineaPvd", TableInfo.Column("lineaPvd", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsManutenzioni.put("lineaGalvanica", TableInfo.Column("lineaGalvanica", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsManutenzioni.put("numeroVasca", TableInfo.Column("numeroVasca", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsManutenzioni.put("tipoVasca", TableInfo.Column("tipoVasca", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsManutenzioni.put("lineaVerniciatura", TableInfo.Column("lineaVerniciatura", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsManutenzioni.put("lineaSito", TableInfo.Column("lineaSito", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsManutenzioni.put("clienteId", TableInfo.Column("clienteId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsManutenzioni.put("impiantoId", TableInfo.Column("impiantoId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsManutenzioni.put("alertMinuti", TableInfo.Column("alertMinuti", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsManutenzioni.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysManutenzioni: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesManutenzioni: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoManutenzioni: TableInfo = TableInfo("manutenzioni", _columnsManutenzioni, _foreignKeysManutenzioni, _indicesManutenzioni)
        val _existingManutenzioni: TableInfo = TableInfo.read(connection, "manutenzioni")
        if (!_infoManutenzioni.equals(_existingManutenzioni)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |manutenzioni(com.quavanex.app.data.Manutenzione).
              | Expected:
              |""".trimMargin() + _infoManutenzioni + """
              |
              | Found:
              |""".trimMargin() + _existingManutenzioni)
        }
        // 10 entries for appuntamenti, matching its DDL column for column.
        val _columnsAppuntamenti: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAppuntamenti.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppuntamenti.put("data", TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppuntamenti.put("ora", TableInfo.Column("ora", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppuntamenti.put("titolo", TableInfo.Column("titolo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppuntamenti.put("riferimento", TableInfo.Column("riferimento", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppuntamenti.put("note", TableInfo.Column("note", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppuntamenti.put("alertMinuti", TableInfo.Column("alertMinuti", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppuntamenti.put("tipo", TableInfo.Column("tipo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppuntamenti.put("stato", TableInfo.Column("stato", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppuntamenti.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAppuntamenti: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAppuntamenti: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAppuntamenti: TableInfo = TableInfo("appuntamenti", _columnsAppuntamenti, _foreignKeysAppuntamenti, _indicesAppuntamenti)
        val _existingAppuntamenti: TableInfo = TableInfo.read(connection, "appuntamenti")
        if (!_infoAppuntamenti.equals(_existingAppuntamenti)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |appuntamenti(com.quavanex.app.data.Appuntamento).
              | Expected:
              |""".trimMargin() + _infoAppuntamenti + """
              |
              | Found:
              |""".trimMargin() + _existingAppuntamenti)
        }
        // 11 entries for note_reparto; the message names the entity Nota, not a class named after
        // the table.
        val _columnsNoteReparto: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsNoteReparto.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNoteReparto.put("data", TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNoteReparto.put("ora", TableInfo.Column("ora", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNoteReparto.put("dove", TableInfo.Column("dove", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNoteReparto.put("titolo", TableInfo.Column("titolo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNoteReparto.put("testo", TableInfo.Column("testo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNoteReparto.put("clienteId", TableInfo.Column("clienteId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNoteReparto.put("impiantoId", TableInfo.Column("impiantoId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNoteReparto.put("lineaGalvanica", TableInfo.Column("lineaGalvanica", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNoteReparto.put("lineaPvd", TableInfo.Column("lineaPvd", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNoteReparto.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysNoteReparto: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesNoteReparto: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoNoteReparto: TableInfo = TableInfo("note_reparto", _columnsNoteReparto, _foreignKeysNoteReparto, _indicesNoteReparto)
        val _existingNoteReparto: TableInfo = TableInfo.read(connection, "note_reparto")
        if (!_infoNoteReparto.equals(_existingNoteReparto)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |note_reparto(com.quavanex.app.data.Nota).
              | Expected:
              |""".trimMargin() + _infoNoteReparto + """
              |
              | Found:
              |""".trimMargin() + _existingNoteReparto)
        }
        // 12 entries for clienti; impiantiIds and manutenzioniIds are expected as TEXT, so
        // changing them to INTEGER here alone would break validation.
        val _columnsClienti: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsClienti.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsClienti.put("nome", TableInfo.Column("nome", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsClienti.put("telefono", TableInfo.Column("telefono", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsClienti.put("email", TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsClienti.put("indirizzo", TableInfo.Column("indirizzo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsClienti.put("note", TableInfo.Column("note", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsClienti.put("lineeGalvanica", TableInfo.Column("lineeGalvanica", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsClienti.put("lineePvd", TableInfo.Column("lineePvd", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsClienti.put("lineeSiti", TableInfo.Column("lineeSiti", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsClienti.put("impiantiIds", TableInfo.Column("impiantiIds", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsClienti.put("manutenzioniIds", TableInfo.Column("manutenzioniIds", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsClienti.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysClienti: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesClienti: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoClienti: TableInfo = TableInfo("clienti", _columnsClienti, _foreignKeysClienti, _indicesClienti)
        val _existingClienti: TableInfo = TableInfo.read(connection, "clienti")
        if (!_infoClienti.equals(_existingClienti)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |clienti(com.quavanex.app.data.Cliente).
              | Expected:
              |""".trimMargin() + _infoClienti + """
              |
              | Found:
              |""".trimMargin() + _existingClienti)
        }
        // 41 entries for processi_pvd, the longest map; derivataDaId is the only expected INTEGER
        // column besides id and updatedAt, and a column missing from either side of this list
        // fails the whole open.
        val _columnsProcessiPvd: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsProcessiPvd.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProcessiPvd.put("data", TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProcessiPvd.put("ciclo", TableInfo.Column("ciclo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProcessiPvd.put("parametri", TableInfo.Column("parametri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProcessiPvd.put("ricetta", TableInfo.Column("ricetta", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProcessiPvd.put("controllo", TableInfo.Column("controllo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProcessiPvd.put("stato", TableInfo.Column("stato", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProcessiPvd.put("gas", TableInfo.Column("gas", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProcessiPvd.put("temperatura", TableInfo.Column("temperatura", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProcessiPvd.put("tempo", TableInfo.Column("tempo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProcessiPvd.put("pressione", TableInfo.Column("pressione", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProcessiPvd.put("spessore", TableInfo.Column("spessore", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProcessiPvd.put("note", TableInfo.Column("note", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProcessiPvd.put("numero", TableInfo.Column("numero", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProcessiPvd.put("target", TableInfo.Column("target", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProcessiPvd.put("colore", TableInfo.Column("colore", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProcessiPvd.put("griglia", TableInfo.Column("griglia", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProcessiPvd.put("nome", TableInfo.Column("nome", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProcessiPvd.put("famiglia", TableInfo.Column("famiglia", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProcessiPvd.put("macchina", TableInfo.Column("macchina", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProcessiPvd.put("revisione", TableInfo.Column("revisione", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProcessiPvd.put("responsabile", TableInfo.Column("responsabile", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProcessiPvd.put("statoRicetta", TableInfo.Column("statoRicetta", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProcessiPvd.put("materiali", TableInfo.Column("materiali", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProcessiPvd.put("stratiJson", TableInfo.Column("stratiJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProcessiPvd.put("fasiParametri", TableInfo.Column("fasiParametri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProcessiPvd.put("valoriMacchina", TableInfo.Column("valoriMacchina", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProcessiPvd.put("spessoreObiettivo", TableInfo.Column("spessoreObiettivo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProcessiPvd.put("spessoreMisurato", TableInfo.Column("spessoreMisurato", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProcessiPvd.put("adesione", TableInfo.Column("adesione", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProcessiPvd.put("conformita", TableInfo.Column("conformita", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProcessiPvd.put("lotto", TableInfo.Column("lotto", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProcessiPvd.put("fotoNote", TableInfo.Column("fotoNote", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProcessiPvd.put("revisioneAutore", TableInfo.Column("revisioneAutore", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProcessiPvd.put("revisioneData", TableInfo.Column("revisioneData", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProcessiPvd.put("revisioneMotivo", TableInfo.Column("revisioneMotivo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProcessiPvd.put("approvazione", TableInfo.Column("approvazione", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProcessiPvd.put("linea", TableInfo.Column("linea", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProcessiPvd.put("derivataDa", TableInfo.Column("derivataDa", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProcessiPvd.put("derivataDaId", TableInfo.Column("derivataDaId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProcessiPvd.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysProcessiPvd: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesProcessiPvd: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoProcessiPvd: TableInfo = TableInfo("processi_pvd", _columnsProcessiPvd, _foreignKeysProcessiPvd, _indicesProcessiPvd)
        val _existingProcessiPvd: TableInfo = TableInfo.read(connection, "processi_pvd")
        if (!_infoProcessiPvd.equals(_existingProcessiPvd)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |processi_pvd(com.quavanex.app.data.ProcessoPvd).
              | Expected:
              |""".trimMargin() + _infoProcessiPvd + """
              |
              | Found:
              |""".trimMargin() + _existingProcessiPvd)
        }
        // 7 entries for volumi; the message names the entity VolumeVasca.
        val _columnsVolumi: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsVolumi.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVolumi.put("data", TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVolumi.put("vascaId", TableInfo.Column("vascaId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVolumi.put("vascaEtichetta", TableInfo.Column("vascaEtichetta", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVolumi.put("litri", TableInfo.Column("litri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVolumi.put("note", TableInfo.Column("note", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVolumi.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysVolumi: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesVolumi: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoVolumi: TableInfo = TableInfo("volumi", _columnsVolumi, _foreignKeysVolumi, _indicesVolumi)
        val _existingVolumi: TableInfo = TableInfo.read(connection, "volumi")
        if (!_infoVolumi.equals(_existingVolumi)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |volumi(com.quavanex.app.data.VolumeVasca).
              | Expected:
              |""".trimMargin() + _infoVolumi + """
              |
              | Found:
              |""".trimMargin() + _existingVolumi)
        }
        // 13 entries for controlli_qualita; the message names ControlloQualita.
        val _columnsControlliQualita: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsControlliQualita.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsControlliQualita.put("data", TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsControlliQualita.put("riferimento", TableInfo.Column("riferimento", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsControlliQualita.put("controllo", TableInfo.Column("controllo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsControlliQualita.put("esito", TableInfo.Column("esito", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsControlliQualita.put("dettaglio", TableInfo.Column("dettaglio", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsControlliQualita.put("note", TableInfo.Column("note", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsControlliQualita.put("tipoRegistro", TableInfo.Column("tipoRegistro", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsControlliQualita.put("lotto", TableInfo.Column("lotto", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsControlliQualita.put("campione", TableInfo.Column("campione", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsControlliQualita.put("certificato", TableInfo.Column("certificato", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsControlliQualita.put("tracciabilita", TableInfo.Column("tracciabilita", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsControlliQualita.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysControlliQualita: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesControlliQualita: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoControlliQualita: TableInfo = TableInfo("controlli_qualita", _columnsControlliQualita, _foreignKeysControlliQualita, _indicesControlliQualita)
        val _existingControlliQualita: TableInfo = TableInfo.read(connection, "controlli_qualita")
        if (!_infoControlliQualita.equals(_existingControlliQualita)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |controlli_qualita(com.quavanex.app.data.ControlloQualita).
              | Expected:
              |""".trimMargin() + _infoControlliQualita + """
              |
              | Found:
              |""".trimMargin() + _existingControlliQualita)
        }
        // 7 entries for utenti; attivo is expected as TEXT NOT NULL, like the DDL.
        val _columnsUtenti: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsUtenti.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUtenti.put("nome", TableInfo.Column("nome", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUtenti.put("ruolo", TableInfo.Column("ruolo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUtenti.put("telefono", TableInfo.Column("telefono", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUtenti.put("attivo", TableInfo.Column("attivo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUtenti.put("note", TableInfo.Column("note", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUtenti.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysUtenti: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesUtenti: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoUtenti: TableInfo = TableInfo("utenti", _columnsUtenti, _foreignKeysUtenti, _indicesUtenti)
        val _existingUtenti: TableInfo = TableInfo.read(connection, "utenti")
        if (!_infoUtenti.equals(_existingUtenti)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |utenti(com.quavanex.app.data.Utente).
              | Expected:
              |""".trimMargin() + _infoUtenti + """
              |
              | Found:
              |""".trimMargin() + _existingUtenti)
        }
        // 9 entries for impianti, ending with lineaGalvanica, lineaPvd and updatedAt as in the
        // CREATE text.
        val _columnsImpianti: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsImpianti.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsImpianti.put("codice", TableInfo.Column("codice", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsImpianti.put("nome", TableInfo.Column("nome", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsImpianti.put("tipo", TableInfo.Column("tipo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsImpianti.put("ubicazione", TableInfo.Column("ubicazione", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsImpianti.put("note", TableInfo.Column("note", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsImpianti.put("lineaGalvanica", TableInfo.Column("lineaGalvanica", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsImpianti.put("lineaPvd", TableInfo.Column("lineaPvd", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsImpianti.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysImpianti: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesImpianti: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoImpianti: TableInfo = TableInfo("impianti", _columnsImpianti, _foreignKeysImpianti, _indicesImpianti)
        val _existingImpianti: TableInfo = TableInfo.read(connection, "impianti")
        if (!_infoImpianti.equals(_existingImpianti)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |impianti(com.quavanex.app.data.Impianto).
              | Expected:
              |""".trimMargin() + _infoImpianti + """
              |
              | Found:
              |""".trimMargin() + _existingImpianti)
        }
        // 10 entries for collaudi_impianto; impiantoId is INTEGER, checklistJson TEXT.
        val _columnsCollaudiImpianto: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsCollaudiImpianto.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCollaudiImpianto.put("data", TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCollaudiImpianto.put("impiantoId", TableInfo.Column("impiantoId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCollaudiImpianto.put("impiantoEtichetta", TableInfo.Column("impiantoEtichetta", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCollaudiImpianto.put("tipo", TableInfo.Column("tipo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCollaudiImpianto.put("checklistJson", TableInfo.Column("checklistJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCollaudiImpianto.put("esito", TableInfo.Column("esito", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCollaudiImpianto.put("operatore", TableInfo.Column("operatore", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCollaudiImpianto.put("note", TableInfo.Column("note", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCollaudiImpianto.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCollaudiImpianto: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCollaudiImpianto: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCollaudiImpianto: TableInfo = TableInfo("collaudi_impianto", _columnsCollaudiImpianto, _foreignKeysCollaudiImpianto,
            _indicesCollaudiImpianto)
        val _existingCollaudiImpianto: TableInfo = TableInfo.read(connection, "collaudi_impianto")
        if (!_infoCollaudiImpianto.equals(_existingCollaudiImpianto)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |collaudi_impianto(com.quavanex.app.data.CollaudoImpianto).
              | Expected:
              |""".trimMargin() + _infoCollaudiImpianto + """
              |
              | Found:
              |""".trimMargin() + _existingCollaudiImpianto)
        }
        // 8 entries for macchine.
        val _columnsMacchine: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsMacchine.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMacchine.put("codice", TableInfo.Column("codice", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMacchine.put("nome", TableInfo.Column("nome", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMacchine.put("tipo", TableInfo.Column("tipo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMacchine.put("impianto", TableInfo.Column("impianto", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMacchine.put("stato", TableInfo.Column("stato", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMacchine.put("note", TableInfo.Column("note", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMacchine.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMacchine: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesMacchine: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoMacchine: TableInfo = TableInfo("macchine", _columnsMacchine, _foreignKeysMacchine, _indicesMacchine)
        val _existingMacchine: TableInfo = TableInfo.read(connection, "macchine")
        if (!_infoMacchine.equals(_existingMacchine)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |macchine(com.quavanex.app.data.Macchina).
              | Expected:
              |""".trimMargin() + _infoMacchine + """
              |
              | Found:
              |""".trimMargin() + _existingMacchine)
        }
        // 10 entries for materiali; scortaMinima and giacenzaIniziale are expected as TEXT.
        val _columnsMateriali: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsMateriali.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMateriali.put("codice", TableInfo.Column("codice", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMateriali.put("nome", TableInfo.Column("nome", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMateriali.put("categoria", TableInfo.Column("categoria", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMateriali.put("unita", TableInfo.Column("unita", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMateriali.put("note", TableInfo.Column("note", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMateriali.put("scortaMinima", TableInfo.Column("scortaMinima", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMateriali.put("ubicazione", TableInfo.Column("ubicazione", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMateriali.put("giacenzaIniziale", TableInfo.Column("giacenzaIniziale", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMateriali.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMateriali: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesMateriali: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoMateriali: TableInfo = TableInfo("materiali", _columnsMateriali, _foreignKeysMateriali, _indicesMateriali)
        val _existingMateriali: TableInfo = TableInfo.read(connection, "materiali")
        if (!_infoMateriali.equals(_existingMateriali)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |materiali(com.quavanex.app.data.Materiale).
              | Expected:
              |""".trimMargin() + _infoMateriali + """
              |
              | Found:
              |""".trimMargin() + _existingMateriali)
        }
        // 12 entries for parametri_vasca; limiteMin and limiteMax are expected as TEXT NOT NULL.
        val _columnsParametriVasca: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsParametriVasca.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsParametriVasca.put("vascaId", TableInfo.Column("vascaId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsParametriVasca.put("vascaEtichetta", TableInfo.Column("vascaEtichetta", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsParametriVasca.put("nome", TableInfo.Column("nome", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsParametriVasca.put("valore", TableInfo.Column("valore", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsParametriVasca.put("unita", TableInfo.Column("unita", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsParametriVasca.put("limiteMin", TableInfo.Column("limiteMin", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsParametriVasca.put("limiteMax", TableInfo.Column("limiteMax", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsParametriVasca.put("metodo", TableInfo.Column("metodo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsParametriVasca.put("origine", TableInfo.Column("origine", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsParametriVasca.put("note", TableInfo.Column("note", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsParametriVasca.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysParametriVasca: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesParametriVasca: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoParametriVasca: TableInfo = TableInfo("parametri_vasca", _columnsParametriVasca, _foreignKeysParametriVasca,
            _indicesParametriVasca)
        val _existingParametriVasca: TableInfo = TableInfo.read(connection, "parametri_vasca")
        if (!_infoParametriVasca.equals(_existingParametriVasca)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |parametri_vasca(com.quavanex.app.data.ParametroVasca).
              | Expected:
              |""".trimMargin() + _infoParametriVasca + """
              |
              | Found:
              |""".trimMargin() + _existingParametriVasca)
        }
        // 10 entries for controlli_vasca, with vascaId as the one extra INTEGER column.
        val _columnsControlliVasca: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsControlliVasca.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsControlliVasca.put("vascaId", TableInfo.Column("vascaId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsControlliVasca.put("vascaEtichetta", TableInfo.Column("vascaEtichetta", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsControlliVasca.put("data", TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsControlliVasca.put("operatore", TableInfo.Column("operatore", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsControlliVasca.put("risultati", TableInfo.Column("risultati", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsControlliVasca.put("prossima", TableInfo.Column("prossima", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsControlliVasca.put("esito", TableInfo.Column("esito", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsControlliVasca.put("note", TableInfo.Column("note", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsControlliVasca.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysControlliVasca: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesControlliVasca: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoControlliVasca: TableInfo = TableInfo("controlli_vasca", _columnsControlliVasca, _foreignKeysControlliVasca,
            _indicesControlliVasca)
        val _existingControlliVasca: TableInfo = TableInfo.read(connection, "controlli_vasca")
        if (!_infoControlliVasca.equals(_existingControlliVasca)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |controlli_vasca(com.quavanex.app.data.ControlloVasca).
              | Expected:
              |""".trimMargin() + _infoControlliVasca + """
              |
              | Found:
              |""".trimMargin() + _existingControlliVasca)
        }
        // 8 entries for analisi_vasca.
        val _columnsAnalisiVasca: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAnalisiVasca.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnalisiVasca.put("vascaId", TableInfo.Column("vascaId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnalisiVasca.put("vascaEtichetta", TableInfo.Column("vascaEtichetta", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnalisiVasca.put("data", TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnalisiVasca.put("laboratorio", TableInfo.Column("laboratorio", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnalisiVasca.put("risultati", TableInfo.Column("risultati", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnalisiVasca.put("note", TableInfo.Column("note", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnalisiVasca.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAnalisiVasca: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAnalisiVasca: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAnalisiVasca: TableInfo = TableInfo("analisi_vasca", _columnsAnalisiVasca, _foreignKeysAnalisiVasca, _indicesAnalisiVasca)
        val _existingAnalisiVasca: TableInfo = TableInfo.read(connection, "analisi_vasca")
        if (!_infoAnalisiVasca.equals(_existingAnalisiVasca)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |analisi_vasca(com.quavanex.app.data.AnalisiVasca).
              | Expected:
              |""".trimMargin() + _infoAnalisiVasca + """
              |
              | Found:
              |""".trimMargin() + _existingAnalisiVasca)
        }
        // 14 entries for cicli_pvd; ricettaId is the one extra INTEGER column.
        val _columnsCicliPvd: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsCicliPvd.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCicliPvd.put("data", TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCicliPvd.put("macchina", TableInfo.Column("macchina", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCicliPvd.put("ricettaId", TableInfo.Column("ricettaId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCicliPvd.put("ricettaEtichetta", TableInfo.Column("ricettaEtichetta", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCicliPvd.put("revisioneApplicata", TableInfo.Column("revisioneApplicata", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCicliPvd.put("stato", TableInfo.Column("stato", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCicliPvd.put("esito", TableInfo.Column("esito", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCicliPvd.put("setpoint", TableInfo.Column("setpoint", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCicliPvd.put("valoriMacchina", TableInfo.Column("valoriMacchina", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCicliPvd.put("risultati", TableInfo.Column("risultati", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCicliPvd.put("note", TableInfo.Column("note", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCicliPvd.put("linea", TableInfo.Column("linea", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCicliPvd.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCicliPvd: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCicliPvd: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCicliPvd: TableInfo = TableInfo("cicli_pvd", _columnsCicliPvd, _foreignKeysCicliPvd, _indicesCicliPvd)
        val _existingCicliPvd: TableInfo = TableInfo.read(connection, "cicli_pvd")
        if (!_infoCicliPvd.equals(_existingCicliPvd)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |cicli_pvd(com.quavanex.app.data.CicloPvd).
              | Expected:
              |""".trimMargin() + _infoCicliPvd + """
              |
              | Found:
              |""".trimMargin() + _existingCicliPvd)
        }
        // 10 entries for prove_pvd, all TEXT apart from id and updatedAt.
        val _columnsProvePvd: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsProvePvd.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProvePvd.put("data", TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProvePvd.put("riferimento", TableInfo.Column("riferimento", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProvePvd.put("campione", TableInfo.Column("campione", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProvePvd.put("spessore", TableInfo.Column("spessore", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProvePvd.put("coloreOttenuto", TableInfo.Column("coloreOttenuto", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProvePvd.put("difetti", TableInfo.Column("difetti", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProvePvd.put("approvazione", TableInfo.Column("approvazione", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProvePvd.put("note", TableInfo.Column("note", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProvePvd.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysProvePvd: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesProvePvd: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoProvePvd: TableInfo = TableInfo("prove_pvd", _columnsProvePvd, _foreignKeysProvePvd, _indicesProvePvd)
        val _existingProvePvd: TableInfo = TableInfo.read(connection, "prove_pvd")
        if (!_infoProvePvd.equals(_existingProvePvd)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |prove_pvd(com.quavanex.app.data.ProvaPvd).
              | Expected:
              |""".trimMargin() + _infoProvePvd + """
              |
              | Found:
              |""".trimMargin() + _existingProvePvd)
        }
        // 12 entries for colori_finiture; the table name is colori_finiture while the local names
        // say ColoriFinitura, and only the string passed to TableInfo matters.
        val _columnsColoriFinitura: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsColoriFinitura.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsColoriFinitura.put("codice", TableInfo.Column("codice", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsColoriFinitura.put("nome", TableInfo.Column("nome", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsColoriFinitura.put("finitura", TableInfo.Column("finitura", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsColoriFinitura.put("campione", TableInfo.Column("campione", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsColoriFinitura.put("ricetteAssociate", TableInfo.Column("ricetteAssociate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsColoriFinitura.put("macchina", TableInfo.Column("macchina", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsColoriFinitura.put("versione", TableInfo.Column("versione", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsColoriFinitura.put("approvazione", TableInfo.Column("approvazione", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsColoriFinitura.put("fotoNote", TableInfo.Column("fotoNote", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsColoriFinitura.put("note", TableInfo.Column("note", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsColoriFinitura.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysColoriFinitura: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesColoriFinitura: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoColoriFinitura: TableInfo = TableInfo("colori_finiture", _columnsColoriFinitura, _foreignKeysColoriFinitura, _indicesColoriFinitura)
        val _existingColoriFinitura: TableInfo = TableInfo.read(connection, "colori_finiture")
        if (!_infoColoriFinitura.equals(_existingColoriFinitura)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |colori_finiture(com.quavanex.app.data.ColoreFinitura).
              | Expected:
              |""".trimMargin() + _infoColoriFinitura + """
              |
              | Found:
              |""".trimMargin() + _existingColoriFinitura)
        }
        // 12 entries for movimenti_magazzino, with materialeId as INTEGER.
        val _columnsMovimentiMagazzino: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsMovimentiMagazzino.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMovimentiMagazzino.put("data", TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMovimentiMagazzino.put("tipo", TableInfo.Column("tipo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMovimentiMagazzino.put("materialeId", TableInfo.Column("materialeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMovimentiMagazzino.put("materialeEtichetta", TableInfo.Column("materialeEtichetta", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMovimentiMagazzino.put("quantita", TableInfo.Column("quantita", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMovimentiMagazzino.put("unita", TableInfo.Column("unita", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMovimentiMagazzino.put("lotto", TableInfo.Column("lotto", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMovimentiMagazzino.put("ubicazione", TableInfo.Column("ubicazione", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMovimentiMagazzino.put("riferimento", TableInfo.Column("riferimento", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMovimentiMagazzino.put("note", TableInfo.Column("note", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMovimentiMagazzino.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMovimentiMagazzino: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesMovimentiMagazzino: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoMovimentiMagazzino: TableInfo = TableInfo("movimenti_magazzino", _columnsMovimentiMagazzino, _foreignKeysMovimentiMagazzino,
            _indicesMovimentiMagazzino)
        val _existingMovimentiMagazzino: TableInfo = TableInfo.read(connection, "movimenti_magazzino")
        if (!_infoMovimentiMagazzino.equals(_existingMovimentiMagazzino)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |movimenti_magazzino(com.quavanex.app.data.MovimentoMagazzino).
              | Expected:
              |""".trimMargin() + _infoMovimentiMagazzino + """
              |
              | Found:
              |""".trimMargin() + _existingMovimentiMagazzino)
        }
        // config_app expects only two columns: chiave as TEXT at primary-key position 1 and valore
        // at 0; there is no id or updatedAt entry, matching its DDL.
        val _columnsConfigApp: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsConfigApp.put("chiave", TableInfo.Column("chiave", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigApp.put("valore", TableInfo.Column("valore", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysConfigApp: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesConfigApp: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoConfigApp: TableInfo = TableInfo("config_app", _columnsConfigApp, _foreignKeysConfigApp, _indicesConfigApp)
        val _existingConfigApp: TableInfo = TableInfo.read(connection, "config_app")
        if (!_infoConfigApp.equals(_existingConfigApp)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |config_app(com.quavanex.app.data.ConfigApp).
              | Expected:
              |""".trimMargin() + _infoConfigApp + """
              |
              | Found:
              |""".trimMargin() + _existingConfigApp)
        }
        // 8 entries for registro_attivita, with dataOra as a single TEXT column.
        val _columnsRegistroAttivita: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsRegistroAttivita.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRegistroAttivita.put("dataOra", TableInfo.Column("dataOra", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRegistroAttivita.put("utente", TableInfo.Column("utente", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRegistroAttivita.put("ruolo", TableInfo.Column("ruolo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRegistroAttivita.put("modulo", TableInfo.Column("modulo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRegistroAttivita.put("azione", TableInfo.Column("azione", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRegistroAttivita.put("dettaglio", TableInfo.Column("dettaglio", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRegistroAttivita.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysRegistroAttivita: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesRegistroAttivita: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoRegistroAttivita: TableInfo = TableInfo("registro_attivita", _columnsRegistroAttivita, _foreignKeysRegistroAttivita,
            _indicesRegistroAttivita)
        val _existingRegistroAttivita: TableInfo = TableInfo.read(connection, "registro_attivita")
        if (!_infoRegistroAttivita.equals(_existingRegistroAttivita)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |registro_attivita(com.quavanex.app.data.RegistroAttivita).
              | Expected:
              |""".trimMargin() + _infoRegistroAttivita + """
              |
              | Found:
              |""".trimMargin() + _existingRegistroAttivita)
        }
        // 4 entries for linee_galvanica.
        val _columnsLineeGalvanica: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsLineeGalvanica.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLineeGalvanica.put("nome", TableInfo.Column("nome", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLineeGalvanica.put("note", TableInfo.Column("note", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLineeGalvanica.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysLineeGalvanica: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesLineeGalvanica: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoLineeGalvanica: TableInfo = TableInfo("linee_galvanica", _columnsLineeGalvanica, _foreignKeysLineeGalvanica,
            _indicesLineeGalvanica)
        val _existingLineeGalvanica: TableInfo = TableInfo.read(connection, "linee_galvanica")
        if (!_infoLineeGalvanica.equals(_existingLineeGalvanica)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |linee_galvanica(com.quavanex.app.data.LineaGalvanica).
              | Expected:
              |""".trimMargin() + _infoLineeGalvanica + """
              |
              | Found:
              |""".trimMargin() + _existingLineeGalvanica)
        }
        // 5 entries for linee_verniciatura, adding tipoVerniciatura to the four shared columns.
        val _columnsLineeVerniciatura: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsLineeVerniciatura.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLineeVerniciatura.put("nome", TableInfo.Column("nome", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLineeVerniciatura.put("tipoVerniciatura", TableInfo.Column("tipoVerniciatura", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLineeVerniciatura.put("note", TableInfo.Column("note", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLineeVerniciatura.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysLineeVerniciatura: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesLineeVerniciatura: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoLineeVerniciatura: TableInfo = TableInfo("linee_verniciatura", _columnsLineeVerniciatura, _foreignKeysLineeVerniciatura,
            _indicesLineeVerniciatura)
        val _existingLineeVerniciatura: TableInfo = TableInfo.read(connection, "linee_verniciatura")
        if (!_infoLineeVerniciatura.equals(_existingLineeVerniciatura)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |linee_verniciatura(com.quavanex.app.data.LineaVerniciatura).
              | Expected:
              |""".trimMargin() + _infoLineeVerniciatura + """
              |
              | Found:
              |""".trimMargin() + _existingLineeVerniciatura)
        }
        // 4 entries for linee_pvd, the same shape as linee_galvanica but checked against its own
        // table name.
        val _columnsLineePvd: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsLineePvd.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLineePvd.put("nome", TableInfo.Column("nome", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLineePvd.put("note", TableInfo.Column("note", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLineePvd.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysLineePvd: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesLineePvd: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoLineePvd: TableInfo = TableInfo("linee_pvd", _columnsLineePvd, _foreignKeysLineePvd, _indicesLineePvd)
        val _existingLineePvd: TableInfo = TableInfo.read(connection, "linee_pvd")
        if (!_infoLineePvd.equals(_existingLineePvd)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |linee_pvd(com.quavanex.app.data.LineaPvd).
              | Expected:
              |""".trimMargin() + _infoLineePvd + """
              |
              | Found:
              |""".trimMargin() + _existingLineePvd)
        }
        // 8 entries for linee_siti.
        val _columnsLineeSiti: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsLineeSiti.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLineeSiti.put("nome", TableInfo.Column("nome", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLineeSiti.put("tipo", TableInfo.Column("tipo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLineeSiti.put("indirizzo", TableInfo.Column("indirizzo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLineeSiti.put("referente", TableInfo.Column("referente", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLineeSiti.put("telefono", TableInfo.Column("telefono", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLineeSiti.put("note", TableInfo.Column("note", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLineeSiti.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysLineeSiti: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesLineeSiti: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoLineeSiti: TableInfo = TableInfo("linee_siti", _columnsLineeSiti, _foreignKeysLineeSiti, _indicesLineeSiti)
        val _existingLineeSiti: TableInfo = TableInfo.read(connection, "linee_siti")
        if (!_infoLineeSiti.equals(_existingLineeSiti)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |linee_siti(com.quavanex.app.data.LineaSito).
              | Expected:
              |""".trimMargin() + _infoLineeSiti + """
              |
              | Found:
              |""".trimMargin() + _existingLineeSiti)
        }
        // 10 entries for pezzi_sito, with manutenzioneId as INTEGER.
        val _columnsPezziSito: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPezziSito.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPezziSito.put("data", TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPezziSito.put("sitoNome", TableInfo.Column("sitoNome", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPezziSito.put("pezzo", TableInfo.Column("pezzo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPezziSito.put("quantita", TableInfo.Column("quantita", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPezziSito.put("unita", TableInfo.Column("unita", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPezziSito.put("intervento", TableInfo.Column("intervento", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPezziSito.put("manutenzioneId", TableInfo.Column("manutenzioneId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPezziSito.put("note", TableInfo.Column("note", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPezziSito.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPezziSito: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPezziSito: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPezziSito: TableInfo = TableInfo("pezzi_sito", _columnsPezziSito, _foreignKeysPezziSito, _indicesPezziSito)
        val _existingPezziSito: TableInfo = TableInfo.read(connection, "pezzi_sito")
        if (!_infoPezziSito.equals(_existingPezziSito)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |pezzi_sito(com.quavanex.app.data.PezzoSito).
              | Expected:
              |""".trimMargin() + _infoPezziSito + """
              |
              | Found:
              |""".trimMargin() + _existingPezziSito)
        }
        // 6 entries for foto_reparto; createdAt and updatedAt are both INTEGER NOT NULL.
        val _columnsFotoReparto: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsFotoReparto.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFotoReparto.put("nome", TableInfo.Column("nome", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFotoReparto.put("note", TableInfo.Column("note", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFotoReparto.put("filePath", TableInfo.Column("filePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFotoReparto.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFotoReparto.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysFotoReparto: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesFotoReparto: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoFotoReparto: TableInfo = TableInfo("foto_reparto", _columnsFotoReparto, _foreignKeysFotoReparto, _indicesFotoReparto)
        val _existingFotoReparto: TableInfo = TableInfo.read(connection, "foto_reparto")
        if (!_infoFotoReparto.equals(_existingFotoReparto)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |foto_reparto(com.quavanex.app.data.FotoReparto).
              | Expected:
              |""".trimMargin() + _infoFotoReparto + """
              |
              | Found:
              |""".trimMargin() + _existingFotoReparto)
        }
        // 8 entries for schemi_cartelle, with impiantoId, createdAt and updatedAt as INTEGER.
        val _columnsSchemiCartelle: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSchemiCartelle.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSchemiCartelle.put("nome", TableInfo.Column("nome", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSchemiCartelle.put("note", TableInfo.Column("note", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSchemiCartelle.put("impiantoId", TableInfo.Column("impiantoId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSchemiCartelle.put("lineaGalvanica", TableInfo.Column("lineaGalvanica", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSchemiCartelle.put("lineaPvd", TableInfo.Column("lineaPvd", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSchemiCartelle.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSchemiCartelle.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSchemiCartelle: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSchemiCartelle: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSchemiCartelle: TableInfo = TableInfo("schemi_cartelle", _columnsSchemiCartelle, _foreignKeysSchemiCartelle,
            _indicesSchemiCartelle)
        val _existingSchemiCartelle: TableInfo = TableInfo.read(connection, "schemi_cartelle")
        if (!_infoSchemiCartelle.equals(_existingSchemiCartelle)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |schemi_cartelle(com.quavanex.app.data.SchemaCartella).
              | Expected:
              |""".trimMargin() + _infoSchemiCartelle + """
              |
              | Found:
              |""".trimMargin() + _existingSchemiCartelle)
        }
        // 7 entries for schemi_file, the last table checked; cartellaId is INTEGER.
        val _columnsSchemiFile: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSchemiFile.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSchemiFile.put("cartellaId", TableInfo.Column("cartellaId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSchemiFile.put("nome", TableInfo.Column("nome", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSchemiFile.put("mimeType", TableInfo.Column("mimeType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSchemiFile.put("filePath", TableInfo.Column("filePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSchemiFile.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSchemiFile.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSchemiFile: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSchemiFile: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSchemiFile: TableInfo = TableInfo("schemi_file", _columnsSchemiFile, _foreignKeysSchemiFile, _indicesSchemiFile)
        val _existingSchemiFile: TableInfo = TableInfo.read(connection, "schemi_file")
        if (!_infoSchemiFile.equals(_existingSchemiFile)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |schemi_file(com.quavanex.app.data.SchemaFile).
              | Expected:
              |""".trimMargin() + _infoSchemiFile + """
              |
              | Found:
              |""".trimMargin() + _existingSchemiFile)
        }
        // Reached only when all 34 comparisons passed; a valid result carries no message.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * The tracker watches the 34 tables named here and reports which of them changed so observers
   * can re-run their queries; a table missing from this list would still work, but changes to it
   * would reach no observer.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Would map FTS tables to their shadow tables; empty because no FTS table exists.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    // Would map view names to the tables they read; empty because the schema defines no views.
    val _viewTables: MutableMap<String, MutableSet<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "vasche", "ricette", "consegne_oro", "grammature", "aggiunte", "manutenzioni", "appuntamenti", "note_reparto", "clienti", "processi_pvd", "volumi", "controlli_qualita", "utenti", "impianti", "collaudi_impianto", "macchine", "materiali", "parametri_vasca", "controlli_vasca", "analisi_vasca", "cicli_pvd", "prove_pvd", "colori_finiture", "movimenti_magazzino", "config_app", "registro_attivita", "linee_galvanica", "linee_verniciatura", "linee_pvd", "linee_siti", "pezzi_sito", "foto_reparto", "schemi_cartelle", "schemi_file")
  }

  /**
   * Deletes every row from the 34 tables but keeps their definitions and room_master_table; false
   * tells performClear there are no foreign keys to handle, which matches the empty foreign-key
   * sets. sqlite_sequence is not cleared, so if the last vasche id was 40, the first insert after
   * a clear gets 41.
   */
  public override fun clearAllTables() {
    super.performClear(false, "vasche", "ricette", "consegne_oro", "grammature", "aggiunte", "manutenzioni", "appuntamenti", "note_reparto", "clienti", "processi_pvd", "volumi", "controlli_qualita", "utenti", "impianti", "collaudi_impianto", "macchine", "materiali", "parametri_vasca", "controlli_vasca", "analisi_vasca", "cicli_pvd", "prove_pvd", "colori_finiture", "movimenti_magazzino", "config_app", "registro_attivita", "linee_galvanica", "linee_verniciatura", "linee_pvd", "linee_siti", "pezzi_sito", "foto_reparto", "schemi_cartelle", "schemi_file")
  }

  /**
   * Keys each DAO interface to the converter classes reported by getRequiredConverters on its
   * _Impl companion; Room checks this map against the converters given to the builder. The calls
   * go to the companions, not the lazy fields, so building the map creates no DAO instance.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    // Each of the 34 keys is a different interface, so no put overwrites another and the map ends
    // with 34 entries.
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(VascaDao::class, VascaDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(RicettaDao::class, RicettaDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ConsegnaOroDao::class, ConsegnaOroDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(GrammaturaDao::class, GrammaturaDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(AggiuntaDao::class, AggiuntaDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ManutenzioneDao::class, ManutenzioneDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(AppuntamentoDao::class, AppuntamentoDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(NotaDao::class, NotaDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ClienteDao::class, ClienteDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ProcessoPvdDao::class, ProcessoPvdDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(VolumeDao::class, VolumeDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(QualitaDao::class, QualitaDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(UtenteDao::class, UtenteDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ImpiantoDao::class, ImpiantoDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CollaudoImpiantoDao::class, CollaudoImpiantoDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(MacchinaDao::class, MacchinaDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(MaterialeDao::class, MaterialeDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ParametroVascaDao::class, ParametroVascaDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ControlloVascaDao::class, ControlloVascaDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(AnalisiVascaDao::class, AnalisiVascaDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CicloPvdDao::class, CicloPvdDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ProvaPvdDao::class, ProvaPvdDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ColoreFinituraDao::class, ColoreFinituraDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(MovimentoMagazzinoDao::class, MovimentoMagazzinoDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ConfigAppDao::class, ConfigAppDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(RegistroAttivitaDao::class, RegistroAttivitaDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(LineaGalvanicaDao::class, LineaGalvanicaDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(LineaVerniciaturaDao::class, LineaVerniciaturaDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(LineaPvdDao::class, LineaPvdDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(LineaSitoDao::class, LineaSitoDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PezzoSitoDao::class, PezzoSitoDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(FotoRepartoDao::class, FotoRepartoDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SchemaCartellaDao::class, SchemaCartellaDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SchemaFileDao::class, SchemaFileDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Empty set: no AutoMigrationSpec classes are required, so the builder does not need to be given
   * any.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Ignores autoMigrationSpecs and always returns an empty list, so moving from an older schema
   * version gets no automatic migration from this class; any Migration has to be added to the
   * builder.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Reading value builds VascaDao_Impl on the first call and returns the cached object after that.
   */
  public override fun vascaDao(): VascaDao = _vascaDao.value

  /**
   * Returns the single RicettaDao_Impl, building it if needed.
   */
  public override fun ricettaDao(): RicettaDao = _ricettaDao.value

  /**
   * The accessor name comes from QuavaNexDatabase and differs from the field name, but both refer
   * to the same ConsegnaOroDao instance.
   */
  public override fun consegnaDao(): ConsegnaOroDao = _consegnaOroDao.value

  /**
   * First call constructs the DAO; later calls return the same object.
   */
  public override fun grammaturaDao(): GrammaturaDao = _grammaturaDao.value

  /**
   * Returns the cached AggiuntaDao_Impl.
   */
  public override fun aggiuntaDao(): AggiuntaDao = _aggiuntaDao.value

  /**
   * Lazily built ManutenzioneDao, shared by all callers.
   */
  public override fun manutenzioneDao(): ManutenzioneDao = _manutenzioneDao.value

  /**
   * Same object on every call once built.
   */
  public override fun appuntamentoDao(): AppuntamentoDao = _appuntamentoDao.value

  /**
   * Returns the shared NotaDao_Impl.
   */
  public override fun notaDao(): NotaDao = _notaDao.value

  /**
   * Builds ClienteDao_Impl on first access only.
   */
  public override fun clienteDao(): ClienteDao = _clienteDao.value

  /**
   * Returns the one ProcessoPvdDao instance.
   */
  public override fun processoPvdDao(): ProcessoPvdDao = _processoPvdDao.value

  /**
   * Cached VolumeDao_Impl.
   */
  public override fun volumeDao(): VolumeDao = _volumeDao.value

  /**
   * Returns QualitaDao, created on the first call.
   */
  public override fun qualitaDao(): QualitaDao = _qualitaDao.value

  /**
   * Shared UtenteDao_Impl.
   */
  public override fun utenteDao(): UtenteDao = _utenteDao.value

  /**
   * Builds or returns the cached ImpiantoDao.
   */
  public override fun impiantoDao(): ImpiantoDao = _impiantoDao.value

  /**
   * Returns the lazily built CollaudoImpiantoDao_Impl.
   */
  public override fun collaudoImpiantoDao(): CollaudoImpiantoDao = _collaudoImpiantoDao.value

  /**
   * Same MacchinaDao for every caller.
   */
  public override fun macchinaDao(): MacchinaDao = _macchinaDao.value

  /**
   * Cached MaterialeDao_Impl.
   */
  public override fun materialeDao(): MaterialeDao = _materialeDao.value

  /**
   * Returns the single ParametroVascaDao instance.
   */
  public override fun parametroVascaDao(): ParametroVascaDao = _parametroVascaDao.value

  /**
   * Built on first call, reused after.
   */
  public override fun controlloVascaDao(): ControlloVascaDao = _controlloVascaDao.value

  /**
   * Returns the shared AnalisiVascaDao_Impl.
   */
  public override fun analisiVascaDao(): AnalisiVascaDao = _analisiVascaDao.value

  /**
   * Lazily created CicloPvdDao.
   */
  public override fun cicloPvdDao(): CicloPvdDao = _cicloPvdDao.value

  /**
   * Cached ProvaPvdDao_Impl.
   */
  public override fun provaPvdDao(): ProvaPvdDao = _provaPvdDao.value

  /**
   * Returns the one ColoreFinituraDao.
   */
  public override fun coloreFinituraDao(): ColoreFinituraDao = _coloreFinituraDao.value

  /**
   * Shared MovimentoMagazzinoDao_Impl.
   */
  public override fun movimentoMagazzinoDao(): MovimentoMagazzinoDao = _movimentoMagazzinoDao.value

  /**
   * Returns ConfigAppDao, built on first use.
   */
  public override fun configAppDao(): ConfigAppDao = _configAppDao.value

  /**
   * Cached RegistroAttivitaDao_Impl.
   */
  public override fun registroAttivitaDao(): RegistroAttivitaDao = _registroAttivitaDao.value

  /**
   * Returns the LineaGalvanicaDao instance, separate from the PVD one.
   */
  public override fun lineaGalvanicaDao(): LineaGalvanicaDao = _lineaGalvanicaDao.value

  /**
   * Shared LineaVerniciaturaDao_Impl.
   */
  public override fun lineaVerniciaturaDao(): LineaVerniciaturaDao = _lineaVerniciaturaDao.value

  /**
   * Returns the cached LineaPvdDao.
   */
  public override fun lineaPvdDao(): LineaPvdDao = _lineaPvdDao.value

  /**
   * Lazily built LineaSitoDao_Impl.
   */
  public override fun lineaSitoDao(): LineaSitoDao = _lineaSitoDao.value

  /**
   * Returns the single PezzoSitoDao.
   */
  public override fun pezzoSitoDao(): PezzoSitoDao = _pezzoSitoDao.value

  /**
   * Cached FotoRepartoDao_Impl.
   */
  public override fun fotoRepartoDao(): FotoRepartoDao = _fotoRepartoDao.value

  /**
   * Returns the shared SchemaCartellaDao.
   */
  public override fun schemaCartellaDao(): SchemaCartellaDao = _schemaCartellaDao.value

  /**
   * Last accessor; like the others it forces the lazy field and never builds a second instance.
   */
  public override fun schemaFileDao(): SchemaFileDao = _schemaFileDao.value
}
