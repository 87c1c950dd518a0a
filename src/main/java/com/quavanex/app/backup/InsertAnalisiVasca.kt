/*
 * Rebuilds one AnalisiVasca row from a backup JSON object and passes it to the row's DAO. Every
 * field is read through the BackupRestore helpers.
 */
package com.quavanex.app.backup

import com.quavanex.app.data.AnalisiVasca
import com.quavanex.app.data.QuavaNexDatabase
import org.json.JSONObject

internal suspend fun insertAnalisiVasca(database: QuavaNexDatabase, restoreUtils: BackupRestore, json: JSONObject) {
    val dao = database.analisiVascaDao()
    // The JSON keys are snake_case and map to camelCase fields. The id and vasca_id are copied
    // straight from the backup object.
    val record = AnalisiVasca(
        id = restoreUtils.long(json, "id"),
        vascaId = restoreUtils.long(json, "vasca_id"),
        vascaEtichetta = restoreUtils.str(json, "vasca_etichetta"),
        data = restoreUtils.str(json, "data"),
        laboratorio = restoreUtils.str(json, "laboratorio"),
        risultati = restoreUtils.str(json, "risultati"),
        note = restoreUtils.str(json, "note"),
        updatedAt = restoreUtils.long(json, "updated_at")
    )
    dao.insert(record)
}
