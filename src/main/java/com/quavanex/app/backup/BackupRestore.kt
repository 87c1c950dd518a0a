/*
 * Restores a JSON snapshot of tables into the Room database, replacing every current row while
 * keeping selected local config values. applySnapshot first turns down snapshots with no rows
 * outside config_app. It then checkpoints the WAL, copies the live database files into the cache
 * as a safety copy, clears every table and re-inserts the rows table by table through insert
 * helpers. On any throwable it puts the safety copy back in place with replaceLiveDb and rethrows,
 * and the outer runCatching turns the error into a failed RestoreResult.
 */
package com.quavanex.app.backup

import android.content.Context
import com.quavanex.app.data.ConfigApp
import com.quavanex.app.data.QuavaNexDatabase
import com.quavanex.app.data.QuavaNexRepository
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

/**
 * Ripristina uno snapshot inserendo le tabelle direttamente tramite QuavaNexDatabase.
 * Prima di svuotare il DB ne crea una copia di sicurezza, usata per il rollback in caso di errore.
 */
object BackupRestore {

    /**
     * Config keys whose local values survive a restore: they are read before clearing, skipped
     * when copying config_app from the snapshot, and written back afterwards; the AppLock keys are
     * added to the set.
     */
    private val preserveKeys = setOf(
        "device.id",
        "device.label",
        "netson.apiUrl",
        "netson.apiToken",
        "netson.note",
        "prolab.sessionToken",
        "prolab.username",
        "backup.wifiSsid",
        "backup.autoDaily",
        "backup.ora",
        "license.status",
        "license.lastOkMs",
    ) + AppLock.allConfigKeys()

