/*
 * Clears the stored session by passing null to setSessione.
 */
package com.quavanex.app.ui

import com.quavanex.app.data.QuavaNexRepository

internal suspend fun impostazioniScreenAzzeraSessione(repository: QuavaNexRepository) {
    repository.setSessione(null)
}
