/*
 * Fetches a chosen backup from the remote service through NetsonApi.downloadBackup, tagging the
 * request with this device's identity.
 */
package com.quavanex.app.ui

import android.content.Context
import com.quavanex.app.backup.DeviceIdentity
import com.quavanex.app.backup.NetsonApi
import com.quavanex.app.backup.ProlabBackupItem
import com.quavanex.app.backup.ProlabDownloadResult

/**
 * The call reorders the arguments: sessionToken goes second and apiTok fourth, after the backup
 * run id.
 */
internal suspend fun downloadProlabBackup(
    api: String,
    toRestore: ProlabBackupItem,
    apiTok: String,
    context: Context,
    sessionToken: String,
): ProlabDownloadResult = NetsonApi.downloadBackup(
    api, sessionToken, toRestore.backupRunId, apiTok,
    DeviceIdentity.id(context),
)
