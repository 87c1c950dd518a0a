/*
 * Holds the Room schema migrations that take the app database from version 1 to 34, plus helpers
 * that interpret values stored in that schema. Room picks each Migration by its start and end
 * versions and chains them, so each step assumes the tables left by the steps before it. Most
 * measurable values, such as quantities, stock levels and minutes, are stored as TEXT. The helpers
 * therefore parse text, accepting comma or dot decimals. normalizePvdGriglia and pvdPassiConteggio
 * both keep PVD step counts within the same bounds, and sottoScorta builds on the stock total from
 * giacenzaMateriale.
 */
package com.quavanex.app.data

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import org.json.JSONArray
import org.json.JSONObject

/**
 * Upper bound on the number of steps in a PVD grid, shared by pvdPassiConteggio and
 * normalizePvdGriglia.
 */
const val PVD_PASSI_MAX = 30
/**
 * Lower bound on steps. It is also the count pvdPassiConteggio reports when the text cannot be
 * parsed as a JSON array.
 */
const val PVD_PASSI_MIN = 15

/**
 * Returns the array length clamped to 15..30, or 15 when parsing throws (blank or malformed text).
 * For example, 40 entries report 30 and 3 entries report 15, so the count can differ from what is
 * actually stored until the grid is normalized.
 */
fun pvdPassiConteggio(raw: String): Int =
    runCatching { JSONArray(raw).length() }.getOrDefault(PVD_PASSI_MIN).coerceIn(PVD_PASSI_MIN, PVD_PASSI_MAX)

/** Riporta la griglia PVD (JSON array) a un numero di passi compreso tra 15 e 30. */
fun normalizePvdGriglia(raw: String): String {
    // Blank text comes back unchanged rather than becoming a grid of 15 empty steps.
    if (raw.isBlank()) return raw
    // Text that is not a JSON array is also returned untouched, so the result is not guaranteed to
    // be valid JSON.
    val arr = runCatching { JSONArray(raw) }.getOrNull() ?: return raw
    // Target length worked through: 8 entries become 15, 42 become 30, and 20 stay 20.
    val target = arr.length().coerceIn(PVD_PASSI_MIN, PVD_PASSI_MAX)
    // An in-range grid is returned exactly as given, without reserialising it or checking its
    // entries.
    if (arr.length() == target) return raw
    val out = JSONArray()
    // Shorter grids are padded with empty objects, and longer ones keep only their first 30
    // entries. optJSONObject gives null for entries that are not objects, so those are replaced by
    // empty objects as well.
    for (i in 0 until target) out.put(arr.optJSONObject(i) ?: JSONObject())
    return out.toString()
}

/**
 * Computes current stock by starting from the material's initial stock and replaying its movements
 * in list order.
 */
fun giacenzaMateriale(materiale: Materiale, movimenti: List<MovimentoMagazzino>): Double {
    // Commas become dots before parsing, so '10,5' reads as 10.5. A blank or unparseable value
    // counts as 0.
    val iniziale = materiale.giacenzaIniziale.replace(',', '.').toDoubleOrNull() ?: 0.0
    // Only movements whose materialeId matches are folded, so the whole movement list can be
    // passed in. Example: initial '10,5', then Carico '4', then Scarico '2,5' gives 10.5 + 4 − 2.5
    // = 12.0.
    return movimenti.filter { it.materialeId == materiale.id }.fold(iniziale) { acc, m ->
        val q = m.quantita.replace(',', '.').toDoubleOrNull() ?: 0.0
        // tipo is compared exactly and case-sensitively. Any other value leaves the running total
        // unchanged.
        when (m.tipo) {
            "Carico" -> acc + q
            "Scarico" -> acc - q
            else -> acc
        }
    }
}

/**
 * Tells whether the computed stock of a material is strictly below its minimum.
 */
fun sottoScorta(materiale: Materiale, movimenti: List<MovimentoMagazzino>): Boolean {
    // With no parseable minimum, including the '' that MIGRATION_10_11 gives existing materials, a
    // material is never flagged.
    val minima = materiale.scortaMinima.replace(',', '.').toDoubleOrNull() ?: return false
    // The comparison is strict: stock 5.0 against minimum '5' is not flagged, while 4.9 is.
    return giacenzaMateriale(materiale, movimenti) < minima
}

/**
 * Because Room selects migrations by version numbers, their order of declaration in this file does
 * not matter. This step adds livello to vasche and creates four tables.
 */
