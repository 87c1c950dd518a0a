/*
 * After a server-side unlock attempt, refreshes the account status and then the app-lock gate, and
 * decides the outcome from the refreshed lockEnabled value. Only when that value shows the lock is
 * off does it unlock the app, hide the recovery panel and log the recovery.
 */
package com.quavanex.app.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import com.quavanex.app.backup.AccountStatus
import com.quavanex.app.data.QuavaNexRepository

internal suspend fun recoverServerUnlock(
    repository: QuavaNexRepository,
    authBusy: MutableState<Boolean>,
    context: Context,
    appVersion: String,
    account: MutableState<AccountStatus>,
    lockEnabled: MutableState<Boolean>,
    appUnlocked: MutableState<Boolean>,
    lockMethod: MutableState<String>,
    showLockRecover: MutableState<Boolean>,
    lockMsg: MutableState<String>,
    lockBusy: MutableState<Boolean>,
) {
    refreshAccount(authBusy, context, repository, appVersion, account)
    // Runs after the account refresh and before the check below, which reads lockEnabled as this
    // call leaves it.
    refreshAppLockGate(repository, lockEnabled, appUnlocked, lockMethod)
    // If the lock is still on, nothing else changes and only the message is set.
    if (isLockEnabled(lockEnabled)) {
        setLockMsg(
            lockMsg,
            "Nessuno sblocco server attivo. Contatta Officina Esempio con utente e ID dispositivo.",
        )
    } else {
        setAppUnlocked(appUnlocked, true)
        setShowLockRecover(showLockRecover, false)
        setLockMsg(lockMsg, "Blocco rimosso dal server.")
        repository.logAttivita("Sicurezza", "Recupero blocco", "Sblocco server")
    }
    // This is reached on both branches, so the busy flag ends either way.
    setLockBusy(lockBusy, false)
}
