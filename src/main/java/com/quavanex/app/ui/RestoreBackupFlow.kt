/*
 * Restores a chosen backup in two steps on the IO dispatcher. First it downloads the item using
 * the API URL and token resolved from the repository plus the current session token. Then it
 * applies the downloaded tables through the repository. After either step it clears the busy flag
 * and the pending selection and shows that step's message. The app process is restarted only after
 * a successful apply.
 */
package com.quavanex.app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.quavanex.app.backup.AccountGate
import com.quavanex.app.backup.ProlabBackupItem
import com.quavanex.app.data.QuavaNexRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Flusso ripristino backup incluso nelle Impostazioni QuavaNex. */
internal suspend fun restoreBackupFlow(
    repository: QuavaNexRepository,
    context: Context,
    toRestore: ProlabBackupItem,
    sessionToken: MutableState<String>,
    restoreBusy: MutableState<Boolean>,
    pendingRestore: MutableState<ProlabBackupItem?>,
    statusMsg: MutableState<String>
) {
    val api = AccountGate.resolveApiUrl(repository)
    val apiToken = AccountGate.resolveApiToken(repository)
    val dl = withContext(Dispatchers.IO) {
        downloadProlabBackup(api, toRestore, apiToken, context, sessionToken.value)
    }
    // A download that reports success but has no tables is handled as a failure, so
    // applyBackupSnapshot is never given null tables.
    if (!dl.ok || dl.tables == null) {
        restoreBusy.value = false
        pendingRestore.value = null
        statusMsg.value = dl.message
        return
    }
    val applied = withContext(Dispatchers.IO) { applyBackupSnapshot(context, repository, dl.tables, dl) }
    restoreBusy.value = false
    pendingRestore.value = null
    statusMsg.value = applied.message
    // Un ripristino riuscito riavvia il processo dell'app
    if (applied.ok) restartAppProcess(context)
}
