/*
 * Decides, on each recomposition, which single screen stands in front of the home content: licence
 * lock, account screens, app-lock recovery, app-lock gate, or the home itself. All gate state
 * lives in remembered MutableState holders owned here and handed to suspend helpers that read and
 * update them, so the when block re-picks the screen as those helpers publish results. A first
 * LaunchedEffect seeds config, reads the lock settings and checks the licence. The account check
 * starts only once the licence passes, and the lock settings are read again on every ON_RESUME.
 */
package com.quavanex.app.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.quavanex.app.backup.AccountGate
import com.quavanex.app.backup.AccountStatus
import com.quavanex.app.backup.AccountUiState
import com.quavanex.app.backup.AppLock
import com.quavanex.app.backup.DeviceIdentity
import com.quavanex.app.backup.LicenseStatus
import com.quavanex.app.backup.LicenseUiState
import com.quavanex.app.data.QuavaNexRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Start-up gates in front of [content] (the home): licence, then account (sign-in, e-mail unlock
 * code), then payment, then the app lock (PIN or pattern, checked again on every resume).
 */
@Composable
fun AppGates(repository: QuavaNexRepository, content: @Composable () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Read once per composition; a failed lookup or a blank versionName both give "0", so the
    // helpers always receive a non-empty version string.
    val appVersion = remember {
        runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull().orEmpty().ifBlank { "0" }
    }
    // Unlock code typed on the licence screen; checkLicense reads it from this holder, so onRetry
    // writes it before starting a new check.
    val codiceSblocco = remember { mutableStateOf("") }
    val license = remember { mutableStateOf(LicenseStatus(LicenseUiState.Checking)) }
    // Starts true because the first licence check is launched straight away below.
    val licenseBusy = remember { mutableStateOf(true) }
    val account = remember { mutableStateOf(AccountStatus(AccountUiState.Checking)) }
    val statusMsg = remember { mutableStateOf("") }
    val authBusy = remember { mutableStateOf(false) }
    val lockEnabled = remember { mutableStateOf(false) }
    val appUnlocked = remember { mutableStateOf(false) }
    val lockMethod = remember { mutableStateOf("") }
    val lockMsg = remember { mutableStateOf("") }
    val lockBusy = remember { mutableStateOf(false) }
    val showLockRecover = remember { mutableStateOf(false) }
    // Handed to submitUnlock; while non-null the home shows AppLockRecoveryCodesDialog, and
    // dismissing it sets this back to null.
    val pendingRecoveryCodes = remember { mutableStateOf<List<String>?>(null) }

    // Keyed on Unit, so it runs once when AppGates enters composition, in this order: config
    // seeding, lock settings, then the licence check.
    LaunchedEffect(Unit) {
        seedDefaultServerConfig(repository)
        refreshAppLockGate(repository, lockEnabled, appUnlocked, lockMethod)
        checkLicense(context, repository, appVersion, codiceSblocco, license, licenseBusy)
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner, so the observer is rebuilt if the owner changes; each
    // ON_RESUME launches a fresh lock refresh in the gate's scope, which recomputes appUnlocked
    // and can bring the lock gate back when the app returns to the foreground.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) scope.launch {
                refreshAppLockGate(repository, lockEnabled, appUnlocked, lockMethod)
                observeUnlock(repository, appUnlocked, showLockRecover)
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        LifecycleObserverDisposable(lifecycleOwner, observer)
    }
    // Sets the flag synchronously before launching, so the screen shows busy on the next frame;
    // clearing it is left to the launched action, as refreshAccount does for authBusy.
    fun busy(state: MutableState<Boolean>, action: suspend () -> Unit) {
        state.value = true
        scope.launch { action() }
    }
    // OfflineGrace counts as passing, so the account check also runs under the offline grace
    // state.
    val licensePassed = license.value.ui == LicenseUiState.Allowed || license.value.ui == LicenseUiState.OfflineGrace
    // Keyed on licensePassed, so the account check runs when the licence first passes and again
    // whenever it flips from failing to passing; while it fails nothing runs and account stays
    // Checking.
    LaunchedEffect(licensePassed) {
        if (licensePassed) refreshAccount(authBusy, context, repository, appVersion, account)
    }
    val acc = account.value
    // Username when set, otherwise the email; both blank gives "".
    val accountHint = acc.username.ifBlank { acc.email }
    when {
        // Branches are tried in order and the first match wins, so licence beats account, account
        // beats lock, and the home is drawn only after every earlier branch is skipped; both
        // Checking states draw nothing.
        license.value.ui == LicenseUiState.Checking -> Unit
        license.value.ui == LicenseUiState.Blocked -> LicenseLockScreen(
            message = license.value.message,
            deviceId = DeviceIdentity.id(context),
            richiedeCodice = license.value.richiedeCodice,
            busy = licenseBusy.value,
            onRetry = { code ->
                codiceSblocco.value = code.orEmpty()
                busy(licenseBusy) { checkLicense(context, repository, appVersion, codiceSblocco, license, licenseBusy) }
            },
        )
        acc.ui == AccountUiState.Checking -> Unit
        acc.ui == AccountUiState.NeedUnlock -> UnlockCodeScreen(
            message = statusMsg.value.ifBlank { acc.message },
            email = acc.email,
            busy = authBusy.value,
            onUnlock = { code, pass ->
                busy(authBusy) { unlockAccount(context, repository, code, pass, appVersion, account, statusMsg, authBusy) }
            },
            onResend = { pass -> busy(authBusy) { resendVerificationCode(repository, pass, statusMsg, authBusy) } },
            onBackToLogin = { scope.launch { resetToNeedAuth(repository, statusMsg, account) } },
        )
        acc.ui == AccountUiState.NeedPayment -> PaymentGateScreen(
            message = statusMsg.value.ifBlank { acc.message },
            email = acc.email,
            prezzoMensile = acc.prezzoMensileEur,
            busy = authBusy.value,
            onPay = { busy(authBusy) { openCheckout(repository, context, statusMsg, authBusy) } },
            onRetry = { busy(authBusy) { refreshAccountAfterAuth(authBusy, context, repository, appVersion, account) } },
            onLogout = { scope.launch { signOutAndShowAuth(repository, statusMsg, account) } },
        )
        // Catch-all for every account state not handled above except Allowed, which all land on
        // the sign-in and registration screen.
        acc.ui != AccountUiState.Allowed -> AuthGateScreen(
            message = statusMsg.value.ifBlank { acc.message },
            busy = authBusy.value,
            onLogin = { user, pass ->
                busy(authBusy) { runLogin(context, repository, user, pass, appVersion, account, statusMsg, authBusy) }
            },
            onRegister = { user, email, pass ->
                busy(authBusy) { runRegister(context, repository, user, email, pass, account, statusMsg, authBusy) }
            },
            onForgotRequest = { user -> busy(authBusy) { runPasswordReset(repository, user, statusMsg, authBusy) } },
            onForgotReset = { user, code, pass ->
                busy(authBusy) { runPasswordReset(repository, user, code, pass, statusMsg, account, authBusy) }
            },
        )
        // lockMethod starts as "", so until refreshAppLockGate publishes a method neither the lock
        // screens nor the home are drawn.
        lockMethod.value.isEmpty() -> Unit
        // Tested before the plain gate, so while showLockRecover is true the recovery screen
        // replaces the PIN or pattern screen; its onBack only clears that flag.
        lockEnabled.value && !appUnlocked.value && showLockRecover.value -> AppLockRecoverScreen(
            message = lockMsg.value,
            busy = lockBusy.value,
            accountHint = accountHint,
            deviceId = DeviceIdentity.id(context),
            deviceLabel = DeviceIdentity.label(context),
            defaultUserOrEmail = acc.email.ifBlank { acc.username },
            onRecoverPassword = { pass ->
                busy(lockBusy) {
                    handlePasswordRecovery(repository, context, pass, appVersion, lockMsg, lockEnabled, appUnlocked, showLockRecover, lockBusy)
                }
            },
            onRecoverCode = { code ->
                busy(lockBusy) { unlockWithRecoveryCode(repository, code, lockMsg, lockEnabled, appUnlocked, showLockRecover, lockBusy) }
            },
            onForgotRequest = { user -> busy(lockBusy) { sendResetCode(repository, user, lockMsg, lockBusy) } },
            onForgotReset = { user, code, pass ->
                busy(lockBusy) { resetPasswordWithCode(repository, user, code, pass, lockMsg, lockBusy) }
            },
            onCheckServerUnlock = {
                busy(lockBusy) {
                    recoverServerUnlock(
                        repository, authBusy, context, appVersion, account, lockEnabled, appUnlocked, lockMethod,
                        showLockRecover, lockMsg, lockBusy,
                    )
                }
            },
            onBack = { showLockRecover.value = false },
        )
        // Its onForgot clears any old lock message before switching to the recovery screen.
        lockEnabled.value && !appUnlocked.value -> AppLockGateScreen(
            method = lockMethod.value,
            message = lockMsg.value,
            busy = lockBusy.value,
            accountHint = accountHint,
            deviceId = DeviceIdentity.id(context),
            deviceLabel = DeviceIdentity.label(context),
            onUnlock = { secret ->
                busy(lockBusy) {
                    submitUnlock(repository, secret, appUnlocked, lockMsg, pendingRecoveryCodes, lockMethod, lockBusy)
                }
            },
            onForgot = {
                lockMsg.value = ""
                showLockRecover.value = true
            },
        )
        else -> {
            // The home receives, through LocalSignOut, a callback that launches signOutAndShowAuth
            // in the gate's scope with statusMsg and account, so sign-out results land in the same
            // state that drives this when block.
            CompositionLocalProvider(LocalSignOut provides { scope.launch { signOutAndShowAuth(repository, statusMsg, account) } }, content = content)
            // Keyed on Unit but inside this branch, so it runs again each time the branch
            // re-enters composition, for instance after the lock gate is passed again on resume;
            // the value returned by DashboardHomeStartupAction is invoked.
            LaunchedEffect(Unit) { DashboardHomeStartupAction(context, repository)() }
            pendingRecoveryCodes.value?.let { codes ->
                AppLockRecoveryCodesDialog(codes, onDismiss = { pendingRecoveryCodes.value = null })
            }
        }
    }
}

