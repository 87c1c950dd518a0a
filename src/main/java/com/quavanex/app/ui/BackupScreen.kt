/*
 * Shows the backup page and routes every user action to suspend helpers launched in the screen's
 * coroutine scope, passing them the remembered state holders they update. A one-time
 * LaunchedEffect fills the local backup and recipe lists, the auto-backup settings, the saved
 * server session and the WiFi scan; a second effect lists server backups whenever a new session
 * token appears. The page is one LazyColumn of sections whose rows mostly read live config through
 * cfg. No restore runs straight from a row: the row sets a pending item, a confirmation dialog
 * appears, and only its confirm button sets restoreBusy and launches the restore.
 */
package com.quavanex.app.ui

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.quavanex.app.backup.LocalBackup
import com.quavanex.app.backup.ProlabBackupItem
import com.quavanex.app.backup.RicettaSalvataggio
import com.quavanex.app.backup.RicettaSalvataggioVoce
import com.quavanex.app.data.QuavaNexRepository
import com.quavanex.app.ui.theme.navy
import com.quavanex.app.ui.theme.page
import com.quavanex.app.ui.theme.slate
import java.io.File
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.launch

/**
 * Backup: copia completa ora (locale e, se online, sul server), ripristino della copia locale,
 * backup automatico giornaliero sulla rete WiFi scelta, promemoria settimanale, accesso al server
 * per scaricare e ripristinare un backup, ultimo salvataggio delle ricette PVD.
 */
