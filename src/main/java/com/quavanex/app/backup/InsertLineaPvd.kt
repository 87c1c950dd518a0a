/*
 * Restores one LineaPvd record by reading id, nome, note and updated_at from the backup JSON and
 * passing the entity to lineaPvdDao.
 */
package com.quavanex.app.backup

import com.quavanex.app.data.LineaPvd
import com.quavanex.app.data.QuavaNexDatabase
import org.json.JSONObject

suspend fun insertLineaPvd(db: QuavaNexDatabase, restore: BackupRestore, json: JSONObject) {
    val linea = LineaPvd(
        id = restore.long(json, "id"),
        nome = restore.str(json, "nome"),
        note = restore.str(json, "note"),
        updatedAt = restore.long(json, "updated_at")
    )
    db.lineaPvdDao().insert(linea)
}
