/*
 * Shows the settings screen and the app-update prompt, using config and user flows from the
 * repository and a set of local mutable states. The states are handed directly to top-level
 * suspend actions, which write their results and feedback into them. Lock actions go through busy,
 * which marks the lock UI busy and reloads the lock state after each action finishes. While
 * recovery is requested, the recovery screen replaces the whole settings content. AppUpdateDialog
 * is shared by the settings screen and the start-up check, and a non-null update info is what
 * makes it appear.
 */
package com.quavanex.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.pm.PackageInfoCompat
import com.quavanex.app.backup.AppLock
import com.quavanex.app.backup.AppUpdateChecker
import com.quavanex.app.backup.AppUpdateInfo
import com.quavanex.app.backup.DeviceIdentity
import com.quavanex.app.backup.LicenseGate
import com.quavanex.app.data.QuavaNexRepository
import com.quavanex.app.ui.theme.page
import com.quavanex.app.ui.theme.slate
import kotlinx.coroutines.launch

/** Esce dall'account e torna all'accesso: fornito dai gate di avvio ([AppGates]). */
val LocalSignOut = staticCompositionLocalOf<() -> Unit> { {} }

/** Risoluzioni dell'interfaccia proposte (config `ui.risoluzione`). */
private val risoluzioni = listOf("Automatica", "Telefono", "Tablet")

/** Una nota che riporta solo il percorso di deploy del server (es. "/var/www/api") non viene salvata. */
internal fun isDeployPathNote(note: String): Boolean =
    note.trim().let { it.startsWith("/") && it.none(Char::isWhitespace) }

/** Nome e codice della versione installata. */
private fun appVersion(context: android.content.Context): Pair<String, Int> = runCatching {
    // getPackageInfo can throw if the package is not found; runCatching then returns "0" to 0.
    val info = context.packageManager.getPackageInfo(context.packageName, 0)
    // A blank versionName becomes "0". The long version code is narrowed with toInt(), which is
    // the value sent to AppUpdateChecker.
    info.versionName.orEmpty().ifBlank { "0" } to PackageInfoCompat.getLongVersionCode(info).toInt()
}.getOrElse { "0" to 0 }

/**
 * Impostazioni: utente attivo e ruolo (decide chi può eliminare), risoluzione, blocco app,
 * server, etichetta del dispositivo, account e versione con l'aggiornamento.
 */
