/*
 * Hands the pending version code to AppUpdateChecker.dismiss and then sets the shared update state
 * to null.
 */
package com.quavanex.app.ui

import androidx.compose.runtime.MutableState
import com.quavanex.app.backup.AppUpdateChecker
import com.quavanex.app.backup.AppUpdateInfo
import com.quavanex.app.data.QuavaNexRepository

internal suspend fun dismissUpdateLater(
    repository: QuavaNexRepository,
    pending: AppUpdateInfo,
    updateInfo: MutableState<AppUpdateInfo?>,
) {
    AppUpdateChecker.dismiss(repository, pending.versionCode)
    // If dismiss throws, this line is skipped and the pending update stays set.
    updateInfo.value = null
}
