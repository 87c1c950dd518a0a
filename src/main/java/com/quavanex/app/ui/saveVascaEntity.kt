/*
 * Saves an entity through the repository method matching its runtime type; a Manutenzione is also
 * scheduled with ManutenzioneAlerts, and unmatched types do nothing.
 */
package com.quavanex.app.ui

import android.content.Context
import com.quavanex.app.agenda.ManutenzioneAlerts
import com.quavanex.app.data.AggiuntaProdotto
import com.quavanex.app.data.AnalisiVasca
import com.quavanex.app.data.ControlloVasca
import com.quavanex.app.data.Manutenzione
import com.quavanex.app.data.QuavaNexRepository
import com.quavanex.app.data.ParametroVasca

internal suspend fun saveVascaEntity(entity: Any, repository: QuavaNexRepository, context: Context) = when (entity) {
    is ParametroVasca -> repository.saveParametroVasca(entity)
    is ControlloVasca -> repository.saveControlloVasca(entity)
    is AggiuntaProdotto -> repository.saveAggiunta(entity)
    is AnalisiVasca -> repository.saveAnalisiVasca(entity)
    is Manutenzione -> {
        val id = repository.saveManutenzione(entity)
        // The copy carries the id returned by the save, which entity.id may not hold yet.
        ManutenzioneAlerts.schedule(
            context,
            entity.copy(id = id)
        )
    }
    else -> Unit
}
