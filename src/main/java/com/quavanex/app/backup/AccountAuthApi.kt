/*
 * Sends a JSON body by HTTP POST and returns the reply as a JSONObject. The body is read from the
 * input or error stream depending on the status and parsed by parseApiJson. Non-2xx replies
 * without an error field get ok=false and a friendly message.
 */
package com.quavanex.app.backup

import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.StandardCharsets
import org.json.JSONObject

object AccountAuthApi {
    fun post(apiUrl: String, body: JSONObject, sessionToken: String = ""): JSONObject {
        val url = URL(apiUrl.trim())
        val conn = url.openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        conn.connectTimeout = 20_000
        conn.readTimeout = 60_000
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8")
        conn.setRequestProperty("Accept", "application/json")
        // The session header is sent only for a non-blank token.
        if (sessionToken.isNotBlank()) {
            conn.setRequestProperty("X-QuavaNex-Session", sessionToken)
        }
        val (code, text) = try {
            conn.outputStream.writer(StandardCharsets.UTF_8).use { it.write(body.toString()) }
            val code = conn.responseCode
            // errorStream can be null, which leaves the text empty.
            val text = (if (code in 200..299) conn.inputStream else conn.errorStream)
                ?.use { it.bufferedReader(StandardCharsets.UTF_8).readText() }
                .orEmpty()
            code to text
        } finally {
            // Disconnect runs even when writing or reading throws; those exceptions still reach
            // the caller.
            conn.disconnect()
        }
        val json = parseApiJson(code, text)
        if (code !in 200..299 && !json.has("error")) {
            return json.put("ok", false).put("error", friendlyHttpError(code, text))
        }
        return json
    }
}