    /**
     * Failures come back as RestoreResult(false, message) rather than as exceptions, because the
     * whole body runs inside runCatching; exceptions rethrown by the rollback end up there too.
     */
    suspend fun applySnapshot(
        context: Context,
        repository: QuavaNexRepository,
        tables: JSONObject,
        backupRunId: Long,
    ): RestoreResult = runCatching {
        val db = QuavaNexDatabase.get(context)
        // Must be read before clearAllTables, because config_app lives in the same database and is
        // emptied along with every other table.
        val preservedConfig = preserveKeys.associateWith { repository.getConfig(it) }

        // Only tables other than config_app count, and a missing or non-array key counts as empty;
        // a snapshot whose only rows are in config_app returns the cancelled result before
        // anything is touched.
        val hasData = tables.keys().asSequence().any { key ->
            key != "config_app" && getJsonArray(tables, key).length() > 0
        }
        if (!hasData) {
            return@runCatching RestoreResult(
                false,
                "Ripristino #$backupRunId annullato: snapshot senza dati utili. I dati locali non sono stati toccati.",
            )
        }

        // Copia di sicurezza alla pari col DB vivo (WAL incluso).
        val safetyDir = File(context.cacheDir, "restore_safety").apply { mkdirs() }
        // Fixed name, so each restore overwrites the previous safety copy.
        val safetyDb = File(safetyDir, "quavanex_prerestore.db")
        // Runs before the try, so a failed checkpoint or copy aborts with the database still
        // intact and no rollback is attempted.
        snapshotLiveDb(context, safetyDb)

        // Counted from the snapshot JSON, not from inserted rows, so entries that are not objects
        // are included; these counts only feed the log entry and the result message.
        val pvdProcessi = getJsonArray(tables, "processi_pvd").length()
        val pvdLinee = getJsonArray(tables, "linee_pvd").length()

        try {
            db.clearAllTables()

            // The tables are empty at this point; each row is re-inserted with its saved id by the
            // restore helper for its table.
            getJsonArray(tables, "vasche").forEachJsonObject { insertVasca(db, this, it) }
            getJsonArray(tables, "parametri_vasca").forEachJsonObject { insertParametroVasca(db, this, it) }
            // Some tables go through extension functions on the database instead of top-level
            // helpers; both kinds receive this, the BackupRestore object, whose str and long read
            // the fields.
            getJsonArray(tables, "controlli_vasca").forEachJsonObject { db.insertControlloVasca(this, it) }
            getJsonArray(tables, "analisi_vasca").forEachJsonObject { insertAnalisiVasca(db, this, it) }
            getJsonArray(tables, "utenti").forEachJsonObject { insertUtente(db, this, it) }
            getJsonArray(tables, "impianti").forEachJsonObject { insertImpianto(db, this, it) }
            getJsonArray(tables, "collaudi_impianto").forEachJsonObject { insertCollaudoImpianto(db, this, it) }
            getJsonArray(tables, "macchine").forEachJsonObject { insertMacchina(db, this, it) }
            getJsonArray(tables, "materiali").forEachJsonObject { insertMateriale(db, this, it) }
            getJsonArray(tables, "colori_finiture").forEachJsonObject { insertColoreFinitura(db, this, it) }
            getJsonArray(tables, "movimenti_magazzino").forEachJsonObject { insertMovimentoMagazzino(db, this, it) }
            getJsonArray(tables, "ricette").forEachJsonObject { insertRicetta(db, this, it) }
            getJsonArray(tables, "consegne_oro").forEachJsonObject { insertConsegnaOro(db, this, it) }
            getJsonArray(tables, "grammature").forEachJsonObject { insertGrammatura(db, this, it) }
            getJsonArray(tables, "aggiunte").forEachJsonObject { insertAggiuntaProdotto(db, this, it) }
            getJsonArray(tables, "manutenzioni").forEachJsonObject { insertManutenzione(db, this, it) }
            getJsonArray(tables, "linee_galvanica").forEachJsonObject { insertLineaGalvanica(db, this, it) }
            getJsonArray(tables, "linee_pvd").forEachJsonObject { insertLineaPvd(db, this, it) }
            getJsonArray(tables, "linee_verniciatura").forEachJsonObject { insertLineaVerniciatura(db, this, it) }
            getJsonArray(tables, "linee_siti").forEachJsonObject { insertLineaSito(db, this, it) }
            getJsonArray(tables, "pezzi_sito").forEachJsonObject { insertPezzoSito(db, this, it) }
            // From here the helpers get only the database and the row.
            getJsonArray(tables, "appuntamenti").forEachJsonObject { insertAppuntamento(db, it) }
            getJsonArray(tables, "clienti").forEachJsonObject { insertCliente(db, it) }
            getJsonArray(tables, "processi_pvd").forEachJsonObject { insertProcessoPvd(db, it) }
            getJsonArray(tables, "cicli_pvd").forEachJsonObject { insertCicloPvd(db, it) }
            getJsonArray(tables, "prove_pvd").forEachJsonObject { insertProvaPvd(db, it) }
            getJsonArray(tables, "volumi").forEachJsonObject { insertVolumeVasca(db, it) }
            getJsonArray(tables, "controlli_qualita").forEachJsonObject { db.insertControlloQualita(this, it) }
            getJsonArray(tables, "note_reparto").forEachJsonObject { db.insertNota(this, it) }
            getJsonArray(tables, "foto_reparto").forEachJsonObject { db.insertFotoReparto(this, it) }
            getJsonArray(tables, "schemi_cartelle").forEachJsonObject { db.insertSchemaCartella(this, it) }
            getJsonArray(tables, "schemi_file").forEachJsonObject { db.insertSchemaFile(this, it) }
            getJsonArray(tables, "registro_attivita").forEachJsonObject { db.insertRegistroAttivita(this, it) }
            // Le chiavi locali preservate e le password non vengono prese dallo snapshot.
            getJsonArray(tables, "config_app").forEachJsonObject { json ->
                val chiave = getJsonString(json, "chiave")
                // Rows without a key are skipped.
                if (chiave.isBlank()) return@forEachJsonObject
                if (chiave in preserveKeys) return@forEachJsonObject
                // Any key starting with this prefix is dropped, and it is not in preserveKeys, so
                // after a restore no such key is present until it is set again.
                if (chiave.startsWith("netson.password")) return@forEachJsonObject
                // Upsert by key, so if the snapshot repeats a key, the last row wins.
                db.configAppDao().upsert(ConfigApp(chiave, getJsonString(json, "valore")))
            }

            // Values that came back blank are not written, so those keys stay absent; device.id is
            // the exception and is written even when blank.
            preservedConfig.forEach { (k, v) ->
                if (v.isNotBlank() || k == "device.id") repository.setConfig(k, v)
            }
        } catch (e: Throwable) {
            // Rollback: si rimette al suo posto la copia di sicurezza.
            runCatching { replaceLiveDb(context, safetyDb) }.onFailure {
                // If the rollback also fails, the safety files are left in place and this message,
                // which carries their path, becomes the failed result instead of the original
                // error.
                throw IllegalStateException(
                    (e.message ?: "Errore ripristino") + ". Rollback fallito: copia di sicurezza in ${safetyDb.absolutePath}",
                    e,
                )
            }
            // After a successful rollback the safety files are removed and the original error
            // reaches runCatching.
            safetyDb.delete(); File("${safetyDb.path}-wal").delete(); File("${safetyDb.path}-shm").delete()
            throw e
        }

        // Success path: the safety copy is no longer needed.
        safetyDb.delete(); File("${safetyDb.path}-wal").delete(); File("${safetyDb.path}-shm").delete()
        DeviceIdentity.syncToRepository(context, repository)

        repository.logAttivita(
            "Backup",
            "Ripristino",
            "Snapshot Prolab3D #$backupRunId · PVD $pvdProcessi · linee PVD $pvdLinee",
        )
        // Zero PVD processes still counts as a successful restore, but with a warning message.
        if (pvdProcessi == 0) {
            RestoreResult(true, "Ripristino #$backupRunId OK ma senza ricette PVD. L’app si riavvia.")
        } else {
            RestoreResult(true, "Ripristino completato (#$backupRunId): $pvdProcessi ricette PVD. L’app si riavvia.")
        }
    }.getOrElse { e ->
        RestoreResult(false, e.message ?: "Errore ripristino")
    }