internal val MIGRATION_1_2 = object : Migration(1, 2) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Pattern used for many steps: create a _new table with the target columns, copy the rows,
        // drop the old table, then rename. The new NOT NULL columns get their values from the
        // SELECT rather than from a schema DEFAULT.
        db.execSQL("CREATE TABLE IF NOT EXISTS `vasche_new` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `codice` TEXT NOT NULL, `nome` TEXT NOT NULL, `temperatura` TEXT NOT NULL, `ph` TEXT NOT NULL, `livello` TEXT NOT NULL, `stato` TEXT NOT NULL, `note` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL)")
        // Ids are copied explicitly so every tank keeps its id, and livello, which the old table
        // lacked, is filled with ''.
        db.execSQL("INSERT INTO vasche_new (id, codice, nome, temperatura, ph, livello, stato, note, updatedAt) SELECT id, codice, nome, temperatura, ph, '', stato, note, updatedAt FROM vasche")
        db.execSQL("DROP TABLE vasche")
        db.execSQL("ALTER TABLE vasche_new RENAME TO vasche")
        // IF NOT EXISTS lets these statements pass if a table of that name is already present.
        db.execSQL("CREATE TABLE IF NOT EXISTS `clienti` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `nome` TEXT NOT NULL, `telefono` TEXT NOT NULL, `email` TEXT NOT NULL, `indirizzo` TEXT NOT NULL, `note` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `processi_pvd` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL, `ciclo` TEXT NOT NULL, `parametri` TEXT NOT NULL, `ricetta` TEXT NOT NULL, `controllo` TEXT NOT NULL, `stato` TEXT NOT NULL, `note` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `volumi` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL, `vascaId` INTEGER NOT NULL, `vascaEtichetta` TEXT NOT NULL, `litri` TEXT NOT NULL, `note` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `controlli_qualita` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL, `riferimento` TEXT NOT NULL, `controllo` TEXT NOT NULL, `esito` TEXT NOT NULL, `dettaglio` TEXT NOT NULL, `note` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL)")
    }
}

/**
 * Adds gas, temperatura, tempo, pressione and spessore to processi_pvd by rebuilding the table.
 */
internal val MIGRATION_2_3 = object : Migration(2, 3) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `processi_pvd_new` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL, `ciclo` TEXT NOT NULL, `parametri` TEXT NOT NULL, `ricetta` TEXT NOT NULL, `controllo` TEXT NOT NULL, `stato` TEXT NOT NULL, `gas` TEXT NOT NULL, `temperatura` TEXT NOT NULL, `tempo` TEXT NOT NULL, `pressione` TEXT NOT NULL, `spessore` TEXT NOT NULL, `note` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL)")
        // The column list and the SELECT are matched by position. The five '' literals line up
        // with the five new columns, so both lists must be edited together.
        db.execSQL("INSERT INTO processi_pvd_new (id, data, ciclo, parametri, ricetta, controllo, stato, gas, temperatura, tempo, pressione, spessore, note, updatedAt) SELECT id, data, ciclo, parametri, ricetta, controllo, stato, '', '', '', '', '', note, updatedAt FROM processi_pvd")
        db.execSQL("DROP TABLE processi_pvd")
        db.execSQL("ALTER TABLE processi_pvd_new RENAME TO processi_pvd")
    }
}

/**
 * Adds numero, target, colore and griglia to processi_pvd. griglia starts as '', which
 * normalizePvdGriglia returns unchanged and pvdPassiConteggio counts as 15.
 */
internal val MIGRATION_4_5 = object : Migration(4, 5) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `processi_pvd_new` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL, `ciclo` TEXT NOT NULL, `parametri` TEXT NOT NULL, `ricetta` TEXT NOT NULL, `controllo` TEXT NOT NULL, `stato` TEXT NOT NULL, `gas` TEXT NOT NULL, `temperatura` TEXT NOT NULL, `tempo` TEXT NOT NULL, `pressione` TEXT NOT NULL, `spessore` TEXT NOT NULL, `note` TEXT NOT NULL, `numero` TEXT NOT NULL, `target` TEXT NOT NULL, `colore` TEXT NOT NULL, `griglia` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL)")
        db.execSQL("INSERT INTO processi_pvd_new (id, data, ciclo, parametri, ricetta, controllo, stato, gas, temperatura, tempo, pressione, spessore, note, numero, target, colore, griglia, updatedAt) SELECT id, data, ciclo, parametri, ricetta, controllo, stato, gas, temperatura, tempo, pressione, spessore, note, '', '', '', '', updatedAt FROM processi_pvd")
        db.execSQL("DROP TABLE processi_pvd")
        db.execSQL("ALTER TABLE processi_pvd_new RENAME TO processi_pvd")
    }
}

/**
 * Adds firma to consegne_oro, with '' for existing deliveries.
 */
internal val MIGRATION_3_4 = object : Migration(3, 4) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `consegne_oro_new` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL, `cliente` TEXT NOT NULL, `lotto` TEXT NOT NULL, `grammi` TEXT NOT NULL, `carati` TEXT NOT NULL, `stato` TEXT NOT NULL, `note` TEXT NOT NULL, `firma` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL)")
        db.execSQL("INSERT INTO consegne_oro_new (id, data, cliente, lotto, grammi, carati, stato, note, firma, updatedAt) SELECT id, data, cliente, lotto, grammi, carati, stato, note, '', updatedAt FROM consegne_oro")
        db.execSQL("DROP TABLE consegne_oro")
        db.execSQL("ALTER TABLE consegne_oro_new RENAME TO consegne_oro")
    }
}

