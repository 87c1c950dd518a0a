/*
 * Saves remote server settings from the UI drafts into repository config, then reports a status
 * and resets the form through the passed MutableState holders.
 */
package com.quavanex.app.ui

import androidx.compose.runtime.MutableState
import com.quavanex.app.data.QuavaNexRepository

internal suspend fun saveServerConfig(
    repository: QuavaNexRepository,
    apiDraft: MutableState<String>,
    tokenDraft: MutableState<String>,
    apiSaved: MutableState<Boolean>,
    tokenSaved: MutableState<Boolean>,
    noteDraft: MutableState<String>,
    statusMsg: MutableState<String>,
    showOwnServer: MutableState<Boolean>,
) {
    val urlClean = apiDraft.value.trim()
    val tokenClean = tokenDraft.value.trim()
    // A blank URL keeps the stored value, and apiSaved stays as it was.
    if (urlClean.isNotBlank()) {
        repository.setConfig("netson.apiUrl", urlClean)
        apiSaved.value = true
    }
    if (tokenClean.isNotBlank()) {
        repository.setConfig("netson.apiToken", tokenClean)
        tokenSaved.value = true
    }
    var noteToSave = noteDraft.value.trim()
    // Notes recognised by isDeployPathNote are saved as empty instead.
    if (isDeployPathNote(noteToSave)) noteToSave = ""
    noteDraft.value = noteToSave
    repository.setConfig("netson.note", noteToSave)
    // Host, database, user and password entries are blanked on every save, whatever was entered.
    repository.setConfig("netson.host", "")
    repository.setConfig("netson.database", "")
    repository.setConfig("netson.utente", "")
    repository.setConfig("netson.password", "")
    repository.logAttivita("Backup", "Config server", "Config collegamento remoto aggiornata")
    // If both drafts are blank, no URL or token was written, though the note and the cleared
    // fields still were.
    statusMsg.value = if (urlClean.isBlank() && tokenClean.isBlank()) {
        "Nessuna modifica: restano i valori Prolab3D di fabbrica."
    } else {
        "Configurazione server salvata."
    }
    apiDraft.value = ""
    tokenDraft.value = ""
    showOwnServer.value = false
}
