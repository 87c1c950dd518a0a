/*
 * Turns an Intent's extras into an AppDeepLink holding a section and an optional record id to
 * highlight.
 */
package com.quavanex.app.ui

import android.content.Intent

/**
 * Returns null if open_section is absent, blank after trimming, or matches nothing known.
 */
fun Intent.toAppDeepLink(): AppDeepLink? {
    val name = getStringExtra("open_section")?.trim().orEmpty()
    if (name.isBlank()) return null
    // Exact enum names are tried first; lowercase and alias spellings such as "Agenda" are mapped
    // next.
    val section = runCatching { Section.valueOf(name) }.getOrNull()
        ?: when (name) {
            "manutenzioni", "Manutenzioni" -> Section.Manutenzioni
            "appuntamenti", "Appuntamenti" -> Section.Appuntamenti
            "Agenda" -> Section.Appuntamenti
            "impianti", "Impianti" -> Section.Impianti
            "clienti", "Clienti" -> Section.Clienti
            "Backup", "backup" -> Section.Backup
            "schemi", "SchemiElettrici", "Schemi" -> Section.SchemiElettrici
            "Note", "Taccuino", "taccuino" -> Section.Note
            else -> null
        }
        ?: return null
    val manutenzioneId = getLongExtra("manutenzione_id", -1L)
    val appuntamentoId = getLongExtra("appuntamento_id", -1L)
    // A positive manutenzione_id wins; ids 0 and 7 give 7, and no positive id gives -1.
    val highlightedId = when {
        manutenzioneId > 0L -> manutenzioneId
        appuntamentoId > 0L -> appuntamentoId
        else -> -1L
    }
    return AppDeepLink(section, highlightedId)
}
