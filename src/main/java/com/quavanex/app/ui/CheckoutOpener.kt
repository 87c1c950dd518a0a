/*
 * Fetches a checkout URL on the IO dispatcher and opens it with an ACTION_VIEW intent; a failed
 * fetch or a failed launch becomes the status message.
 */
package com.quavanex.app.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.quavanex.app.backup.AccountGate
import com.quavanex.app.data.QuavaNexRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun openCheckout(
    repository: QuavaNexRepository,
    context: Context,
    statusMsg: MutableState<String>,
    authBusy: MutableState<Boolean>,
) {
    val url = withContext(Dispatchers.IO) {
        AccountGate.createCheckoutUrl(repository)
    }
    url.onSuccess { checkout ->
        runCatching {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(checkout)))
        }.onFailure { statusMsg.value = it.message ?: "Impossibile aprire il browser." }
    }.onFailure { statusMsg.value = it.message ?: "Checkout non disponibile." }
    // Runs after both the success and failure branches of the Result, so the busy flag is cleared
    // in either case.
    authBusy.value = false
}
