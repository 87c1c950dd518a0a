/*
 * Stores the value as it is, without checks, under the config key ui.risoluzione.
 */
package com.quavanex.app.ui

import com.quavanex.app.data.QuavaNexRepository

internal suspend fun impostazioniScreenSetRisoluzione(
    repository: QuavaNexRepository,
    valore: String,
) {
    repository.setConfig("ui.risoluzione", valore)
}
