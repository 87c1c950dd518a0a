/*
 * Logs in to the account through AccountGate in two ways: one overload reads the username and
 * password from Compose state, and the other takes them as plain strings. Both return
 * AccountGate's AccountStatus unchanged.
 */
package com.quavanex.app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.quavanex.app.backup.AccountGate
import com.quavanex.app.backup.AccountStatus
import com.quavanex.app.data.QuavaNexRepository

// Esegue il login dell'account QuavaNex.
suspend fun loginAccount(
    context: Context,
    repository: QuavaNexRepository,
    appVersion: String,
    prolabUser: MutableState<String>,
    prolabPass: MutableState<String>
): AccountStatus {
    // Only the username is trimmed; the password is passed exactly as typed.
    return AccountGate.login(context, repository, prolabUser.value.trim(), prolabPass.value, appVersion)
}

/**
 * Delegates to AccountGate.login.
 */
suspend fun loginAccount(
    context: Context,
    repository: QuavaNexRepository,
    user: String,
    pass: String,
    appVersion: String
): AccountStatus =
    AccountGate.login(context, repository, user, pass, appVersion)