@Composable
fun ImpostazioniScreen(repository: QuavaNexRepository, onBack: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val signOut = LocalSignOut.current
    // Both flows start from empty lists, so cfg returns "" and no user chips appear until the
    // first emission.
    val config by repository.configApp.collectAsState(initial = emptyList())
    val utenti by repository.utenti.collectAsState(initial = emptyList())
    // cfg returns "" both when the key is missing and when its value is null.
    fun cfg(key: String) = config.firstOrNull { it.chiave == key }?.valore.orEmpty()
    val (versionName, versionCode) = remember { appVersion(context) }

    // These states are remembered, not saved, so a configuration change resets drafts and
    // feedback. The LaunchedEffect below reloads the stored values, but only when it runs again.
    val lockEnabled = remember { mutableStateOf(false) }
    val lockMethod = remember { mutableStateOf("") }
    val lockTimeout = remember { mutableStateOf(15) }
    val lockFeedback = remember { mutableStateOf("") }
    val lockBusy = remember { mutableStateOf(false) }
    val showLockRecover = remember { mutableStateOf(false) }
    val pendingRecoveryCodes = remember { mutableStateOf<List<String>>(emptyList()) }
    val apiDraft = remember { mutableStateOf("") }
    val tokenDraft = remember { mutableStateOf("") }
    val noteDraft = remember { mutableStateOf("") }
    val apiSaved = remember { mutableStateOf(false) }
    val tokenSaved = remember { mutableStateOf(false) }
    val showOwnServer = remember { mutableStateOf(false) }
    val statusMsg = remember { mutableStateOf("") }
    val deviceLabel = remember { mutableStateOf("") }
    val updateInfo = remember { mutableStateOf<AppUpdateInfo?>(null) }
    val updateStatus = remember { mutableStateOf("") }

    suspend fun refreshLock() {
        lockEnabled.value = AppLock.isEnabled(repository)
        lockMethod.value = AppLock.method(repository)
        lockTimeout.value = AppLock.timeoutMinutes(repository)
    }
    // busy sets lockBusy before the action starts and reloads the lock state after it. busy itself
    // never clears lockBusy; every action it is given here also receives lockBusy.
    fun busy(action: suspend () -> Unit) {
        lockBusy.value = true
        scope.launch { action(); refreshLock() }
    }
    // The Unit key runs this loading once when the screen enters composition.
    LaunchedEffect(Unit) {
        refreshLock()
        pendingRecoveryCodes.value = impostazioniScreenCodiciRecupero(repository)
        val url = repository.getConfig("netson.apiUrl").trim()
        // apiSaved is true only for a non-blank URL other than LicenseGate.PROLAB_API_URL, so the
        // built-in server is shown as the factory one. The URL is trimmed before the check; the
        // token below is not.
        apiSaved.value = url.isNotBlank() && url != LicenseGate.PROLAB_API_URL
        tokenSaved.value = repository.getConfig("netson.apiToken").let { it.isNotBlank() && it != LicenseGate.PROLAB_API_TOKEN }
        noteDraft.value = repository.getConfig("netson.note")
        // A stored note such as "/var/www/api" is deleted from config and from the draft.
        // "/var/www api" is kept because it contains a space, and so is any note not starting with
        // "/".
        if (isDeployPathNote(noteDraft.value)) {
            clearNetsonNote(repository)
            noteDraft.value = ""
        }
        // A blank stored label falls back to DeviceIdentity.label(context).
        deviceLabel.value = repository.getConfig("device.label").ifBlank { DeviceIdentity.label(context) }
    }

    if (showLockRecover.value) {
        // The account hint prefers the username over the email, while the default login field
        // prefers the email over the username. The early return also skips the recovery-codes and
        // update dialogs while this screen is shown.
        AppLockRecoverScreen(
            message = lockFeedback.value,
            busy = lockBusy.value,
            accountHint = cfg("mg.username").ifBlank { cfg("mg.email") },
            deviceId = DeviceIdentity.id(context),
            deviceLabel = deviceLabel.value,
            defaultUserOrEmail = cfg("mg.email").ifBlank { cfg("mg.username") },
            onRecoverPassword = { pass ->
                busy { passwordRecoveryAction(repository, context, pass, versionName, lockFeedback, showLockRecover, lockBusy) }
            },
            onRecoverCode = { code -> busy { recoverWithCodeAction(repository, code, lockFeedback, showLockRecover, lockBusy) } },
            onForgotRequest = { user -> busy { requestPasswordResetAction(repository, user, lockFeedback, lockBusy) } },
            onForgotReset = { user, code, pass ->
                busy { resetPasswordAndReport(repository, user, code, pass, lockFeedback, lockBusy) }
            },
            onCheckServerUnlock = {
                busy { checkLockRecover(context, repository, versionName, showLockRecover, lockFeedback, lockBusy) }
            },
            onBack = { showLockRecover.value = false },
        )
        return
    }

    Scaffold(topBar = { NavyTopBar(Section.Impostazioni.title, onBack) }, containerColor = page) { pad ->
        Column(
            Modifier.fillMaxSize().padding(pad).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            SectionLabel("Utente attivo")
            // The active user's name and role are read from the collected config list, so they
            // update when the session keys change.
            val nome = repository.sessioneNome(config)
            Text(if (nome.isBlank()) "Nessun utente attivo" else "$nome · ${repository.sessioneRuolo(config)}")
            Hint(if (LocalAllowDelete.current) "Eliminazione schede consentita." else "Eliminazione schede: solo il responsabile.")
            // A chip is selected when the stored sessione.utenteId string equals the user's id
            // converted to text.
            utenti.forEach { u ->
                FilterChip(
                    selected = cfg("sessione.utenteId") == u.id.toString(),
                    onClick = { scope.launch { impostazioniScreenSetSessione(repository, u) } },
                    label = { Text("${u.nome} · ${u.ruolo}") },
                )
            }
            if (utenti.isEmpty()) Hint("Aggiungi responsabile e operatori in Utenti.")
            TextButton(onClick = { scope.launch { impostazioniScreenAzzeraSessione(repository) } }) { Text("Nessun utente attivo") }

            SectionLabel("Risoluzione")
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // A blank setting counts as "Automatica", the first option, which HomeShell also
                // treats as automatic.
                val attuale = cfg("ui.risoluzione").ifBlank { risoluzioni.first() }
                risoluzioni.forEach { r ->
                    FilterChip(
                        selected = attuale == r,
                        onClick = { scope.launch { impostazioniScreenSetRisoluzione(repository, r) } },
                        label = { Text(r) },
                    )
                }
            }

            // Turning the switch off runs disableAppLock through busy, and turning it on calls
            // nothing here. onTimeout runs outside busy, so it never sets lockBusy.
            AppLockSettingsSection(
                enabled = lockEnabled.value,
                method = lockMethod.value,
                timeoutMin = lockTimeout.value,
                busy = lockBusy.value,
                feedback = lockFeedback.value,
                onToggleEnable = { on -> if (!on) busy { disableAppLock(repository, lockFeedback, lockBusy) } },
                onChooseMethod = { },
                onTimeout = { min -> scope.launch { setLockTimeout(repository, min, lockFeedback); refreshLock() } },
                onSavePin = { pin, conferma ->
                    if (pin != conferma) {
                        // When the two PINs differ, only the feedback is set; lockBusy and the
                        // stored lock stay as they were.
                        lockFeedback.value = "I due PIN non coincidono."
                    } else {
                        // The current timeout and pendingRecoveryCodes go to the saver, so any
                        // codes it writes open the dialog at the end of this screen.
                        busy { setPinLock(repository, pin, lockTimeout.value, lockFeedback, pendingRecoveryCodes, lockBusy) }
                    }
                },
                onSavePattern = { nodes ->
                    busy { setPatternLock(repository, nodes, lockTimeout.value, lockFeedback, pendingRecoveryCodes, lockBusy) }
                },
                onDisable = { busy { disableAppLock(repository, lockFeedback, lockBusy) } },
                onOpenRecover = { lockFeedback.value = ""; showLockRecover.value = true },
                onRegenerateRecoveryCodes = {
                    busy { regenerateRecoveryCodes(repository, lockFeedback, pendingRecoveryCodes, lockBusy) }
                },
            )

            SectionLabel("Server")
            Text(if (apiSaved.value) "Server proprio: ${cfg("netson.apiUrl")}" else "Server Prolab3D di fabbrica")
            if (tokenSaved.value) Hint("Token personale salvato.")
            if (showOwnServer.value) {
                OutlinedTextField(apiDraft.value, { apiDraft.value = it }, Modifier.fillMaxWidth(), label = { Text("URL API") }, singleLine = true)
                OutlinedTextField(tokenDraft.value, { tokenDraft.value = it }, Modifier.fillMaxWidth(), label = { Text("Token API") }, singleLine = true)
                OutlinedTextField(noteDraft.value, { noteDraft.value = it }, Modifier.fillMaxWidth(), label = { Text("Nota") })
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    Button(onClick = {
                        scope.launch {
                            // saveServerConfig receives the drafts, the saved flags, the status
                            // message and the panel visibility, and updates them itself.
                            saveServerConfig(repository, apiDraft, tokenDraft, apiSaved, tokenSaved, noteDraft, statusMsg, showOwnServer)
                        }
                    }) { Text("Salva server") }
                    TextButton(onClick = { showOwnServer.value = false }) { Text("Annulla") }
                }
            } else {
                // The drafts are filled from the stored settings before the edit panel opens.
                TextButton(onClick = { scope.launch { loadOwnServerSettings(repository, apiDraft, tokenDraft, showOwnServer) } }) {
                    Text("Usa un server proprio")
                }
            }

            SectionLabel("Dispositivo")
            Hint("ID: ${DeviceIdentity.id(context)}")
            OutlinedTextField(
                deviceLabel.value, { deviceLabel.value = it }, Modifier.fillMaxWidth(),
                label = { Text("Etichetta dispositivo") }, singleLine = true,
            )
            // The status message is shared with the server save and shown below the button.
            Button(onClick = { scope.launch { setDeviceLabel(repository, deviceLabel, statusMsg) } }) { Text("Salva etichetta") }
            if (statusMsg.value.isNotBlank()) Text(statusMsg.value, color = slate)

            SectionLabel("Account")
            Text(cfg("mg.username").ifBlank { cfg("mg.email") }.ifBlank { "—" })
            // The trial line appears only when the value parses as an integer above zero; a blank,
            // "0" or non-numeric value hides it.
            cfg(QuavaNexRepository.CFG_MG_GIORNI_PROVA).toIntOrNull()?.takeIf { it > 0 }?.let { Hint("Prova gratuita: ancora $it giorni.") }
            TextButton(onClick = signOut) { Text("Esci dall'account") }

            SectionLabel("Versione")
            Text("QuavaNex $versionName ($versionCode)")
            TextButton(onClick = {
                scope.launch {
                    // An available update goes into updateInfo, which opens the dialog. Otherwise
                    // the checker's message is shown, or a default text when that message is
                    // blank.
                    val info = AppUpdateChecker.check(repository, versionCode)
                    updateInfo.value = info.takeIf { it.available }
                    updateStatus.value = if (info.available) "" else info.message.ifBlank { "Nessun aggiornamento disponibile." }
                }
            }) { Text("Controlla aggiornamenti") }
            if (updateStatus.value.isNotBlank()) Hint(updateStatus.value)
        }
    }
    // The dialog is drawn after the Scaffold, so it overlays the screen. Dismissing it empties the
    // list, which hides it again.
    if (pendingRecoveryCodes.value.isNotEmpty()) {
        AppLockRecoveryCodesDialog(pendingRecoveryCodes.value, onDismiss = { pendingRecoveryCodes.value = emptyList() })
    }
    AppUpdateDialog(repository, updateInfo)
}

