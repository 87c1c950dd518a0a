/*
 * Returns the recovery codes from AppLock.issueRecoveryCodesIfMissing, handing it this repository
 * directly.
 */
package com.quavanex.app.ui

import com.quavanex.app.backup.AppLock
import com.quavanex.app.data.QuavaNexRepository

internal suspend fun impostazioniScreenCodiciRecupero(repository: QuavaNexRepository): List<String> =
    AppLock.issueRecoveryCodesIfMissing(repository)
