/*
 * Upload outcome; backupRunId stays 0 unless a successful reply supplied one.
 */
package com.quavanex.app.backup

data class NetsonUploadResult(
    val ok: Boolean,
    val message: String,
    val backupRunId: Long = 0,
)
