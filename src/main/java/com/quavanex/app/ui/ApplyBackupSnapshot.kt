/*
 * Forwards downloaded backup tables to BackupRestore.applySnapshot, so UI code can apply a
 * downloaded snapshot in one call.
 */
package com.quavanex.app.ui

import android.content.Context
import com.quavanex.app.backup.BackupRestore
import com.quavanex.app.backup.ProlabDownloadResult
import com.quavanex.app.backup.RestoreResult
import com.quavanex.app.data.QuavaNexRepository
import org.json.JSONObject

/**
 * Only backupRunId is read from downloaded; its other fields are not used here.
 */
internal suspend fun applyBackupSnapshot(
    context: Context,
    repository: QuavaNexRepository,
    tables: JSONObject,
    downloaded: ProlabDownloadResult,
): RestoreResult = BackupRestore.applySnapshot(context, repository, tables, downloaded.backupRunId)
