package com.quavanex.app.ui

// ── Wizard nuova scheda guidata: Mondo → Linea → Tipo ────────────────────────

internal sealed class ManutCreateWizard {
    data object Mondo : ManutCreateWizard()
    data class Linea(val mondo: String) : ManutCreateWizard()
    /**
     * Last step; carries both earlier choices so none is lost.
     */
    data class Tipo(val mondo: String, val linea: String) : ManutCreateWizard()
}