/** Runs the account check (session, trial, payment) and publishes its result. */
internal suspend fun refreshAccount(
    authBusy: MutableState<Boolean>,
    context: Context,
    repository: QuavaNexRepository,
    appVersion: String,
    account: MutableState<AccountStatus>,
) {
    // The check runs on the IO dispatcher; account is written before authBusy is cleared.
    account.value = withContext(Dispatchers.IO) { AccountGate.check(context, repository, appVersion) }
    authBusy.value = false
}

/** Re-reads the lock settings; with the lock off, or already opened in this process, the app is unlocked. */
internal suspend fun refreshAppLockGate(
    repository: QuavaNexRepository,
    lockEnabled: MutableState<Boolean>,
    appUnlocked: MutableState<Boolean>,
    lockMethod: MutableState<String>,
) {
    // Both settings are read in one switch to the IO dispatcher and returned as a pair.
    val (enabled, method) = withContext(Dispatchers.IO) { AppLock.isEnabled(repository) to AppLock.method(repository) }
    lockEnabled.value = enabled
    lockMethod.value = method
    // Example: enabled true with the process session not yet unlocked gives false and the gate is
    // shown; enabled false always gives true.
    appUnlocked.value = !enabled || AppLock.isProcessSessionUnlocked
}

/**
 * These helpers only read or write the holder they are given, letting other code change gate state
 * outside the composable.
 */
internal fun isLockEnabled(lockEnabled: MutableState<Boolean>): Boolean = lockEnabled.value

internal fun setLockMsg(lockMsg: MutableState<String>, msg: String) { lockMsg.value = msg }

internal fun setLockBusy(lockBusy: MutableState<Boolean>, busy: Boolean) { lockBusy.value = busy }

internal fun setLockEnabled(lockEnabled: MutableState<Boolean>, enabled: Boolean) { lockEnabled.value = enabled }

internal fun setAppUnlocked(appUnlocked: MutableState<Boolean>, unlocked: Boolean) { appUnlocked.value = unlocked }

internal fun setShowLockRecover(showLockRecover: MutableState<Boolean>, show: Boolean) { showLockRecover.value = show }
