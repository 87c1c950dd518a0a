/*
 * Downloads and installs a pending update, then reflects the outcome in shared Compose state. A
 * non-null result is shown as the error; on success, a non-forced update is dismissed and cleared.
 */
package com.quavanex.app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.quavanex.app.backup.AppUpdateChecker
import com.quavanex.app.backup.AppUpdateInfo
import com.quavanex.app.data.QuavaNexRepository

internal suspend fun downloadUpdate(
    context: Context,
    pending: AppUpdateInfo,
    repository: QuavaNexRepository,
    updateBusy: MutableState<Boolean>,
    updateError: MutableState<String>,
    updateInfo: MutableState<AppUpdateInfo?>,
) {
    val err = AppUpdateChecker.downloadAndInstall(context, pending.downloadUrl)
    // Busy is reset before branching, so it ends on both error and success.
    updateBusy.value = false
    if (err != null) {
        updateError.value = err
    } else if (!pending.forceUpdate) {
        AppUpdateChecker.dismiss(repository, pending.versionCode)
        updateInfo.value = null
    }
}
