package com.quavanex.app.ui

import com.quavanex.app.data.Manutenzione

/**
 * Stato dell'editor di una manutenzione: mondo, linea e tipo, più l'elemento
 * eventualmente associato (può essere null).
 */
internal data class ManutHubEditor(
    val mondo: String,
    val linea: String,
    val tipo: String,
    val item: Manutenzione?
)
