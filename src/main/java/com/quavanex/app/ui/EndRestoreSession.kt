package com.quavanex.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.quavanex.app.backup.ProlabBackupItem
import com.quavanex.app.data.QuavaNexRepository

// Chiude la sessione di ripristino e azzera lo stato e la configurazione salvata.
suspend fun endRestoreSession(
    remoteBackups: SnapshotStateList<ProlabBackupItem>,
    repository: QuavaNexRepository,
    sessionToken: MutableState<String>,
    sessionUser: MutableState<String>,
    listFetched: MutableState<Boolean>,
    listError: MutableState<String>,
    autoListedToken: MutableState<String?>,
    restoreLoginMode: MutableState<RestoreLoginMode>,
    statusMsg: MutableState<String>
) {
    // The in-memory session state is reset first. The stored token and username are then blanked
    // with empty strings rather than removed.
    sessionToken.value = ""
    sessionUser.value = ""
    remoteBackups.clear()
    listFetched.value = false
    listError.value = ""
    autoListedToken.value = null
    restoreLoginMode.value = RestoreLoginMode.Login
    repository.setConfig("prolab.sessionToken", "")
    repository.setConfig("prolab.username", "")
    // Only the restore session ends. The QuavaNex account login is left untouched.
    statusMsg.value = "Sessione ripristino chiusa. L’account QuavaNex resta attivo."
}
