/*
 * Reloads the remote backup list with the current session token, puts the resulting text in the
 * status line and then ends the restore busy state.
 */
package com.quavanex.app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.quavanex.app.backup.ProlabBackupItem
import com.quavanex.app.data.QuavaNexRepository

suspend fun refreshRemoteBackupList(
    sessionToken: MutableState<String>,
    remoteBackups: SnapshotStateList<ProlabBackupItem>,
    repository: QuavaNexRepository,
    context: Context,
    listFetched: MutableState<Boolean>,
    listError: MutableState<String>,
    statusMsg: MutableState<String>,
    restoreBusy: MutableState<Boolean>
) {
    // The returned text always replaces the status.
    statusMsg.value = refreshRemoteBackups(
        remoteBackups, repository, context, listFetched, listError, sessionToken.value
    )
    // Cleared only after the refresh call returns, so the busy flag stays true for the whole
    // fetch.
    restoreBusy.value = false
}
