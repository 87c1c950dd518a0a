/*
 * Restores app data from one local backup file by delegating to LocalBackup, which returns a
 * BackupResult.
 */
package com.quavanex.app.ui

import android.content.Context
import com.quavanex.app.backup.BackupResult
import com.quavanex.app.backup.LocalBackup
import java.io.File

internal fun restoreLocalBackupFile(context: Context, localFile: File): BackupResult =
    LocalBackup.restoreFromFile(context, localFile)
