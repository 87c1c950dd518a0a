/*
 * Restores one tank check from a backup JSON object into the tank-check DAO, mapping snake_case
 * keys onto entity fields.
 */
package com.quavanex.app.backup

import com.quavanex.app.data.ControlloVasca
import com.quavanex.app.data.QuavaNexDatabase
import org.json.JSONObject

internal suspend fun QuavaNexDatabase.insertControlloVasca(
    restore: BackupRestore,
    json: JSONObject
) {
    controlloVascaDao().insert(
        ControlloVasca(
            id = restore.long(json, "id"),
            vascaId = restore.long(json, "vasca_id"),
            vascaEtichetta = restore.str(json, "vasca_etichetta"),
            data = restore.str(json, "data"),
            operatore = restore.str(json, "operatore"),
            risultati = restore.str(json, "risultati"),
            prossima = restore.str(json, "prossima"),
            esito = restore.str(json, "esito"),
            note = restore.str(json, "note"),
            updatedAt = restore.long(json, "updated_at")
        )
    )
}