/**
 * Adds tipoBagno to vasche, again through a rebuild so existing rows keep their ids.
 */
internal val MIGRATION_5_6 = object : Migration(5, 6) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `vasche_new` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `codice` TEXT NOT NULL, `nome` TEXT NOT NULL, `temperatura` TEXT NOT NULL, `ph` TEXT NOT NULL, `livello` TEXT NOT NULL, `stato` TEXT NOT NULL, `note` TEXT NOT NULL, `tipoBagno` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL)")
        db.execSQL("INSERT INTO vasche_new (id, codice, nome, temperatura, ph, livello, stato, note, tipoBagno, updatedAt) SELECT id, codice, nome, temperatura, ph, livello, stato, note, '', updatedAt FROM vasche")
        db.execSQL("DROP TABLE vasche")
        db.execSQL("ALTER TABLE vasche_new RENAME TO vasche")
    }
}

/**
 * Adds posizione, capacita and impianto to vasche, then creates utenti, impianti, macchine and
 * materiali.
 */
internal val MIGRATION_6_7 = object : Migration(6, 7) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `vasche_new` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `codice` TEXT NOT NULL, `nome` TEXT NOT NULL, `temperatura` TEXT NOT NULL, `ph` TEXT NOT NULL, `livello` TEXT NOT NULL, `stato` TEXT NOT NULL, `note` TEXT NOT NULL, `tipoBagno` TEXT NOT NULL, `posizione` TEXT NOT NULL, `capacita` TEXT NOT NULL, `impianto` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL)")
        db.execSQL("INSERT INTO vasche_new (id, codice, nome, temperatura, ph, livello, stato, note, tipoBagno, posizione, capacita, impianto, updatedAt) SELECT id, codice, nome, temperatura, ph, livello, stato, note, tipoBagno, '', '', '', updatedAt FROM vasche")
        db.execSQL("DROP TABLE vasche")
        db.execSQL("ALTER TABLE vasche_new RENAME TO vasche")
        // These tables are only created, never filled. The impianto column in vasche and macchine
        // is free TEXT, not an integer id into impianti.
        db.execSQL("CREATE TABLE IF NOT EXISTS `utenti` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `nome` TEXT NOT NULL, `ruolo` TEXT NOT NULL, `telefono` TEXT NOT NULL, `attivo` TEXT NOT NULL, `note` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `impianti` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `codice` TEXT NOT NULL, `nome` TEXT NOT NULL, `tipo` TEXT NOT NULL, `ubicazione` TEXT NOT NULL, `note` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `macchine` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `codice` TEXT NOT NULL, `nome` TEXT NOT NULL, `tipo` TEXT NOT NULL, `impianto` TEXT NOT NULL, `stato` TEXT NOT NULL, `note` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL)")
        // materiali starts without stock fields; MIGRATION_10_11 later adds scortaMinima,
        // ubicazione and giacenzaIniziale.
        db.execSQL("CREATE TABLE IF NOT EXISTS `materiali` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `codice` TEXT NOT NULL, `nome` TEXT NOT NULL, `categoria` TEXT NOT NULL, `unita` TEXT NOT NULL, `note` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL)")
    }
}

/**
 * Widens consegne_oro with weighing, document and traceability columns and remaps one stato value.
 */
