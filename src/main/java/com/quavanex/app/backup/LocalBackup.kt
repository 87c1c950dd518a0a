/*
 * Copies the app database and its -wal/-shm sidecar files into one local backup file under
 * external files storage, then may push a server copy, and can restore the live database from such
 * a file. run checks the configured WiFi, forces a WAL checkpoint, copies and prunes, records
 * status in repository config, and then decides on the server push. restoreFromFile keeps a safety
 * copy in cacheDir, closes the database instance and overwrites the live files, and puts the
 * safety copy back if a later step throws. Both paths call checkpointDatabase first, so a busy
 * database stops them before any file is copied.
 */
package com.quavanex.app.backup

import android.content.Context
import com.quavanex.app.data.QuavaNexDatabase
import com.quavanex.app.data.QuavaNexRepository
import java.io.File
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Backup LOCALE: copia il DB in externalFilesDir/backups/ e mantiene
 * solo l'ultima copia (quavanex_locale.db).
 *
 * Prima della copia viene eseguito un checkpoint WAL completo e verificato.
 */
object LocalBackup {

    /**
     * pruneOld and listBackups both use this limit; with 1, only one matching file survives in the
     * backups folder.
     */
    const val MAX_KEEP = 1
    const val LOCAL_FILE_NAME = "quavanex_locale.db"

    /**
     * Two-digit day and month, slash-separated, with a 24-hour clock; run's stamps and labelFor
     * both use it.
     */
    private val humanFmt = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm")

    /**
     * @param requireConfiguredWifi true = esegue il backup solo sulla rete WiFi configurata
     * @param pushNetson `true`/`false` = forza/esclude la copia SERVER; `null` = usa la connettività reale
     */
    suspend fun run(
        context: Context,
        repository: QuavaNexRepository,
        requireConfiguredWifi: Boolean,
        appVersion: String = "0",
        pushNetson: Boolean? = null,
    ): BackupResult {
        // This is read even when requireConfiguredWifi is false, but a blank value only causes a
        // failure when the WiFi check is on.
        val configuredSsid = repository.getConfig("backup.wifiSsid")
        if (requireConfiguredWifi) {
            when {
                configuredSsid.isBlank() -> {
                    return BackupResult(
                        false,
                        "Nessuna rete WiFi impostata. Sceglila in Backup.",
                    )
                }
                // On a mismatch the message names the current SSID, or "nessuna" when it is blank.
                !WifiNetworks.matchesConfigured(context, configuredSsid) -> {
                    val cur = WifiNetworks.currentSsid(context).ifBlank { "nessuna" }
                    return BackupResult(
                        false,
                        "Backup solo su WiFi «$configuredSsid». Ora: $cur.",
                    )
                }
            }
        }

        val online = WifiNetworks.hasInternet(context)
        // A null pushNetson falls back to connectivity; online is measured before the copy and
        // still goes into the log line when the push is forced.
        val push = pushNetson ?: online

        // Any exception from the checkpoint, the copies or the config writes becomes a failed
        // result in getOrElse. A missing database returns failure directly and does not set
        // backup.lastError.
        val local = runCatching {
            checkpointDatabase(context)
            val dbFile = context.getDatabasePath("quavanex.db")
            if (!dbFile.exists()) {
                return@runCatching BackupResult(false, "Database quavanex.db non trovato.")
            }

            val backupDir = File(context.getExternalFilesDir(null), "backups").apply { mkdirs() }
            val dest = File(backupDir, LOCAL_FILE_NAME)
            // Overwriting replaces the previous backup in place; the sidecars are copied after it,
            // next to dest under the same suffixes.
            dbFile.copyTo(dest, overwrite = true)
            copySidecar(dbFile, dest, "-wal")
            copySidecar(dbFile, dest, "-shm")

            // Passing dest as preferredKeep keeps the new copy whatever the modification times of
            // older files.
            pruneOld(backupDir, keep = MAX_KEEP, preferredKeep = dest)

            val stamp = LocalDateTime.now().format(humanFmt)
            repository.setConfig("backup.lastOk", stamp)
            repository.setConfig("backup.lastPath", dest.absolutePath)
            repository.setConfig("backup.lastError", "")
            BackupReminder.onBackupSucceeded(repository)
            repository.logAttivita(
                "Backup",
                "Copia LOCALE",
                "OK $stamp · $LOCAL_FILE_NAME · ${if (online) "online" else "offline"}",
            )
            BackupResult(true, "LOCALE salvato ($stamp).", dest.absolutePath)
        }.getOrElse { e ->
            val msg = e.message ?: "Errore backup"
            // Errors while recording the failure are swallowed, so the caller still gets the
            // original message.
            runCatching {
                repository.setConfig("backup.lastError", msg)
                repository.logAttivita("Backup", "Errore", msg)
            }
            BackupResult(false, msg)
        }

        // A server copy is only attempted after the local copy succeeded; every later return keeps
        // the local path.
        if (!local.ok) return local
        if (!push) {
            return local.copy(
                message = "${local.message} Offline: niente copia SERVER (solo tablet).",
                pushedRemote = false,
            )
        }

        LicenseGate.ensureDefaultServerConfig(repository)
        // A blank configured URL falls back to LicenseGate.PROLAB_API_URL; if that is blank too,
        // the backup stays local only.
        val url = repository.getConfig("netson.apiUrl").trim()
            .ifBlank { LicenseGate.PROLAB_API_URL }
        if (url.isBlank()) {
            return local.copy(
                message = "${local.message} Server Prolab3D non configurato (solo LOCALE).",
                pushedRemote = false,
            )
        }

        // pushedRemote follows server.ok, and the server's own message is appended on failure.
        val server = FullBackup.pushToNetson(context, repository, appVersion)
        return if (server.ok) {
            local.copy(message = "${local.message} SERVER Prolab3D OK.", pushedRemote = true)
        } else {
            local.copy(
                message = "${local.message} SERVER fallito: ${server.message}",
                pushedRemote = false,
            )
        }
    }

