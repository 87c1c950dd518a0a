/*
 * Immutable value record for one backup run, holding its numeric run id, device id, app version
 * and three further text fields.
 */
package com.quavanex.app.backup

data class ProlabBackupItem(
    val backupRunId: Long,
    val deviceId: String,
    val etichetta: String,
    val quando: String,
    val appVersion: String,
    val nota: String
)