internal val MIGRATION_7_8 = object : Migration(7, 8) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // The raw string is trimmed and flattened to one line. SQL treats newlines as whitespace,
        // so this changes only the formatting.
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS `consegne_oro_new` (
                `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                `data` TEXT NOT NULL,
                `cliente` TEXT NOT NULL,
                `lotto` TEXT NOT NULL,
                `grammi` TEXT NOT NULL,
                `carati` TEXT NOT NULL,
                `stato` TEXT NOT NULL,
                `note` TEXT NOT NULL,
                `firma` TEXT NOT NULL,
                `ora` TEXT NOT NULL,
                `documento` TEXT NOT NULL,
                `riferimento` TEXT NOT NULL,
                `operatore` TEXT NOT NULL,
                `tipoMateriale` TEXT NOT NULL,
                `pesoLordo` TEXT NOT NULL,
                `tara` TEXT NOT NULL,
                `pesoNetto` TEXT NOT NULL,
                `pesoRecuperato` TEXT NOT NULL,
                `pesoConsumato` TEXT NOT NULL,
                `verifica` TEXT NOT NULL,
                `documentiNote` TEXT NOT NULL,
                `tracciabilita` TEXT NOT NULL,
                `updatedAt` INTEGER NOT NULL
            )
            """.trimIndent().replace('\n', ' ')
        )
        // Rows in stato 'Registrata' become 'Da verificare', and other states are kept. pesoNetto
        // is seeded from grammi, and the other new columns get ''. A delivery with grammi '12,3'
        // therefore reads pesoNetto '12,3' after the upgrade.
        db.execSQL(
            """
            INSERT INTO consegne_oro_new (
                id, data, cliente, lotto, grammi, carati, stato, note, firma,
                ora, documento, riferimento, operatore, tipoMateriale,
                pesoLordo, tara, pesoNetto, pesoRecuperato, pesoConsumato,
                verifica, documentiNote, tracciabilita, updatedAt
            )
            SELECT
                id, data, cliente, lotto, grammi, carati,
                CASE WHEN stato = 'Registrata' THEN 'Da verificare' ELSE stato END,
                note, firma,
                '', '', '', '', '',
                '', '', grammi, '', '',
                '', '', '', updatedAt
            FROM consegne_oro
            """.trimIndent().replace('\n', ' ')
        )
        // The drop comes only after the copy, so the rows are already in consegne_oro_new before
        // the original table is removed.
        db.execSQL("DROP TABLE consegne_oro")
        db.execSQL("ALTER TABLE consegne_oro_new RENAME TO consegne_oro")
    }
}

/**
 * Adds documentiNote to vasche, adds motivo and operatore to aggiunte, and creates three tables
 * keyed by vascaId.
 */
internal val MIGRATION_8_9 = object : Migration(8, 9) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // SQLite requires a non-null DEFAULT when ADD COLUMN adds a NOT NULL column, hence DEFAULT
        // '', which also fills every existing row.
        db.execSQL("ALTER TABLE vasche ADD COLUMN documentiNote TEXT NOT NULL DEFAULT ''")
        db.execSQL("CREATE TABLE IF NOT EXISTS `aggiunte_new` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL, `vascaId` INTEGER NOT NULL, `vascaEtichetta` TEXT NOT NULL, `prodotto` TEXT NOT NULL, `quantita` TEXT NOT NULL, `unita` TEXT NOT NULL, `note` TEXT NOT NULL, `motivo` TEXT NOT NULL, `operatore` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL)")
        // aggiunte is rebuilt instead, so its new columns carry no schema default and get '' from
        // the SELECT.
        db.execSQL("INSERT INTO aggiunte_new (id, data, vascaId, vascaEtichetta, prodotto, quantita, unita, note, motivo, operatore, updatedAt) SELECT id, data, vascaId, vascaEtichetta, prodotto, quantita, unita, note, '', '', updatedAt FROM aggiunte")
        db.execSQL("DROP TABLE aggiunte")
        db.execSQL("ALTER TABLE aggiunte_new RENAME TO aggiunte")
        // vascaId sits next to the text label vascaEtichetta. No FOREIGN KEY ties it to vasche, so
        // deleting a tank does not touch these rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `parametri_vasca` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `vascaId` INTEGER NOT NULL, `vascaEtichetta` TEXT NOT NULL, `nome` TEXT NOT NULL, `valore` TEXT NOT NULL, `unita` TEXT NOT NULL, `limiteMin` TEXT NOT NULL, `limiteMax` TEXT NOT NULL, `metodo` TEXT NOT NULL, `origine` TEXT NOT NULL, `note` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `controlli_vasca` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `vascaId` INTEGER NOT NULL, `vascaEtichetta` TEXT NOT NULL, `data` TEXT NOT NULL, `operatore` TEXT NOT NULL, `risultati` TEXT NOT NULL, `prossima` TEXT NOT NULL, `esito` TEXT NOT NULL, `note` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `analisi_vasca` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `vascaId` INTEGER NOT NULL, `vascaEtichetta` TEXT NOT NULL, `data` TEXT NOT NULL, `laboratorio` TEXT NOT NULL, `risultati` TEXT NOT NULL, `note` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL)")
    }
}

/**
 * Adds twenty columns to processi_pvd and creates cicli_pvd and prove_pvd.
 */
internal val MIGRATION_9_10 = object : Migration(9, 10) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS `processi_pvd_new` (
                `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                `data` TEXT NOT NULL, `ciclo` TEXT NOT NULL, `parametri` TEXT NOT NULL, `ricetta` TEXT NOT NULL,
                `controllo` TEXT NOT NULL, `stato` TEXT NOT NULL, `gas` TEXT NOT NULL, `temperatura` TEXT NOT NULL,
                `tempo` TEXT NOT NULL, `pressione` TEXT NOT NULL, `spessore` TEXT NOT NULL, `note` TEXT NOT NULL,
                `numero` TEXT NOT NULL, `target` TEXT NOT NULL, `colore` TEXT NOT NULL, `griglia` TEXT NOT NULL,
                `nome` TEXT NOT NULL, `famiglia` TEXT NOT NULL, `macchina` TEXT NOT NULL, `revisione` TEXT NOT NULL,
                `responsabile` TEXT NOT NULL, `statoRicetta` TEXT NOT NULL, `materiali` TEXT NOT NULL,
                `stratiJson` TEXT NOT NULL, `fasiParametri` TEXT NOT NULL, `valoriMacchina` TEXT NOT NULL,
                `spessoreObiettivo` TEXT NOT NULL, `spessoreMisurato` TEXT NOT NULL, `adesione` TEXT NOT NULL,
                `conformita` TEXT NOT NULL, `lotto` TEXT NOT NULL, `fotoNote` TEXT NOT NULL,
                `revisioneAutore` TEXT NOT NULL, `revisioneData` TEXT NOT NULL, `revisioneMotivo` TEXT NOT NULL,
                `approvazione` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL
            )
            """.trimIndent().replace('\n', ' ')
        )
        // Existing rows get revisione '1', and statoRicetta 'Approvata' when stato is 'Chiuso' or
        // 'Bozza' otherwise. The old spessore is copied into spessoreMisurato, while
        // spessoreObiettivo stays ''. The mapping is positional across about forty columns, so
        // count both lists when editing.
        db.execSQL(
            """
            INSERT INTO processi_pvd_new (
                id, data, ciclo, parametri, ricetta, controllo, stato, gas, temperatura, tempo, pressione, spessore, note,
                numero, target, colore, griglia, nome, famiglia, macchina, revisione, responsabile, statoRicetta,
                materiali, stratiJson, fasiParametri, valoriMacchina, spessoreObiettivo, spessoreMisurato, adesione,
                conformita, lotto, fotoNote, revisioneAutore, revisioneData, revisioneMotivo, approvazione, updatedAt
            )
            SELECT
                id, data, ciclo, parametri, ricetta, controllo, stato, gas, temperatura, tempo, pressione, spessore, note,
                numero, target, colore, griglia, '', '', '', '1', '',
                CASE WHEN stato = 'Chiuso' THEN 'Approvata' ELSE 'Bozza' END,
                '', '', '', '', '', spessore, '', '', '', '', '', '', '', '', updatedAt
            FROM processi_pvd
            """.trimIndent().replace('\n', ' ')
        )
        // The old table is dropped only after all rows are copied, then the new one takes its
        // name.
        db.execSQL("DROP TABLE processi_pvd")
        db.execSQL("ALTER TABLE processi_pvd_new RENAME TO processi_pvd")
        // cicli_pvd refers to a processi_pvd row by the integer ricettaId plus the text fields
        // ricettaEtichetta and revisioneApplicata.
        db.execSQL("CREATE TABLE IF NOT EXISTS `cicli_pvd` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL, `macchina` TEXT NOT NULL, `ricettaId` INTEGER NOT NULL, `ricettaEtichetta` TEXT NOT NULL, `revisioneApplicata` TEXT NOT NULL, `stato` TEXT NOT NULL, `esito` TEXT NOT NULL, `setpoint` TEXT NOT NULL, `valoriMacchina` TEXT NOT NULL, `risultati` TEXT NOT NULL, `note` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `prove_pvd` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL, `riferimento` TEXT NOT NULL, `campione` TEXT NOT NULL, `spessore` TEXT NOT NULL, `coloreOttenuto` TEXT NOT NULL, `difetti` TEXT NOT NULL, `approvazione` TEXT NOT NULL, `note` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL)")
    }
}

/**
 * Adds to materiali the stock fields read by giacenzaMateriale and sottoScorta, rebuilds
 * controlli_qualita, and creates colori_finiture and movimenti_magazzino.
 */
internal val MIGRATION_10_11 = object : Migration(10, 11) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // All three new columns are '' for existing materials, which the helpers read as "no
        // minimum" and an initial stock of 0.
        db.execSQL("ALTER TABLE materiali ADD COLUMN scortaMinima TEXT NOT NULL DEFAULT ''")
        db.execSQL("ALTER TABLE materiali ADD COLUMN ubicazione TEXT NOT NULL DEFAULT ''")
        db.execSQL("ALTER TABLE materiali ADD COLUMN giacenzaIniziale TEXT NOT NULL DEFAULT ''")
        db.execSQL("CREATE TABLE IF NOT EXISTS `controlli_qualita_new` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL, `riferimento` TEXT NOT NULL, `controllo` TEXT NOT NULL, `esito` TEXT NOT NULL, `dettaglio` TEXT NOT NULL, `note` TEXT NOT NULL, `tipoRegistro` TEXT NOT NULL, `lotto` TEXT NOT NULL, `campione` TEXT NOT NULL, `certificato` TEXT NOT NULL, `tracciabilita` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL)")
        // CASE branches are tested in order, so esito 'Non conforme' wins even when controllo is
        // 'Certificato', and such a row becomes 'Non conformità'. lotto is seeded from
        // riferimento.
        db.execSQL("INSERT INTO controlli_qualita_new (id, data, riferimento, controllo, esito, dettaglio, note, tipoRegistro, lotto, campione, certificato, tracciabilita, updatedAt) SELECT id, data, riferimento, controllo, esito, dettaglio, note, CASE WHEN esito = 'Non conforme' THEN 'Non conformità' WHEN controllo = 'Certificato' THEN 'Certificato' ELSE 'Controllo' END, riferimento, '', '', '', updatedAt FROM controlli_qualita")
        db.execSQL("DROP TABLE controlli_qualita")
        db.execSQL("ALTER TABLE controlli_qualita_new RENAME TO controlli_qualita")
        db.execSQL("CREATE TABLE IF NOT EXISTS `colori_finiture` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `codice` TEXT NOT NULL, `nome` TEXT NOT NULL, `finitura` TEXT NOT NULL, `campione` TEXT NOT NULL, `ricetteAssociate` TEXT NOT NULL, `macchina` TEXT NOT NULL, `versione` TEXT NOT NULL, `approvazione` TEXT NOT NULL, `fotoNote` TEXT NOT NULL, `note` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL)")
        // tipo and quantita are TEXT like the other quantities, which is why giacenzaMateriale
        // parses quantita and compares tipo as a string.
        db.execSQL("CREATE TABLE IF NOT EXISTS `movimenti_magazzino` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL, `tipo` TEXT NOT NULL, `materialeId` INTEGER NOT NULL, `materialeEtichetta` TEXT NOT NULL, `quantita` TEXT NOT NULL, `unita` TEXT NOT NULL, `lotto` TEXT NOT NULL, `ubicazione` TEXT NOT NULL, `riferimento` TEXT NOT NULL, `note` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL)")
    }
}

/**
 * Creates the key/value table config_app and the log table registro_attivita.
 */
internal val MIGRATION_11_12 = object : Migration(11, 12) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // chiave is a TEXT primary key without AUTOINCREMENT, so each key holds at most one
        // valore, and a plain insert of an existing key fails on the constraint.
        db.execSQL("CREATE TABLE IF NOT EXISTS `config_app` (`chiave` TEXT NOT NULL, `valore` TEXT NOT NULL, PRIMARY KEY(`chiave`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `registro_attivita` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dataOra` TEXT NOT NULL, `utente` TEXT NOT NULL, `ruolo` TEXT NOT NULL, `modulo` TEXT NOT NULL, `azione` TEXT NOT NULL, `dettaglio` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL)")
    }
}

internal val MIGRATION_12_13 = object : Migration(12, 13) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Existing appointments get alertMinuti '15', stored as text.
        db.execSQL("ALTER TABLE `appuntamenti` ADD COLUMN `alertMinuti` TEXT NOT NULL DEFAULT '15'")
    }
}

internal val MIGRATION_13_14 = object : Migration(13, 14) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Existing cycles are assigned to line 'PVD 1', one of the names MIGRATION_20_21 later
        // seeds into linee_pvd.
        db.execSQL("ALTER TABLE `cicli_pvd` ADD COLUMN `linea` TEXT NOT NULL DEFAULT 'PVD 1'")
        // Existing manutenzioni rows become tipo 'Ordinaria' with an empty lineaPvd.
        db.execSQL("ALTER TABLE `manutenzioni` ADD COLUMN `tipo` TEXT NOT NULL DEFAULT 'Ordinaria'")
        db.execSQL("ALTER TABLE `manutenzioni` ADD COLUMN `lineaPvd` TEXT NOT NULL DEFAULT ''")
    }
}

internal val MIGRATION_14_15 = object : Migration(14, 15) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Existing processi_pvd rows also default to line 'PVD 1', matching cicli_pvd.
        db.execSQL("ALTER TABLE `processi_pvd` ADD COLUMN `linea` TEXT NOT NULL DEFAULT 'PVD 1'")
    }
}

internal val MIGRATION_15_16 = object : Migration(15, 16) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // linee_galvanica is created empty, unlike linee_pvd, which MIGRATION_20_21 seeds.
        db.execSQL("CREATE TABLE IF NOT EXISTS `linee_galvanica` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `nome` TEXT NOT NULL, `note` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL)")
        db.execSQL("ALTER TABLE `manutenzioni` ADD COLUMN `lineaGalvanica` TEXT NOT NULL DEFAULT ''")
        db.execSQL("ALTER TABLE `manutenzioni` ADD COLUMN `numeroVasca` TEXT NOT NULL DEFAULT ''")
        db.execSQL("ALTER TABLE `manutenzioni` ADD COLUMN `tipoVasca` TEXT NOT NULL DEFAULT ''")
    }
}

internal val MIGRATION_16_17 = object : Migration(16, 17) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // linee_verniciatura is created empty. manutenzioni gains a matching text column
        // lineaVerniciatura.
        db.execSQL("CREATE TABLE IF NOT EXISTS `linee_verniciatura` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `nome` TEXT NOT NULL, `tipoVerniciatura` TEXT NOT NULL, `note` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL)")
        db.execSQL("ALTER TABLE `manutenzioni` ADD COLUMN `lineaVerniciatura` TEXT NOT NULL DEFAULT ''")
    }
}

internal val MIGRATION_17_18 = object : Migration(17, 18) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Existing appointments get tipo 'appuntamento', written in lowercase as stored here.
        db.execSQL("ALTER TABLE `appuntamenti` ADD COLUMN `tipo` TEXT NOT NULL DEFAULT 'appuntamento'")
    }
}

internal val MIGRATION_18_19 = object : Migration(18, 19) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Client links to lines are kept as text columns, '' meaning none.
        db.execSQL("ALTER TABLE `clienti` ADD COLUMN `lineeGalvanica` TEXT NOT NULL DEFAULT ''")
        db.execSQL("ALTER TABLE `clienti` ADD COLUMN `lineePvd` TEXT NOT NULL DEFAULT ''")
    }
}

internal val MIGRATION_19_20 = object : Migration(19, 20) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Links from a client to maintenance records are stored as a single text value, empty by
        // default.
        db.execSQL("ALTER TABLE `clienti` ADD COLUMN `manutenzioniIds` TEXT NOT NULL DEFAULT ''")
    }
}

/**
 * Creates linee_pvd and seeds it with the three line names that earlier migrations use as
 * defaults.
 */
internal val MIGRATION_20_21 = object : Migration(20, 21) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `linee_pvd` (" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`nome` TEXT NOT NULL, " +
                "`note` TEXT NOT NULL, " +
                "`updatedAt` INTEGER NOT NULL)"
        )
        // One timestamp is taken for the batch. Adding idx gives each row a distinct updatedAt:
        // now, now+1, now+2, in list order.
        val now = System.currentTimeMillis()
        // WHERE NOT EXISTS skips a name that is already present, so rerunning does not duplicate
        // 'PVD 2'. Arguments bind in placeholder order: the name, the timestamp, then the name
        // again for the check.
        listOf("PVD 1", "PVD 2", "PVD 3").forEachIndexed { idx, nome ->
            db.execSQL(
                "INSERT INTO `linee_pvd` (`nome`, `note`, `updatedAt`) SELECT ?, '', ? " +
                    "WHERE NOT EXISTS (SELECT 1 FROM `linee_pvd` WHERE `nome` = ?)",
                arrayOf(nome, now + idx, nome)
            )
        }
    }
}

/**
 * Creates linee_siti and pezzi_sito and adds site text columns to manutenzioni and clienti.
 */
internal val MIGRATION_21_22 = object : Migration(21, 22) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `linee_siti` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `nome` TEXT NOT NULL, `note` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL)")
        // manutenzioneId is NOT NULL with no default, so every insert into pezzi_sito must supply
        // it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pezzi_sito` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL, `sitoNome` TEXT NOT NULL, `pezzo` TEXT NOT NULL, `quantita` TEXT NOT NULL, `unita` TEXT NOT NULL, `intervento` TEXT NOT NULL, `manutenzioneId` INTEGER NOT NULL, `note` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL)")
        db.execSQL("ALTER TABLE `manutenzioni` ADD COLUMN `lineaSito` TEXT NOT NULL DEFAULT ''")
        db.execSQL("ALTER TABLE `clienti` ADD COLUMN `lineeSiti` TEXT NOT NULL DEFAULT ''")
    }
}

internal val MIGRATION_22_23 = object : Migration(22, 23) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Adds contact columns to linee_siti, all '' for sites that already exist.
        db.execSQL("ALTER TABLE `linee_siti` ADD COLUMN `tipo` TEXT NOT NULL DEFAULT ''")
        db.execSQL("ALTER TABLE `linee_siti` ADD COLUMN `indirizzo` TEXT NOT NULL DEFAULT ''")
        db.execSQL("ALTER TABLE `linee_siti` ADD COLUMN `referente` TEXT NOT NULL DEFAULT ''")
        db.execSQL("ALTER TABLE `linee_siti` ADD COLUMN `telefono` TEXT NOT NULL DEFAULT ''")
    }
}

internal val MIGRATION_23_24 = object : Migration(23, 24) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Existing department notes get '' for both ora and dove.
        db.execSQL("ALTER TABLE `note_reparto` ADD COLUMN `ora` TEXT NOT NULL DEFAULT ''")
        db.execSQL("ALTER TABLE `note_reparto` ADD COLUMN `dove` TEXT NOT NULL DEFAULT ''")
    }
}

/** Raccolta foto del reparto. */
internal val MIGRATION_24_25 = object : Migration(24, 25) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // filePath holds a path string, not the image bytes. createdAt is kept apart from
        // updatedAt, so editing a photo does not change its creation time.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `foto_reparto` (\n" +
            "    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
            "    `nome` TEXT NOT NULL,\n" +
            "    `note` TEXT NOT NULL,\n" +
            "    `filePath` TEXT NOT NULL,\n" +
            "    `createdAt` INTEGER NOT NULL,\n" +
            "    `updatedAt` INTEGER NOT NULL\n" +
            ")"
        )
    }
}

/** Appuntamenti: stato operativo (predefinito Programmata). */
internal val MIGRATION_25_26 = object : Migration(25, 26) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `appuntamenti` ADD COLUMN `stato` TEXT NOT NULL DEFAULT 'Programmata'")
    }
}

/** Legame cliente ↔ impianti. */
internal val MIGRATION_26_27 = object : Migration(26, 27) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Plant ids are kept as text on the client row, with '' meaning no plant linked.
        db.execSQL("ALTER TABLE `clienti` ADD COLUMN `impiantiIds` TEXT NOT NULL DEFAULT ''")
    }
}

/** Collegamento esplicito impianto → linea galvanica / linea PVD. */
internal val MIGRATION_27_28 = object : Migration(27, 28) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Both columns are text and empty for existing plants, so a plant starts with no line
        // link.
        db.execSQL("ALTER TABLE `impianti` ADD COLUMN `lineaGalvanica` TEXT NOT NULL DEFAULT ''")
        db.execSQL("ALTER TABLE `impianti` ADD COLUMN `lineaPvd` TEXT NOT NULL DEFAULT ''")
    }
}

/** Riferimenti espliciti manutenzioni/note ↔ cliente/impianto (senza eliminare i testi). */
internal val MIGRATION_28_29 = object : Migration(28, 29) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // 0 stands for "no link": SQLite AUTOINCREMENT ids start at 1, so 0 never matches a row.
        db.execSQL("ALTER TABLE `manutenzioni` ADD COLUMN `clienteId` INTEGER NOT NULL DEFAULT 0")
        db.execSQL("ALTER TABLE `manutenzioni` ADD COLUMN `impiantoId` INTEGER NOT NULL DEFAULT 0")
        db.execSQL("ALTER TABLE `note_reparto` ADD COLUMN `clienteId` INTEGER NOT NULL DEFAULT 0")
        db.execSQL("ALTER TABLE `note_reparto` ADD COLUMN `impiantoId` INTEGER NOT NULL DEFAULT 0")
        // The existing text columns stay in place alongside these ids, so older rows keep their
        // descriptive values.
        db.execSQL("ALTER TABLE `note_reparto` ADD COLUMN `lineaGalvanica` TEXT NOT NULL DEFAULT ''")
        db.execSQL("ALTER TABLE `note_reparto` ADD COLUMN `lineaPvd` TEXT NOT NULL DEFAULT ''")
    }
}

/** Schemi organizzati in cartelle, con i relativi file. */
internal val MIGRATION_33_34 = object : Migration(33, 34) {
    // Declared before MIGRATION_29_30, but Room orders by version, so this step still runs last,
    // after MIGRATION_32_33.
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `schemi_cartelle` (\n" +
            "    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
            "    `nome` TEXT NOT NULL,\n" +
            "    `note` TEXT NOT NULL,\n" +
            "    `impiantoId` INTEGER NOT NULL,\n" +
            "    `lineaGalvanica` TEXT NOT NULL,\n" +
            "    `lineaPvd` TEXT NOT NULL,\n" +
            "    `createdAt` INTEGER NOT NULL,\n" +
            "    `updatedAt` INTEGER NOT NULL\n" +
            ")"
        )
        // cartellaId is a plain integer with no FOREIGN KEY clause, so keeping files consistent
        // with their folder is left to the code that writes them.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `schemi_file` (\n" +
            "    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
            "    `cartellaId` INTEGER NOT NULL,\n" +
            "    `nome` TEXT NOT NULL,\n" +
            "    `mimeType` TEXT NOT NULL,\n" +
            "    `filePath` TEXT NOT NULL,\n" +
            "    `createdAt` INTEGER NOT NULL,\n" +
            "    `updatedAt` INTEGER NOT NULL\n" +
            ")"
        )
    }
}

/** Collaudi impianto con checklist in JSON. */
internal val MIGRATION_29_30 = object : Migration(29, 30) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // checklistJson keeps the whole checklist as one JSON text value rather than as separate
        // rows.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `collaudi_impianto` (\n" +
            "    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
            "    `data` TEXT NOT NULL,\n" +
            "    `impiantoId` INTEGER NOT NULL,\n" +
            "    `impiantoEtichetta` TEXT NOT NULL,\n" +
            "    `tipo` TEXT NOT NULL,\n" +
            "    `checklistJson` TEXT NOT NULL,\n" +
            "    `esito` TEXT NOT NULL,\n" +
            "    `operatore` TEXT NOT NULL,\n" +
            "    `note` TEXT NOT NULL,\n" +
            "    `updatedAt` INTEGER NOT NULL\n" +
            ")"
        )
    }
}

/** Processi PVD: ricetta di origine (testo). */
internal val MIGRATION_30_31 = object : Migration(30, 31) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Existing processi_pvd rows get derivataDa '', meaning no recorded origin.
        db.execSQL("ALTER TABLE `processi_pvd` ADD COLUMN `derivataDa` TEXT NOT NULL DEFAULT ''")
    }
}

/** Processi PVD: id della ricetta di origine. */
internal val MIGRATION_31_32 = object : Migration(31, 32) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // derivataDaId 0 means "derived from no recipe", following the same 0 convention as
        // MIGRATION_28_29.
        db.execSQL("ALTER TABLE `processi_pvd` ADD COLUMN `derivataDaId` INTEGER NOT NULL DEFAULT 0")
    }
}

/** Manutenzioni: anticipo alert personalizzabile (minuti). */
internal val MIGRATION_32_33 = object : Migration(32, 33) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Existing maintenance entries get alertMinuti '0', unlike the '15' that appointments
        // received in MIGRATION_12_13.
        db.execSQL("ALTER TABLE `manutenzioni` ADD COLUMN `alertMinuti` TEXT NOT NULL DEFAULT '0'")
    }
}
