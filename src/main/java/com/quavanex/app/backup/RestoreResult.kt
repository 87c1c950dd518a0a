/*
 * Holds a restore outcome as an ok flag plus a message; unlike its siblings, neither field has a
 * default.
 */
package com.quavanex.app.backup

data class RestoreResult(
    val ok: Boolean,
    val message: String
)
