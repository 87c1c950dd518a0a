/*
 * Rebuilds one Macchina row from a backup JSON object and inserts it through its DAO. Values are
 * read via BackupRestore.
 */
package com.quavanex.app.backup

import com.quavanex.app.data.Macchina
import com.quavanex.app.data.QuavaNexDatabase
import org.json.JSONObject

internal suspend fun insertMacchina(database: QuavaNexDatabase, restoreUtils: BackupRestore, json: JSONObject) {
    val dao = database.macchinaDao()
    // impianto is read as text through str, not as a numeric id the way impianto_id is read in
    // CollaudoImpianto.
    val record = Macchina(
        id = restoreUtils.long(json, "id"),
        codice = restoreUtils.str(json, "codice"),
        nome = restoreUtils.str(json, "nome"),
        tipo = restoreUtils.str(json, "tipo"),
        impianto = restoreUtils.str(json, "impianto"),
        stato = restoreUtils.str(json, "stato"),
        note = restoreUtils.str(json, "note"),
        updatedAt = restoreUtils.long(json, "updated_at")
    )
    dao.insert(record)
}
