/*
 * Renders one activity-log entry as a dashboard row titled "modulo · azione"; clicking it opens
 * the section that sectionForAttivita picks for the module.
 */
package com.quavanex.app.ui

import androidx.compose.runtime.Composable

import com.quavanex.app.data.RegistroAttivita

class DashboardAttivitaItem(
    private val attivita: RegistroAttivita,
    private val onOpenSection: (Section) -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Blank fields are dropped before joining, so an empty utente with dataOra "10:00" and
        // dettaglio "ok" gives "10:00 · ok", and all blank gives an empty subtitle.
        DashRow(
            title = "${attivita.modulo} · ${attivita.azione}",
            subtitle = listOfNotNull(
                attivita.utente.takeIf { it.isNotBlank() },
                attivita.dataOra.takeIf { it.isNotBlank() },
                attivita.dettaglio.takeIf { it.isNotBlank() },
            ).joinToString(" · "),
            onClick = { onOpenSection(sectionForAttivita(attivita.modulo)) },
        )
    }
}
