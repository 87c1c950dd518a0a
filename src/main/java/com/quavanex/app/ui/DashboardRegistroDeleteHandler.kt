/*
 * Click handler that deletes one activity-log entry through the repository.
 */
package com.quavanex.app.ui

import com.quavanex.app.data.QuavaNexRepository
import com.quavanex.app.data.RegistroAttivita

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DashboardRegistroDeleteHandler(
    private val scope: CoroutineScope,
    private val repository: QuavaNexRepository,
    private val attivita: RegistroAttivita,
) : () -> Unit {
    override fun invoke() {
        // Launches the delete in the given scope and returns at once; if that scope is cancelled
        // first, the delete may not run.
        scope.launch { repository.deleteRegistro(attivita.id) }
    }
}
