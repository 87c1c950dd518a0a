package com.quavanex.app.ui

object Branding {
    const val AppName = "QuavaNex"

    /** Autore software. */
    const val Developer = "Luca Bianchi"
    const val DevelopedBy = "Sviluppato da Luca Bianchi"

    /** Fornitore licenza. */
    const val LicensePortal = "https://www.officinanova.example"
    const val Licensor = "OfficinaNova"
    const val LicenseLabel = "Licenza OfficinaNova"

    const val SupportPhone = ""
    const val SupportEmail = "info@officinanova.example"

    /**
     * Because this is a const val, its text is inlined wherever it is used, so changing it takes
     * effect only after those uses are recompiled.
     */
    const val LicenseText =
        "QuavaNex è software proprietario. L'uso è consentito solo sui dispositivi autorizzati con licenza OfficinaNova. Vietata la copia, redistribuzione o modifica non autorizzata."

    const val Copyright =
        "© Luca Bianchi — Tutti i diritti riservati"
}
