/*
 * Restores one LineaVerniciatura record from backup JSON and inserts it.
 */
package com.quavanex.app.backup

import com.quavanex.app.data.LineaVerniciatura
import com.quavanex.app.data.QuavaNexDatabase
import org.json.JSONObject

suspend fun insertLineaVerniciatura(db: QuavaNexDatabase, restore: BackupRestore, json: JSONObject) {
    // The key tipo_verniciatura fills tipoVerniciatura, and the id comes from the backup rather
    // than being generated, so the row keeps that id.
    val linea = LineaVerniciatura(
        id = restore.long(json, "id"),
        nome = restore.str(json, "nome"),
        tipoVerniciatura = restore.str(json, "tipo_verniciatura"),
        note = restore.str(json, "note"),
        updatedAt = restore.long(json, "updated_at")
    )
    db.lineaVerniciaturaDao().insert(linea)
}