    /** Crea un file sorgente coerente (main + WAL) alla pari col DB Room attivo. */
    private fun snapshotLiveDb(context: Context, dest: File) {
        // Copies the main file plus its WAL and SHM companions, after forcing a full checkpoint.
        val liveDb = context.getDatabasePath("quavanex.db")
        val db = QuavaNexDatabase.get(context).openHelper.writableDatabase
        db.query("PRAGMA wal_checkpoint(FULL)").use { cur ->
            if (!cur.moveToFirst()) {
                throw IllegalStateException("Checkpoint WAL fallito prima del ripristino.")
            }
            // The first column of the wal_checkpoint row is the busy flag, so a row such as (1,
            // 10, 5) means readers or writers blocked the checkpoint, and the restore stops.
            if ((if (cur.columnCount > 0) cur.getInt(0) else 0) != 0) {
                throw IllegalStateException("Checkpoint WAL incompleto (DB in uso). Riprova.")
            }
        }
        liveDb.copyTo(dest, overwrite = true)
        val sourceWal = File("${liveDb.path}-wal")
        val sourceShm = File("${liveDb.path}-shm")
        // Stale companions next to the destination are deleted when the source has none, so a
        // leftover WAL from an earlier restore is never paired with a new main file.
        if (sourceWal.exists()) {
            sourceWal.copyTo(File("${dest.path}-wal"), overwrite = true)
        } else {
            File("${dest.path}-wal").delete()
        }
        if (sourceShm.exists()) {
            sourceShm.copyTo(File("${dest.path}-shm"), overwrite = true)
        } else {
            File("${dest.path}-shm").delete()
        }
    }

    /**
     * Usato solo per il rollback: chiude Room, sostituisce il file, riapre.
     */
    private fun replaceLiveDb(context: Context, source: File) {
        // Closes the Room singleton before overwriting, so no open connection is using the files
        // being replaced.
        QuavaNexDatabase.closeInstance()
        val liveDb = context.getDatabasePath("quavanex.db")
        liveDb.parentFile?.mkdirs()
        // The live companions are deleted first so SQLite cannot replay an old WAL or journal onto
        // the restored main file.
        File("${liveDb.path}-wal").delete()
        File("${liveDb.path}-shm").delete()
        File("${liveDb.path}-journal").delete()
        source.copyTo(liveDb, overwrite = true)
        val sourceWal = File("${source.path}-wal")
        val sourceShm = File("${source.path}-shm")
        if (sourceWal.exists()) {
            sourceWal.copyTo(File("${liveDb.path}-wal"), overwrite = true)
        } else {
            File("${liveDb.path}-wal").delete()
        }
        if (sourceShm.exists()) {
            sourceShm.copyTo(File("${liveDb.path}-shm"), overwrite = true)
        } else {
            File("${liveDb.path}-shm").delete()
        }
        // Reopens the singleton so later callers get the restored file.
        QuavaNexDatabase.get(context)
    }

    /**
     * Missing keys and non-array values both give an empty array, so absent tables are skipped.
     */
    private fun getJsonArray(tables: JSONObject, key: String): JSONArray =
        tables.optJSONArray(key) ?: JSONArray()

    /**
     * Entries that are not JSON objects, such as null or numbers, are skipped without error.
     */
    private inline fun JSONArray.forEachJsonObject(block: (JSONObject) -> Unit) {
        for (i in 0 until length()) {
            optJSONObject(i)?.let(block)
        }
    }

    /**
     * A missing key gives an empty string.
     */
    private fun getJsonString(json: JSONObject, key: String): String = json.optString(key, "")

    /** Testo di un campo per gli helper di ripristino (backup/Insert*.kt). */
    fun str(json: JSONObject, key: String): String = getJsonString(json, key)

    /** Numero di un campo per gli helper di ripristino. */
    fun long(json: JSONObject, key: String): Long = getJsonLong(json, key)

    /**
     * Lenient conversion: 42 gives 42, 3.9 gives 3, "17" gives 17, while "abc", true, null or a
     * missing key give 0.
     */
    private fun getJsonLong(json: JSONObject, key: String): Long = when {
        !json.has(key) || json.isNull(key) -> 0L
        else -> when (val value = json.get(key)) {
            is Number -> value.toLong()
            is String -> value.toLongOrNull() ?: 0L
            else -> 0L
        }
    }

}
