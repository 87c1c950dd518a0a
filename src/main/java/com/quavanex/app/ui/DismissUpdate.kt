/*
 * Passes the pending update's version code to AppUpdateChecker.dismiss, then clears the shared
 * update state.
 */
package com.quavanex.app.ui

import androidx.compose.runtime.MutableState
import com.quavanex.app.backup.AppUpdateChecker
import com.quavanex.app.backup.AppUpdateInfo
import com.quavanex.app.data.QuavaNexRepository

internal suspend fun dismissUpdate(
    repository: QuavaNexRepository,
    pending: AppUpdateInfo,
    updateInfo: MutableState<AppUpdateInfo?>,
) {
    AppUpdateChecker.dismiss(repository, pending.versionCode)
    // Clearing happens only after dismiss returns, so an exception there leaves the update
    // showing.
    updateInfo.value = null
}
