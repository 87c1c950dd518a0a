package com.quavanex.app.ui

import androidx.compose.runtime.MutableState
import com.quavanex.app.backup.sanitizeUiMessage
import com.quavanex.app.data.QuavaNexRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun runPasswordReset(
    repository: QuavaNexRepository?,
    userOrEmail: String,
    statusMsgState: MutableState<String>,
    authBusyState: MutableState<Boolean>
) {
    // Status text comes from the pair's message; account state is not touched by reset requests.
    val reset = withContext(Dispatchers.IO) { requestPasswordReset(repository, userOrEmail) }
    statusMsgState.value = sanitizeUiMessage(
        reset.second,
        "Recupero non riuscito. Riprova online."
    )
    // Busy flag is cleared after the message is set.
    authBusyState.value = false
}