    /**
     * wal_checkpoint returns one row whose first column is SQLite's busy flag; a nonzero value
     * means the checkpoint could not finish. error() throws IllegalStateException, which the
     * callers' runCatching turns into a failed result.
     */
    private fun checkpointDatabase(context: Context) {
        val db = QuavaNexDatabase.get(context).openHelper.writableDatabase
        db.query("PRAGMA wal_checkpoint(FULL)").use { cursor ->
            if (!cursor.moveToFirst()) {
                error("Checkpoint WAL fallito.")
            }
            val busy = if (cursor.columnCount > 0) cursor.getInt(0) else 0
            if (busy != 0) {
                error("Checkpoint WAL incompleto (DB in uso). Riprova tra poco.")
            }
        }
    }

    /**
     * The sidecar path is the main path plus the suffix, e.g. quavanex.db + "-wal"; a missing
     * source sidecar is skipped.
     */
    private fun copySidecar(source: File, destMain: File, suffix: String) {
        val srcSide = File(source.path + suffix)
        if (srcSide.exists()) {
            srcSide.copyTo(File(destMain.path + suffix), overwrite = true)
        }
    }

    /**
     * Matches LOCAL_FILE_NAME or any quavanex_*.db, newest first, and returns if the folder cannot
     * be listed. Example: keep = 1 with [quavanex_old.db (newer), quavanex_locale.db preferred].
     * The preferred file moves to index 0, so quavanex_old.db and its sidecars are deleted.
     */
    private fun pruneOld(dir: File, keep: Int, preferredKeep: File? = null) {
        val files = dir.listFiles { f ->
            f.isFile && (f.name == LOCAL_FILE_NAME || (f.name.startsWith("quavanex_") && f.name.endsWith(".db")))
        }?.sortedByDescending { it.lastModified() }?.toMutableList() ?: return
        preferredKeep?.let { preferred ->
            if (preferred.exists()) {
                files.removeAll { f -> f.absolutePath == preferred.absolutePath }
                files.add(0, preferred)
            }
        }
        files.drop(keep).forEach { old ->
            old.delete()
            File(old.path + "-wal").delete()
            File(old.path + "-shm").delete()
        }
    }

    /**
     * Same filter as pruneOld but without a preferred file, so take(MAX_KEEP) returns the newest
     * match by mtime, and an empty list when the folder is absent.
     */
    fun listBackups(context: Context): List<File> {
        val dir = File(context.getExternalFilesDir(null), "backups")
        return dir.listFiles { f ->
            f.isFile && (f.name == LOCAL_FILE_NAME || (f.name.startsWith("quavanex_") && f.name.endsWith(".db")))
        }?.sortedByDescending { it.lastModified() }?.take(MAX_KEEP) ?: emptyList()
    }

    fun labelFor(file: File): String {
        // The label uses the file's modification time in the device zone, not the stamp stored in
        // config.
        val dt = LocalDateTime.ofInstant(Instant.ofEpochMilli(file.lastModified()), ZoneId.systemDefault())
        return "LOCALE · ${dt.format(humanFmt)}"
    }

