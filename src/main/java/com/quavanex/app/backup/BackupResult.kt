/*
 * Holds the outcome of a backup: success flag, message, optional path and remote-push flag.
 */
package com.quavanex.app.backup

data class BackupResult(
    val ok: Boolean,
    val message: String,
    val path: String = "",
    val pushedRemote: Boolean = false
)
