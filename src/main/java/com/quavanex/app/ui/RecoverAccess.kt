/*
 * Passes the account password straight to AppLock and returns its Boolean and String pair
 * unchanged, with no dispatcher switch here.
 */
package com.quavanex.app.ui

import android.content.Context
import com.quavanex.app.backup.AppLock
import com.quavanex.app.data.QuavaNexRepository

internal suspend fun recoverAccess(
    context: Context,
    repository: QuavaNexRepository,
    password: String,
    appVersion: String,
): Pair<Boolean, String> = AppLock.recoverWithAccountPassword(context, repository, password, appVersion)
