/*
 * Immutable record of whether an update is available, with version, download link, notes and
 * flags.
 */
package com.quavanex.app.backup

/**
 * Only available is required; the other fields default to empty, zero, no forced update and
 * preserved data.
 */
data class AppUpdateInfo(
    val available: Boolean,
    val versionName: String = "",
    val versionCode: Int = 0,
    val downloadUrl: String = "",
    val note: String = "",
    val forceUpdate: Boolean = false,
    val preservesData: Boolean = true,
    val message: String = "",
)
