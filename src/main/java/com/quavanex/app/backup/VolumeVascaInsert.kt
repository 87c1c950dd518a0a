/*
 * Rebuilds one VolumeVasca from a backup JSON object and inserts it through the volume DAO, from a
 * coroutine.
 */
package com.quavanex.app.backup

import com.quavanex.app.data.QuavaNexDatabase
import com.quavanex.app.data.VolumeVasca
import org.json.JSONObject

suspend fun BackupRestore.insertVolumeVasca(
    db: QuavaNexDatabase,
    json: JSONObject
) {

    // litri stays a string, and vasca_id is stored without looking up its vasca.
    val item = VolumeVasca(
        id = long(json, "id"),
        data = str(json, "data"),
        vascaId = long(json, "vasca_id"),
        vascaEtichetta =
            str(json, "vasca_etichetta"),
        litri = str(json, "litri"),
        note = str(json, "note"),
        updatedAt =
            long(json, "updated_at")
    )

    db.volumeDao().insert(item)
}
