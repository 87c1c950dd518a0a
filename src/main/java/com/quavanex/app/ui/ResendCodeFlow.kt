/*
 * Asks AccountGate to resend the verification code on the IO dispatcher, then shows its sanitized
 * reply and clears the busy flag.
 */
package com.quavanex.app.ui

import androidx.compose.runtime.MutableState
import com.quavanex.app.backup.AccountGate
import com.quavanex.app.backup.sanitizeUiMessage
import com.quavanex.app.data.QuavaNexRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun resendVerificationCode(
    repository: QuavaNexRepository,
    pass: String,
    statusMsg: MutableState<String>,
    authBusy: MutableState<Boolean>
) {
    val msg = withContext(Dispatchers.IO) {
        AccountGate.resendCode(repository, pass)
    }
    // The raw reply is passed with a fallback text, and the busy flag is cleared only after the
    // message is set.
    statusMsg.value = sanitizeUiMessage(msg, "Invio codice non riuscito. Riprova.")
    authBusy.value = false
}
