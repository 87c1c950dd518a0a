/*
 * Holds a download outcome; message, run id and tables default to empty, 0L and null, so ok alone
 * builds one.
 */
package com.quavanex.app.backup

import org.json.JSONObject

data class ProlabDownloadResult(
    val ok: Boolean,
    val message: String = "",
    val backupRunId: Long = 0L,
    val tables: JSONObject? = null
)
