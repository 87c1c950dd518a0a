/*
 * Restores one LineaSito record from a backup JSON object by copying eight keyed fields into the
 * entity and inserting it.
 */
package com.quavanex.app.backup

import com.quavanex.app.data.LineaSito
import com.quavanex.app.data.QuavaNexDatabase
import org.json.JSONObject

suspend fun insertLineaSito(db: QuavaNexDatabase, restore: BackupRestore, json: JSONObject) {
    // Every text field is used as read, with no default, unlike the blank fallbacks in
    // Manutenzione and PezzoSito.
    val linea = LineaSito(
        id = restore.long(json, "id"),
        nome = restore.str(json, "nome"),
        tipo = restore.str(json, "tipo"),
        indirizzo = restore.str(json, "indirizzo"),
        referente = restore.str(json, "referente"),
        telefono = restore.str(json, "telefono"),
        note = restore.str(json, "note"),
        updatedAt = restore.long(json, "updated_at")
    )
    db.lineaSitoDao().insert(linea)
}
