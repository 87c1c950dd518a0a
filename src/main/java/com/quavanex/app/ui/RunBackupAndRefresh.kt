/*
 * Runs the local backup on the IO dispatcher, then, back in the caller's context, clears the
 * running flag, shows the result message and reloads the list of backup files.
 */
package com.quavanex.app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.quavanex.app.backup.LocalBackup
import com.quavanex.app.data.QuavaNexRepository
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Esegue il backup e aggiorna lo stato UI.
suspend fun runBackupAndRefresh(
    localBackupFiles: SnapshotStateList<File>,
    context: Context,
    repository: QuavaNexRepository,
    appVersion: String,
    runningBackup: MutableState<Boolean>,
    statusMsg: MutableState<String>
) {
    // The state updates below run only after the backup has returned its result.
    val res = withContext(Dispatchers.IO) { runLocalBackup(context, repository, appVersion) }
    runningBackup.value = false
    statusMsg.value = res.message
    // Clearing before addAll replaces the list, so files from an earlier listing don't appear
    // twice.
    localBackupFiles.clear()
    localBackupFiles.addAll(LocalBackup.listBackups(context))
}