/** All'avvio propone l'aggiornamento, se il server ne ha uno non ancora rimandato. */
@Composable
fun AppUpdateStartCheck(repository: QuavaNexRepository) {
    val context = LocalContext.current
    val updateInfo = remember { mutableStateOf<AppUpdateInfo?>(null) }
    LaunchedEffect(Unit) {
        // appVersion is read again here, because this check runs outside the settings screen.
        updateInfo.value = AppUpdateChecker.check(repository, appVersion(context).second).takeIf { it.available }
    }
    AppUpdateDialog(repository, updateInfo)
}

/** Proposta di aggiornamento: scarica e installa, oppure più tardi (la versione non viene riproposta). */
@Composable
private fun AppUpdateDialog(repository: QuavaNexRepository, updateInfo: MutableState<AppUpdateInfo?>) {
    // Nothing is composed while the update info is null, so any helper that sets it to null closes
    // the dialog.
    val pending = updateInfo.value ?: return
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val updateBusy = remember { mutableStateOf(false) }
    val updateError = remember { mutableStateOf("") }
    // When forceUpdate is set, the outside tap and "Più tardi" are both disabled, so the download
    // button is the only way to act on the dialog.
    AlertDialog(
        onDismissRequest = { if (!pending.forceUpdate) scope.launch { dismissUpdate(repository, pending, updateInfo) } },
        title = { Text("Aggiornamento disponibile") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Text("Versione ${pending.versionName} (${pending.versionCode})")
                if (pending.note.isNotBlank()) Text(pending.note, color = slate)
                if (pending.preservesData) Hint("Installa sopra l'app attuale: i dati restano sul tablet.")
                // updateError is written by downloadUpdate, and each new attempt clears it before
                // starting.
                if (updateError.value.isNotBlank()) Text(updateError.value, color = MaterialTheme.colorScheme.error)
            }
        },
        confirmButton = {
            Button(
                onClick = {
                    updateBusy.value = true
                    updateError.value = ""
                    scope.launch { downloadUpdate(context, pending, repository, updateBusy, updateError, updateInfo) }
                },
                enabled = !updateBusy.value,
            ) { Text(if (updateBusy.value) "Download…" else "Scarica e installa") }
        },
        dismissButton = {
            if (!pending.forceUpdate) {
                // The dismissUpdateLater action runs in a coroutine, and the dialog stays open
                // until that action changes updateInfo.
                TextButton(onClick = { scope.launch { dismissUpdateLater(repository, pending, updateInfo) } }) { Text("Più tardi") }
            }
        },
    )
}
