/*
 * Passes the code straight to AppLock.recoverWithCode and returns its success flag and message
 * pair unchanged.
 */
package com.quavanex.app.ui

import com.quavanex.app.backup.AppLock
import com.quavanex.app.data.QuavaNexRepository

suspend fun recoverLockWithCode(
    repository: QuavaNexRepository,
    code: String
): Pair<Boolean, String> {
    return AppLock.recoverWithCode(repository, code)
}
