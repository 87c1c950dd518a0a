/*
 * Builds a JSON backup from the repository's exported tables, stamped with the device id, app
 * version and local time, and uploads it to a remote API. pushToNetson reads the endpoint and
 * token from stored config, falling back to LicenseGate constants when they are blank. It then
 * calls buildPayload, which throws if any required table is missing. The upload result is written
 * back to config and the activity log.
 */
package com.quavanex.app.backup

import android.content.Context
import com.quavanex.app.data.QuavaNexRepository
import com.quavanex.app.data.exportAllTablesForBackup
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import org.json.JSONObject

object FullBackup {
    /**
     * buildPayload checks each of these names against the exported JSON, so adding a name here
     * makes every backup fail until the export includes that table.
     */
    val REQUIRED_TABLES = listOf(
        "vasche", "parametri_vasca", "controlli_vasca", "analisi_vasca",
        "utenti", "impianti", "macchine", "materiali", "colori_finiture",
        "movimenti_magazzino", "ricette", "consegne_oro", "grammature", "aggiunte",
        "manutenzioni", "appuntamenti", "clienti", "processi_pvd", "cicli_pvd", "prove_pvd",
        "volumi", "controlli_qualita", "note_reparto", "config_app", "registro_attivita"
    )

    /**
     * Day-first date with a 24-hour clock and no zone, used for both "quando" and
     * backup.lastNetson.
     */
    private val whenFmt = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss")

    suspend fun buildPayload(
        context: Context,
        repository: QuavaNexRepository,
        appVersion: String
    ): JSONObject {
        DeviceIdentity.syncToRepository(context, repository)
        val deviceId = DeviceIdentity.id(context)
        val tables = repository.exportAllTablesForBackup()
        // Every required table must be present, otherwise the backup is rejected
        for (table in REQUIRED_TABLES) {
            if (!tables.has(table)) throw IllegalStateException("Backup incompleto: manca $table")
        }
        return JSONObject()
            .put("device_id", deviceId)
            .put("app_version", appVersion)
            .put("quando", LocalDateTime.now().format(whenFmt))
            .put("tables", tables)
    }

    suspend fun pushToNetson(
        context: Context,
        repository: QuavaNexRepository,
        appVersion: String
    ): NetsonUploadResult {
        LicenseGate.ensureDefaultServerConfig(repository)
        // A blank or whitespace-only config value falls back to the constant, so the check below
        // fires only when the fallback is blank too.
        val apiUrl = repository.getConfig("netson.apiUrl").trim().ifBlank { LicenseGate.PROLAB_API_URL }
        val token = repository.getConfig("netson.apiToken").trim().ifBlank { LicenseGate.PROLAB_API_TOKEN }
        if (apiUrl.isBlank()) {
            return NetsonUploadResult(false, "URL API Corvix non configurato.")
        }
        // An exception for a missing table is not caught here, so it reaches the caller without
        // any config or log entry being written.
        val payload = buildPayload(context, repository, appVersion)
        val result = NetsonApi.uploadBackup(apiUrl, token, payload)
        if (result.ok) {
            // Only a successful upload moves this timestamp, and lastError is cleared so an
            // earlier failure message does not linger.
            repository.setConfig("backup.lastNetson", LocalDateTime.now().format(whenFmt))
            repository.setConfig("backup.lastError", "")
            repository.logAttivita("Backup", "Server Corvix", result.message)
        } else {
            repository.setConfig("backup.lastError", result.message)
            repository.logAttivita("Backup", "Server Corvix errore", result.message)
        }
        return result
    }
}
