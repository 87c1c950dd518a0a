/*
 * Runs a restore from one local backup file on the IO dispatcher. It then updates the Compose
 * state: it clears the busy flag and the pending selection, shows the result message and reloads
 * the backup list.
 */
package com.quavanex.app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.quavanex.app.backup.LocalBackup
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun applyLocalBackupRestore(
    localBackupFiles: SnapshotStateList<File>,
    context: Context,
    localFile: File,
    restoreBusy: MutableState<Boolean>,
    pendingLocalRestore: MutableState<File?>,
    statusMsg: MutableState<String>,
) {
    val result = withContext(Dispatchers.IO) { restoreLocalBackupFile(context, localFile) }
    restoreBusy.value = false
    pendingLocalRestore.value = null
    statusMsg.value = result.message
    localBackupFiles.clear()
    localBackupFiles.addAll(LocalBackup.listBackups(context))
    // Restarts the process only on success, after the list and the message are set.
    if (result.ok) restartAppProcess(context)
}
