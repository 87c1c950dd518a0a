/*
 * Converts stored alert-minute strings to "value|label" editor entries and back; parsing keeps
 * only the text before '|' and turns blank or "none" into an empty string, so encoded values
 * round-trip.
 */
package com.quavanex.app.agenda

val ManutenzioneAlertOptions = listOf(
  "" to "Nessuna notifica",
  "0" to "Alle 08:00 del giorno",
  "15" to "15 minuti prima",
  "30" to "30 minuti prima",
  "60" to "1 ora prima",
  "120" to "2 ore prima",
)

val ManutenzioneAlertEditorOptions = ManutenzioneAlertOptions.map { (value, label) ->
  if (value.isEmpty()) "none|$label" else "$value|$label"
}

fun encodeManutenzioneAlertMinuti(stored: String): String {
  val trimmed = stored.trim()
  val exact = ManutenzioneAlertOptions.firstOrNull { it.first == trimmed }
  // A value not in the option list, such as "45", becomes "45|45 min prima".
  return when {
    trimmed.isEmpty() -> "none|Nessuna notifica"
    exact != null -> "${exact.first}|${exact.second}"
    else -> "$trimmed|$trimmed min prima"
  }
}

fun parseManutenzioneAlertMinuti(raw: String): String =
  raw.substringBefore('|').trim().let { minutes ->
    if (minutes.isEmpty() || minutes.equals("none", ignoreCase = true)) "" else minutes
  }
