/*
 * Makes sure a default server config exists by delegating to LicenseGate with the repository.
 */
package com.quavanex.app.ui

import com.quavanex.app.backup.LicenseGate
import com.quavanex.app.data.QuavaNexRepository

internal suspend fun seedDefaultServerConfig(repository: QuavaNexRepository) = LicenseGate.ensureDefaultServerConfig(repository)