@Composable
fun BackupScreen(repository: QuavaNexRepository, onBack: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Collected from the repository's config flow with an empty initial list, so cfg returns ""
    // for every key until the first emission arrives.
    val config by repository.configApp.collectAsState(initial = emptyList())
    // Value of the first entry whose chiave matches, or "" when none matches or its valore is
    // null.
    fun cfg(key: String) = config.firstOrNull { it.chiave == key }?.valore.orEmpty()
    // Same lookup as the start-up gates: a failed lookup or a blank version becomes "0".
    val appVersion = remember {
        runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull().orEmpty().ifBlank { "0" }
    }
    val statusMsg = remember { mutableStateOf("") }
    val localBackupFiles = remember { mutableStateListOf<File>() }
    val ricette = remember { mutableStateListOf<RicettaSalvataggioVoce>() }
    val runningBackup = remember { mutableStateOf(false) }
    val restoreBusy = remember { mutableStateOf(false) }
    // Each pending holder, while non-null, makes the matching ConfirmRestore dialog appear below
    // the list; null hides it.
    val pendingLocalRestore = remember { mutableStateOf<File?>(null) }
    val pendingRestore = remember { mutableStateOf<ProlabBackupItem?>(null) }
    val pendingRicettaRestore = remember { mutableStateOf<RicettaSalvataggioVoce?>(null) }
    val autoDaily = remember { mutableStateOf(false) }
    val ora = remember { mutableStateOf("02:00") }
    val networks = remember { mutableStateListOf<String>() }
    val scanningWifi = remember { mutableStateOf(false) }
    val scanMsg = remember { mutableStateOf("") }
    val currentWifi = remember { mutableStateOf("") }
    val wifiSsidInput = remember { mutableStateOf("") }
    val prolabUser = remember { mutableStateOf("") }
    val prolabPass = remember { mutableStateOf("") }
    val restoreForgotCode = remember { mutableStateOf("") }
    val restoreNewPass = remember { mutableStateOf("") }
    val restoreLoginMode = remember { mutableStateOf(RestoreLoginMode.Login) }
    val sessionToken = remember { mutableStateOf("") }
    val sessionUser = remember { mutableStateOf("") }
    // Last token whose server list was loaded automatically, so the token effect lists once per
    // distinct token.
    val autoListedToken = remember { mutableStateOf<String?>(null) }
    val loginBusy = remember { mutableStateOf(false) }
    val apiSaved = remember { mutableStateOf(false) }
    val remoteBackups = remember { mutableStateListOf<ProlabBackupItem>() }
    val listFetched = remember { mutableStateOf(false) }
    val listError = remember { mutableStateOf("") }
    // Whatever the user answers, the callback launches permissionRefreshWifi; the "Cerca reti"
    // button only starts this request.
    val locationPermission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
        scope.launch { permissionRefreshWifi(context, networks, scanningWifi, scanMsg, currentWifi) }
    }

    // Runs once on entry; the lists are appended to, not replaced, and the settings come from
    // repository.getConfig rather than the collected flow.
    LaunchedEffect(Unit) {
        localBackupFiles.addAll(LocalBackup.listBackups(context))
        ricette.addAll(RicettaSalvataggio.list(context))
        // Only the exact value "1" turns the switch on; blank or any other text leaves it off.
        autoDaily.value = repository.getConfig("backup.autoDaily") == "1"
        ora.value = repository.getConfig("backup.ora").ifBlank { "02:00" }
        sessionToken.value = repository.getConfig("prolab.sessionToken")
        sessionUser.value = repository.getConfig("prolab.username")
        // Falls back to the mg.username setting when no server session user is stored.
        prolabUser.value = sessionUser.value.ifBlank { repository.getConfig("mg.username") }
        refreshWifiScan(context, networks, scanningWifi, scanMsg, currentWifi)
        // Runs after the scan has returned, so the SSID field is prefilled with the network found
        // connected, or "" if none.
        wifiSsidInput.value = currentWifi.value
    }
    // Una sessione nuova carica subito l'elenco dei backup sul server.
    LaunchedEffect(sessionToken.value) {
        // A blank token never triggers a fetch, and recording the token before the call stops a
        // recomposition with the same token from fetching twice; restoreBusy is set first, as on
        // the refresh button, and refreshRemoteBackupList receives it.
        if (sessionToken.value.isNotBlank() && autoListedToken.value != sessionToken.value) {
            autoListedToken.value = sessionToken.value
            restoreBusy.value = true
            refreshRemoteBackupList(sessionToken, remoteBackups, repository, context, listFetched, listError, statusMsg, restoreBusy)
        }
    }

    // Read from live config, so the hints, the switch and the network rows follow a newly saved
    // SSID.
    val ssid = cfg("backup.wifiSsid")
    Column(Modifier.fillMaxSize().background(page)) {
        NavyTopBar(Section.Backup.title, onBack)
        LazyColumn(Modifier.fillMaxSize()) {
            if (statusMsg.value.isNotBlank()) item { Text(statusMsg.value, color = navy, modifier = Modifier.padding(16.dp)) }

            item {
                SectionLabel("Backup completo")
                // "mai" is shown when no completed backup is recorded, locally or on the server.
                Hint("Ultimo backup: ${cfg("backup.lastOk").ifBlank { "mai" }} · server: ${cfg("backup.lastNetson").ifBlank { "mai" }}")
                // runningBackup is set before launching, so the button is disabled for a second
                // tap; runBackupAndRefresh receives the flag and the file list.
                Button(
                    enabled = !runningBackup.value,
                    colors = ButtonDefaults.buttonColors(containerColor = navy),
                    modifier = Modifier.padding(horizontal = 16.dp),
                    onClick = {
                        runningBackup.value = true
                        scope.launch { runBackupAndRefresh(localBackupFiles, context, repository, appVersion, runningBackup, statusMsg) }
                    },
                ) { Text(if (runningBackup.value) "Backup in corso…" else "Esegui backup ora", color = Color.White) }
                SectionLabel("Copia locale")
                if (localBackupFiles.isEmpty()) Hint("Nessuna copia locale.")
            }
            // Keyed on the absolute path so rows keep their identity as the list changes; the
            // button only sets the pending file, which opens the confirmation dialog.
            items(localBackupFiles, key = { it.absolutePath }) { file ->
                ActionRow(LocalBackup.labelFor(file), "Ripristina", !restoreBusy.value) { pendingLocalRestore.value = file }
            }

            item {
                SectionLabel("Backup automatico giornaliero")
                Hint(if (ssid.isBlank()) "Scegli prima la rete WiFi." else "Solo sulla rete «$ssid».")
                Row(Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text("Backup automatico", color = navy, modifier = Modifier.weight(1f))
                    // Enabled with a saved network, or while already on so it can still be
                    // switched off with no network saved; the new value is shown at once, before
                    // the helper persists it.
                    Switch(
                        checked = autoDaily.value,
                        enabled = ssid.isNotBlank() || autoDaily.value,
                        onCheckedChange = { on ->
                            autoDaily.value = on
                            scope.launch {
                                if (on) enableAutoBackup(repository, ssid, context, ora, statusMsg) else disableAutoBackup(repository, context, statusMsg)
                            }
                        },
                    )
                }
                Row(Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                    OutlinedTextField(ora.value, { ora.value = it }, label = { Text("Ora (HH:mm)") }, singleLine = true, modifier = Modifier.weight(1f))
                    // Pattern "H:mm" accepts one- or two-digit hours, so " 2:05 " trims and parses
                    // to "02:05"; "25:00" or "2.05" fail and only set the error message without
                    // saving.
                    OutlinedButton(modifier = Modifier.padding(start = 8.dp), onClick = {
                        val normalized = runCatching {
                            LocalTime.parse(ora.value.trim(), DateTimeFormatter.ofPattern("H:mm")).format(DateTimeFormatter.ofPattern("HH:mm"))
                        }.getOrNull()
                        if (normalized == null) {
                            statusMsg.value = "Orario non valido: usa HH:mm."
                        } else {
                            ora.value = normalized
                            scope.launch { saveBackupHour(repository, normalized, context, autoDaily, statusMsg) }
                        }
                    }) { Text("Salva orario") }
                }

                SectionLabel("Rete WiFi del backup")
                Hint("Rete salvata: ${ssid.ifBlank { "nessuna" }} · connessa: ${currentWifi.value.ifBlank { "nessuna" }}")
                if (scanMsg.value.isNotBlank()) Hint(scanMsg.value)
                Row(Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                    OutlinedTextField(wifiSsidInput.value, { wifiSsidInput.value = it }, label = { Text("Nome rete (SSID)") }, singleLine = true, modifier = Modifier.weight(1f))
                    // saveWifiConfig receives the field's holder rather than its text.
                    OutlinedButton(modifier = Modifier.padding(start = 8.dp), onClick = {
                        scope.launch { saveWifiConfig(repository, wifiSsidInput, statusMsg) }
                    }) { Text("Salva rete") }
                }
                Row(Modifier.padding(horizontal = 16.dp)) {
                    // Disabled while a scan is running.
                    OutlinedButton(enabled = !scanningWifi.value, onClick = { locationPermission.launch(Manifest.permission.ACCESS_FINE_LOCATION) }) { Text("Cerca reti") }
                    // Removal is offered only when a network is saved; removeWifi also receives
                    // autoDaily.
                    if (ssid.isNotBlank()) {
                        TextButton(modifier = Modifier.padding(start = 8.dp), onClick = { scope.launch { removeWifi(repository, context, autoDaily, statusMsg) } }) { Text("Rimuovi rete") }
                    }
                }
            }
            // Keys carry a prefix because every item in one LazyColumn shares one key space; the
            // row of the network already saved has its button disabled.
            items(networks, key = { "wifi:$it" }) { net ->
                ActionRow(net, "Usa", net != ssid) { scope.launch { saveWifiSsid(repository, net, statusMsg) } }
            }

            item {
                SectionLabel("Promemoria settimanale")
                Row(Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text("Avvisa dopo 7 giorni senza backup", color = navy, modifier = Modifier.weight(1f))
                    // A blank setting counts as on, so the reminder is shown active until
                    // something other than "1" is saved.
                    val weekly = cfg("backup.reminderWeekly").let { it.isBlank() || it == "1" }
                    Switch(checked = weekly, onCheckedChange = { on -> scope.launch { setWeeklyReminder(repository, on, context, statusMsg) } })
                }

                SectionLabel("Ripristino dal server")
            }
            // Without a stored session token the login form is shown; with one, the session
            // controls and the server backup list.
            if (sessionToken.value.isBlank()) {
                // One callback serves all three modes; loginBusy is set before launch and the
                // helper chosen for the mode receives it.
                item { RestoreLogin(prolabUser, prolabPass, restoreForgotCode, restoreNewPass, restoreLoginMode, loginBusy) { action ->
                    loginBusy.value = true
                    scope.launch {
                        when (action) {
                            RestoreLoginMode.Login -> backupAccountLogin(
                                repository, context, appVersion, prolabUser, prolabPass, autoListedToken,
                                sessionToken, sessionUser, loginBusy, statusMsg, apiSaved,
                            )
                            // The code request also receives restoreLoginMode, and the reset
                            // receives prolabPass alongside the code and new-password holders.
                            RestoreLoginMode.ForgotRequest -> backupPasswordReset(repository, prolabUser, loginBusy, statusMsg, restoreLoginMode)
                            RestoreLoginMode.ForgotReset -> runProlabPasswordReset(
                                repository, prolabUser, restoreForgotCode, restoreNewPass, loginBusy, statusMsg, prolabPass, restoreLoginMode,
                            )
                        }
                    }
                } }
            } else {
                item {
                    Hint("Accesso: ${sessionUser.value}")
                    Row(Modifier.padding(horizontal = 16.dp)) {
                        OutlinedButton(enabled = !restoreBusy.value, onClick = {
                            restoreBusy.value = true
                            scope.launch { refreshRemoteBackupList(sessionToken, remoteBackups, repository, context, listFetched, listError, statusMsg, restoreBusy) }
                        }) { Text("Aggiorna elenco") }
                        TextButton(modifier = Modifier.padding(start = 8.dp), onClick = {
                            scope.launch {
                                // endRestoreSession receives every session-related holder,
                                // autoListedToken and restoreLoginMode included.
                                endRestoreSession(remoteBackups, repository, sessionToken, sessionUser, listFetched, listError, autoListedToken, restoreLoginMode, statusMsg)
                            }
                        }) { Text("Chiudi sessione") }
                    }
                    // A list error takes precedence; "Nessun backup" appears only once a fetch has
                    // set listFetched and the list is empty, not before the first fetch.
                    if (listError.value.isNotBlank()) Hint(listError.value)
                    else if (listFetched.value && remoteBackups.isEmpty()) Hint("Nessun backup sul server.")
                }
                // The "run:" prefix keeps these keys apart from the other rows' keys, as with
                // "wifi:".
                items(remoteBackups, key = { "run:${it.backupRunId}" }) { b ->
                    ActionRow("#${b.backupRunId} · ${b.quando} ${b.etichetta}".trim(), "Scarica e ripristina", !restoreBusy.value) { pendingRestore.value = b }
                }
            }

            item {
                SectionLabel("Ultimo salvataggio ricette PVD")
                if (ricette.isEmpty()) Hint("Nessun salvataggio di ricette.")
            }
            items(ricette, key = { "ricetta:${it.id}" }) { voce ->
                ActionRow("${voce.etichetta} · ${voce.quando} · passi ${voce.passi}", "Ripristina", !restoreBusy.value) { pendingRicettaRestore.value = voce }
            }
        }
    }

    // Dialogs sit outside the LazyColumn so they show whatever the scroll position; dismissing
    // clears the pending value, while confirming sets restoreBusy and hands the pending holder to
    // the restore helper.
    pendingLocalRestore.value?.let { file ->
        ConfirmRestore("Ripristinare ${LocalBackup.labelFor(file)}? I dati attuali vengono sostituiti e l’app si riavvia.", { pendingLocalRestore.value = null }) {
            restoreBusy.value = true
            scope.launch { applyLocalBackupRestore(localBackupFiles, context, file, restoreBusy, pendingLocalRestore, statusMsg) }
        }
    }
    pendingRestore.value?.let { item ->
        ConfirmRestore("Scaricare e ripristinare il backup #${item.backupRunId}? I dati attuali vengono sostituiti e l’app si riavvia.", { pendingRestore.value = null }) {
            restoreBusy.value = true
            scope.launch { restoreBackupFlow(repository, context, item, sessionToken, restoreBusy, pendingRestore, statusMsg) }
        }
    }
    pendingRicettaRestore.value?.let { voce ->
        ConfirmRestore("Ripristinare la ricetta ${voce.etichetta} (${voce.quando})?", { pendingRicettaRestore.value = null }) {
            restoreBusy.value = true
            scope.launch { applyRicettaRestore(voce, repository, restoreBusy, pendingRicettaRestore, statusMsg) }
        }
    }
}

