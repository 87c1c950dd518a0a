/*
 * Stores the given hour under backup.ora, calls reschedule with the current autoDaily value and
 * reports the saved hour.
 */
package com.quavanex.app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.quavanex.app.backup.BackupScheduler
import com.quavanex.app.data.QuavaNexRepository

// Salva l'orario del backup automatico quotidiano.
internal suspend fun saveBackupHour(
    repository: QuavaNexRepository,
    normalized: String,
    context: Context,
    autoDaily: MutableState<Boolean>,
    statusMsg: MutableState<String>,
) {
    // The string is stored exactly as passed in; no check or reformatting happens here.
    repository.setConfig("backup.ora", normalized)
    BackupScheduler.reschedule(context, autoDaily.value)
    statusMsg.value = "Orario salvato: $normalized"
}
