/*
 * Draws the activity entry at a given list index as a swipe-to-delete row. The delete handler is
 * built from the coroutine scope, the repository and that entry. The row content is handed the
 * section callback.
 */
package com.quavanex.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.quavanex.app.data.QuavaNexRepository
import com.quavanex.app.data.RegistroAttivita

import kotlinx.coroutines.CoroutineScope

class AttivitaItem(
    private val items: List<RegistroAttivita>,
    private val coroutineScope: CoroutineScope,
    private val repository: QuavaNexRepository,
    private val onOpenSection: (Section) -> Unit,
) {
    @Composable operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must come from this same list, or the lookup throws.
        val attivita = items[index]
        // The handler is rebuilt only when the scope, repository or entry changes.
        SwipeDeleteRow(
            onDelete = remember(coroutineScope, repository, attivita) { DashboardRegistroDeleteHandler(coroutineScope, repository, attivita) },
        ) { DashboardAttivitaItem(attivita, onOpenSection)() }
    }
}
