/*
 * Talks to one JSON-over-HTTP endpoint, where every call is a POST to the same URL and an "action"
 * field picks the operation. Each public method first returns a failed or neutral result when the
 * URL is blank. It then builds the request object, sends it through post, and maps the reply's
 * "ok" flag and fields into its result type. post makes a non-2xx reply look like an ok=false
 * object, so callers only test "ok". Any exception, including network and parse errors, is caught
 * inside each method and becomes a failed result carrying the exception message.
 */
package com.quavanex.app.backup

import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.StandardCharsets
import org.json.JSONArray
import org.json.JSONObject

object NetsonApi {
    fun checkLicense(
        apiUrl: String,
        token: String,
        deviceId: String,
        etichetta: String,
        modello: String,
        appVersion: String,
        /** Codice di sblocco (vuoto se non richiesto). */
        codiceSblocco: String = "",
    ): LicenseResult {
        // With no URL configured, the license check reports allowed with state "attivo" instead of
        // blocking.
        if (apiUrl.isBlank()) return LicenseResult(true, "attivo", "API Prolab3D non configurata.")
        return try {
            val json =
                JSONObject()
                    .put("action", "license_check")
                    .put("device_id", deviceId)
                    .put("etichetta", etichetta)
                    .put("modello", modello)
                    .put("app_version", appVersion)
                    .put("codice_sblocco", codiceSblocco)
            val resp = post(apiUrl, token, json)
            // A missing "ok" counts as false, so any reply without an explicit true is treated as
            // a refusal with state "bloccato".
            if (!resp.optBoolean("ok", false)) {
                LicenseResult(false, "bloccato", resp.optString("error", "Licenza rifiutata"))
            } else {
                LicenseResult(
                    true,
                    stato = resp.optString("stato", "attivo"),
                    richiedeCodice = resp.optBoolean("richiede_codice", false),
                )
            }
        } catch (e: Throwable) {
            // Exceptions yield state "offline" rather than "bloccato", keeping unreachable-server
            // failures distinct from explicit refusals.
            LicenseResult(false, stato = "offline", message = e.message ?: "Errore rete")
        }
    }

    fun uploadBackup(apiUrl: String, token: String, payload: JSONObject): NetsonUploadResult {
        if (apiUrl.isBlank()) return NetsonUploadResult(false, "URL API Prolab3D non configurato.")
        return try {
            // Mutates the caller's payload in place by adding the action key, then sends that same
            // object as the body.
            payload.put("action", "backup_upload")
            val resp = post(apiUrl, token, payload)
            if (!resp.optBoolean("ok", false)) {
                val msg = resp.optString("error", "Upload fallito")
                val detail = resp.optString("detail", "")
                // Example: error "Upload fallito" with detail "quota" becomes "Upload fallito
                // (quota)"; a blank detail leaves the message unchanged.
                val full = if (detail.isNotBlank()) "$msg ($detail)" else msg
                NetsonUploadResult(false, full)
            } else {
                // optLong returns 0 when backup_run_id is absent, so a success reply without it
                // reports run 0 in both the message and the id.
                NetsonUploadResult(true, "Backup Prolab3D OK (run ${resp.optLong("backup_run_id")})", resp.optLong("backup_run_id"))
            }
        } catch (e: Throwable) {
            NetsonUploadResult(false, e.message ?: "Errore upload Prolab3D")
        }
    }

    /** Login operatore Prolab3D. */
    fun login(apiUrl: String, username: String, password: String): ProlabLoginResult {
        if (apiUrl.isBlank()) return ProlabLoginResult(false, "Configura prima l’URL API in Backup (server Prolab3D).")
        return try {
            val json =
                JSONObject()
                    .put("action", "login")
                    .put("username", username)
                    .put("password", password)
            // Login sends an empty API token, so post adds no token header; the credentials travel
            // only in the JSON body.
            val resp = post(apiUrl, "", json)
            if (!resp.optBoolean("ok", false)) {
                ProlabLoginResult(false, resp.optString("error", "Accesso negato"))
            } else {
                ProlabLoginResult(
                    true,
                    "Accesso Prolab3D OK",
                    sessionToken = resp.optString("session_token"),
                    username = resp.optString("username", username),
                )
            }
        } catch (e: Throwable) {
            ProlabLoginResult(false, e.message ?: "Errore rete")
        }
    }

