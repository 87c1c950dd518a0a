/*
 * Asks the backup server for this device's backups off the main thread. It then mirrors the
 * outcome into Compose state (fetched flag, list, error text) and returns a one-line status for
 * the caller to show.
 */
package com.quavanex.app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.quavanex.app.backup.AccountGate
import com.quavanex.app.backup.DeviceIdentity
import com.quavanex.app.backup.NetsonApi
import com.quavanex.app.backup.ProlabBackupItem
import com.quavanex.app.data.QuavaNexRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Ricarica l'elenco dei backup sul server con la sessione di ripristino; restituisce il testo di
 * stato da mostrare.
 */
internal suspend fun refreshRemoteBackups(
    remoteBackups: SnapshotStateList<ProlabBackupItem>,
    repository: QuavaNexRepository,
    context: Context,
    listFetched: MutableState<Boolean>,
    listError: MutableState<String>,
    sessionToken: String,
): String {
    val api = AccountGate.resolveApiUrl(repository)
    val apiToken = AccountGate.resolveApiToken(repository)
    val result = withContext(Dispatchers.IO) {
        NetsonApi.listBackups(api, sessionToken, apiToken, deviceId = DeviceIdentity.id(context))
    }
    listFetched.value = true
    // The list is cleared before the ok check, so a failed fetch leaves it empty instead of
    // showing stale entries.
    remoteBackups.clear()
    if (!result.ok) {
        listError.value = result.message
        return result.message
    }
    listError.value = ""
    remoteBackups.addAll(result.backups)
    // Three backups give "Backup sul server: 3."; a successful but empty reply gives the no-backup
    // text.
    return if (result.backups.isEmpty()) "Nessun backup sul server." else "Backup sul server: ${result.backups.size}."
}
