/*
 * Suspend wrapper that forwards to the repository's clearRegistroAttivita with no further logic.
 */
package com.quavanex.app.ui

import com.quavanex.app.data.QuavaNexRepository

suspend fun clearRegistroAttivita(repository: QuavaNexRepository) {
    repository.clearRegistroAttivita()
}
