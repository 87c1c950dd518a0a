package com.quavanex.app.ui

import android.content.Context
import com.quavanex.app.backup.LocalBackup
import com.quavanex.app.data.QuavaNexRepository

// Runs a local (device) backup, not started manually.
suspend fun runLocalBackup(context: Context, repository: QuavaNexRepository, appVersion: String) =
    LocalBackup.run(context, repository, false, appVersion, null)
