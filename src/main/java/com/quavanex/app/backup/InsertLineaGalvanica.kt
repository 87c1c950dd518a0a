/*
 * Rebuilds one LineaGalvanica entity from a backup JSON object and inserts it through its DAO,
 * keeping the id and updated_at stored in the backup.
 */
package com.quavanex.app.backup

import com.quavanex.app.data.LineaGalvanica
import com.quavanex.app.data.QuavaNexDatabase
import org.json.JSONObject

suspend fun insertLineaGalvanica(db: QuavaNexDatabase, restore: BackupRestore, json: JSONObject) {
    val linea = LineaGalvanica(
        id = restore.long(json, "id"),
        nome = restore.str(json, "nome"),
        note = restore.str(json, "note"),
        updatedAt = restore.long(json, "updated_at")
    )
    db.lineaGalvanicaDao().insert(linea)
}
