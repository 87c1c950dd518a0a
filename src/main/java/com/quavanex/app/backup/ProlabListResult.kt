/*
 * Holds a listing outcome; backups defaults to an empty list and message to an empty string, so ok
 * alone suffices.
 */
package com.quavanex.app.backup

data class ProlabListResult(
    val ok: Boolean,
    val message: String = "",
    val backups: List<ProlabBackupItem> = emptyList()
)
