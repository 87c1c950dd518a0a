package com.quavanex.app.backup

data class LicenseStatus(
    val ui: LicenseUiState,
    val message: String = "",
    /** True se il server richiede un codice di sblocco per questo device. */
    val richiedeCodice: Boolean = false,
    /** Stato grezzo dal server (es. attivo, bloccato, offline). */
    val stato: String = "",
    /** Giorni di grazia rimasti in modalità offline (null se non in grazia). */
    val giorniGraziaRimanenti: Long? = null,
)