    fun restoreFromFile(context: Context, backupDb: File): BackupResult {
        // Only names accepted by the backup filter can be restored; anything else is rejected
        // before any file is touched.
        if (!backupDb.exists() || (backupDb.name != LOCAL_FILE_NAME && !(backupDb.name.startsWith("quavanex_") && backupDb.name.endsWith(".db")))) {
            return BackupResult(false, "File backup non valido.")
        }
        val staging = File(context.cacheDir, "restore_safety").apply { mkdirs() }
        val safetyCopy = File(staging, "quavanex_prelocal.db")
        // Failures before this flag is set leave the live files as they were, so no rollback is
        // needed.
        var liveTouched = false

        return runCatching {
            checkpointDatabase(context)
            val mainDb = context.getDatabasePath("quavanex.db")
            if (mainDb.exists()) {
                mainDb.copyTo(safetyCopy, overwrite = true)
                val walMain = File(mainDb.path + "-wal")
                val shmMain = File(mainDb.path + "-shm")
                // A safety sidecar that has no live counterpart is deleted so it cannot pair with
                // the new safety copy.
                if (walMain.exists()) walMain.copyTo(File(safetyCopy.path + "-wal"), overwrite = true) else File(safetyCopy.path + "-wal").delete()
                if (shmMain.exists()) shmMain.copyTo(File(safetyCopy.path + "-shm"), overwrite = true) else File(safetyCopy.path + "-shm").delete()
            }

            // This is set before the instance is closed, so any failure from here on triggers the
            // rollback.
            liveTouched = true
            QuavaNexDatabase.closeInstance()
            mainDb.parentFile?.mkdirs()
            // Old live sidecars and the journal are removed before the copy so SQLite cannot
            // replay them against the restored main file.
            File(mainDb.path + "-wal").delete()
            File(mainDb.path + "-shm").delete()
            File(mainDb.path + "-journal").delete()

            backupDb.copyTo(mainDb, overwrite = true)
            val srcWal = File(backupDb.path + "-wal")
            val srcShm = File(backupDb.path + "-shm")
            if (srcWal.exists()) {
                srcWal.copyTo(File(mainDb.path + "-wal"), overwrite = true)
            } else {
                File(mainDb.path + "-wal").delete()
            }
            if (srcShm.exists()) {
                srcShm.copyTo(File(mainDb.path + "-shm"), overwrite = true)
            } else {
                File(mainDb.path + "-shm").delete()
            }

            // Reopening the instance is part of the try; if it throws, the catch branch restores
            // the safety copy.
            QuavaNexDatabase.get(context)

            // The safety copy is discarded only after the restored database has reopened.
            safetyCopy.delete()
            File(safetyCopy.path + "-wal").delete()
            File(safetyCopy.path + "-shm").delete()

            BackupResult(true, "Ripristino LOCALE OK (${labelFor(backupDb)}). Chiudi e riapri QuavaNex.", mainDb.absolutePath)
        }.getOrElse { e ->
            if (liveTouched && safetyCopy.exists()) {
                // The rollback mirrors the restore in reverse: close, copy the safety set back,
                // reopen and clean up. Its own errors are ignored.
                runCatching {
                    QuavaNexDatabase.closeInstance()
                    val mainDb = context.getDatabasePath("quavanex.db")
                    safetyCopy.copyTo(mainDb, overwrite = true)
                    val walBack = File(safetyCopy.path + "-wal")
                    val shmBack = File(safetyCopy.path + "-shm")
                    if (walBack.exists()) walBack.copyTo(File(mainDb.path + "-wal"), overwrite = true) else File(mainDb.path + "-wal").delete()
                    if (shmBack.exists()) shmBack.copyTo(File(mainDb.path + "-shm"), overwrite = true) else File(mainDb.path + "-shm").delete()
                    QuavaNexDatabase.get(context)
                    safetyCopy.delete()
                    File(safetyCopy.path + "-wal").delete()
                    File(safetyCopy.path + "-shm").delete()
                }
            } else {
                // With no safety copy, or with the live database not yet touched, there is nothing
                // to put back, so only a reopen is attempted.
                runCatching { QuavaNexDatabase.get(context) }
            }
            // The returned message is the restore error, even when the rollback succeeded.
            BackupResult(false, e.message ?: "Errore ripristino locale")
        }
    }
}
