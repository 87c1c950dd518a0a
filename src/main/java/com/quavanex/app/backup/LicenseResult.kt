/*
 * Holds one remote check's outcome; the defaults describe an active license.
 */
package com.quavanex.app.backup

data class LicenseResult(val ok: Boolean, val stato: String = "attivo", val message: String = "", val richiedeCodice: Boolean = false)