    fun listBackups(
        apiUrl: String,
        sessionToken: String,
        apiToken: String = "",
        limit: Int = 1,
        deviceId: String = "",
    ): ProlabListResult {
        if (apiUrl.isBlank()) return ProlabListResult(false, "URL API non configurato.")
        // At least one credential is required, and either the session token or the API token alone
        // is enough to attempt the call.
        if (sessionToken.isBlank() && apiToken.isBlank()) return ProlabListResult(false, "Effettua l’accesso Prolab3D.")
        return try {
            val json =
                JSONObject()
                    .put("action", "list_backups")
                    .put("limit", limit)
                    .put("session_token", sessionToken)
                    .put("device_id", deviceId)
            // The session token goes both into the JSON body and, through post, into the session
            // header.
            val resp = post(apiUrl, apiToken, json, sessionToken)
            if (!resp.optBoolean("ok", false)) {
                ProlabListResult(false, resp.optString("error", "Elenco non disponibile"))
            } else {
                // A success reply without a "backups" array gives an empty list, not an error.
                val arr = resp.optJSONArray("backups") ?: JSONArray()
                val list = mutableListOf<ProlabBackupItem>()
                for (i in 0 until arr.length()) {
                    // Entries that are not JSON objects are skipped instead of failing the whole
                    // list.
                    val o = arr.optJSONObject(i) ?: continue
                    list.add(
                        ProlabBackupItem(
                            backupRunId = o.optLong("backup_run_id"),
                            deviceId = o.optString("device_id"),
                            etichetta = o.optString("etichetta"),
                            quando = o.optString("quando"),
                            appVersion = o.optString("app_version"),
                            nota = o.optString("nota"),
                        ),
                    )
                }
                ProlabListResult(true, backups = list)
            }
        } catch (e: Throwable) {
            ProlabListResult(false, e.message ?: "Errore rete")
        }
    }

    fun downloadBackup(
        apiUrl: String,
        sessionToken: String,
        backupRunId: Long,
        apiToken: String = "",
        deviceId: String = "",
    ): ProlabDownloadResult {
        if (apiUrl.isBlank()) return ProlabDownloadResult(false, "URL API non configurato.")
        return try {
            val json =
                JSONObject()
                    .put("action", "backup_download")
                    .put("backup_run_id", backupRunId)
                    .put("session_token", sessionToken)
                    .put("device_id", deviceId)
            val resp = post(apiUrl, apiToken, json, sessionToken)
            if (!resp.optBoolean("ok", false)) {
                ProlabDownloadResult(false, resp.optString("error", "Download fallito"))
            } else {
                val tables = resp.optJSONObject("tables")
                // A success reply without a "tables" object is still reported as a failure,
                // because the result would carry no snapshot data.
                if (tables == null) {
                    ProlabDownloadResult(false, "Snapshot senza tabelle.")
                } else {
                    ProlabDownloadResult(
                        true,
                        "Download OK",
                        backupRunId = resp.optLong("backup_run_id", backupRunId),
                        tables = tables,
                    )
                }
            }
        } catch (e: Throwable) {
            ProlabDownloadResult(false, e.message ?: "Errore rete")
        }
    }

    fun post(
        apiUrl: String,
        apiToken: String,
        body: JSONObject,
        sessionToken: String = "",
    ): JSONObject {
        // The URL is trimmed first. A malformed URL or a non-HTTP scheme throws here, and every
        // caller catches that as a generic failure.
        val conn = URL(apiUrl.trim()).openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        conn.connectTimeout = 20_000
        // Timeouts are in milliseconds: 20 s to connect and 180 s to read.
        conn.readTimeout = 180_000
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8")
        if (apiToken.isNotBlank()) conn.setRequestProperty("X-QuavaNex-Token", apiToken)
        if (sessionToken.isNotBlank()) conn.setRequestProperty("X-QuavaNex-Session", sessionToken)
        val (code, text) =
            try {
                conn.outputStream.use { os ->
                    OutputStreamWriter(os, StandardCharsets.UTF_8).use { w -> w.write(body.toString()) }
                }
                // Reading responseCode sends the request and waits for the status. For non-2xx
                // codes the body comes from errorStream, because inputStream throws for those.
                val code = conn.responseCode
                val text =
                    (if (code in 200..299) conn.inputStream else conn.errorStream)
                        ?.bufferedReader(StandardCharsets.UTF_8)
                        ?.use { it.readText() }
                        .orEmpty()
                code to text
            } finally {
                // disconnect runs in finally, so the connection is released even when writing or
                // reading throws; the exception still propagates to the caller.
                conn.disconnect()
            }
        val parsed = parseApiJson(code, text)
        // A non-2xx reply whose parsed body already has "error" is returned as is, keeping the
        // server's message. Otherwise ok=false and the text from friendlyHttpError are added, as
        // for a 500 whose parsed body lacks "error".
        if (code !in 200..299 && !parsed.has("error")) {
            parsed.put("ok", false).put("error", friendlyHttpError(code, text))
        }
        return parsed
    }
}