/** Accesso operatore al server, recupero password (codice via email) e nuova password. */
@Composable
private fun RestoreLogin(
    prolabUser: MutableState<String>,
    prolabPass: MutableState<String>,
    restoreForgotCode: MutableState<String>,
    restoreNewPass: MutableState<String>,
    restoreLoginMode: MutableState<RestoreLoginMode>,
    loginBusy: MutableState<Boolean>,
    onAction: (RestoreLoginMode) -> Unit,
) {
    // The user field is always shown; the other fields depend on the mode, and ForgotRequest adds
    // none because only the user or email is sent to request a code.
    Column(Modifier.padding(horizontal = 16.dp)) {
        OutlinedTextField(prolabUser.value, { prolabUser.value = it }, label = { Text("Utente o email") }, singleLine = true, modifier = Modifier.fillMaxWidth())
        when (restoreLoginMode.value) {
            RestoreLoginMode.Login -> OutlinedTextField(
                prolabPass.value, { prolabPass.value = it }, label = { Text("Password") }, singleLine = true,
                visualTransformation = PasswordVisualTransformation(), modifier = Modifier.fillMaxWidth(),
            )
            RestoreLoginMode.ForgotRequest -> Unit
            RestoreLoginMode.ForgotReset -> {
                OutlinedTextField(restoreForgotCode.value, { restoreForgotCode.value = it }, label = { Text("Codice ricevuto") }, singleLine = true, modifier = Modifier.fillMaxWidth())
                OutlinedTextField(
                    restoreNewPass.value, { restoreNewPass.value = it }, label = { Text("Nuova password") }, singleLine = true,
                    visualTransformation = PasswordVisualTransformation(), modifier = Modifier.fillMaxWidth(),
                )
            }
        }
        Row(Modifier.padding(vertical = 8.dp)) {
            // Read once so the button label and the mode passed to onAction come from the same
            // value.
            val mode = restoreLoginMode.value
            Button(enabled = !loginBusy.value, colors = ButtonDefaults.buttonColors(containerColor = navy), onClick = { onAction(mode) }) {
                Text(
                    when (mode) {
                        RestoreLoginMode.Login -> "Accedi"
                        RestoreLoginMode.ForgotRequest -> "Invia codice"
                        RestoreLoginMode.ForgotReset -> "Reimposta password"
                    },
                    color = Color.White,
                )
            }
            // From Login this goes to ForgotRequest; from either forgot mode it returns to Login.
            TextButton(modifier = Modifier.padding(start = 8.dp), onClick = {
                restoreLoginMode.value = if (mode == RestoreLoginMode.Login) RestoreLoginMode.ForgotRequest else RestoreLoginMode.Login
            }) { Text(if (mode == RestoreLoginMode.Login) "Password dimenticata?" else "Torna all’accesso") }
        }
    }
}

/** Una riga: testo e un pulsante d'azione. */
@Composable
private fun ActionRow(text: String, action: String, enabled: Boolean, onClick: () -> Unit) {
    // The text takes all the width the button leaves.
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 2.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(text, color = slate, modifier = Modifier.weight(1f))
        OutlinedButton(enabled = enabled, onClick = onClick) { Text(action) }
    }
}

@Composable
private fun ConfirmRestore(text: String, onDismiss: () -> Unit, onConfirm: () -> Unit) {
    // A tap outside and "Annulla" both call onDismiss; confirming calls only onConfirm, so the
    // dialog stays until the pending value it was shown for becomes null.
    AlertDialog(
        onDismissRequest = onDismiss,
        text = { Text(text) },
        confirmButton = { TextButton(onClick = onConfirm) { Text("Ripristina") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Annulla") } },
    )
}
