/*
 * Helpers that turn raw HTTP replies into JSON results and Italian user messages. Non-JSON or HTML
 * bodies become an ok=false object with a readable error, and HTML is kept out of text shown in
 * the UI.
 */
package com.quavanex.app.backup

import org.json.JSONObject

fun parseApiJson(code: Int, text: String): JSONObject {
    val trimmed = text.trim()
    // Only bodies starting with { or [ are parsed; anything else, such as an HTML page, goes
    // straight to the ok=false object.
    if (!trimmed.startsWith("{") && !trimmed.startsWith("[")) {
        return JSONObject().put("ok", false).put("error", friendlyHttpError(code, text))
    }
    // A body starting with [ or malformed JSON makes the JSONObject constructor throw and lands in
    // the same fallback.
    return runCatching { JSONObject(trimmed) }.getOrElse {
        JSONObject().put("ok", false).put("error", friendlyHttpError(code, text))
    }
}

fun friendlyHttpError(code: Int, body: String): String {
    val html = looksLikeHtml(body)
    // Branches are tried in order, so HTML is split by status range first. For example, HTML with
    // code 503 gives the unavailable message, and a blank 200 body gives the empty-response
    // message.
    return when {
        html && code in 200..299 ->
            "Il server ha risposto con una pagina web invece dell’API. " +
                "Controlla l’URL Contoso in Impostazioni / Backup."
        html && code in 500..599 ->
            "Server Contoso temporaneamente non disponibile (errore $code). Riprova tra poco."
        html && code in 400..499 ->
            "Richiesta rifiutata dal server (HTTP $code). Verifica utente/password o l’URL API."
        html ->
            "Risposta non valida dal server (HTTP $code). Contatta Contoso se continua."
        code in 200..299 && body.isBlank() ->
            "Risposta vuota dal server. Riprova."
        code in 200..299 ->
            "Risposta non riconosciuta dal server. Riprova."
        else ->
            "Errore di rete HTTP $code. Riprova oppure verifica la connessione."
    }
}

fun looksLikeHtml(text: String): Boolean {
    val t = text.trim()
    return t.contains("<!DOCTYPE", ignoreCase = true) ||
        t.contains("<html", ignoreCase = true) ||
        t.contains("<script", ignoreCase = true) ||
        (t.startsWith("HTTP ", ignoreCase = true) && t.contains("<"))
}

fun sanitizeUiMessage(message: String, fallback: String = "Operazione non riuscita. Riprova."): String {
    val t = message.trim()
    // Blank input returns an empty string, not the fallback; other text is capped at 280
    // characters.
    if (t.isBlank()) return ""
    if (looksLikeHtml(t) || t.contains("<meta", ignoreCase = true)) return fallback
    return t.take(280)
}
