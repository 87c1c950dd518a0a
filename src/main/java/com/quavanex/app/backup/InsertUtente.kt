/*
 * Rebuilds one Utente row from a backup JSON object and inserts it through the utente DAO.
 */
package com.quavanex.app.backup

import com.quavanex.app.data.QuavaNexDatabase
import com.quavanex.app.data.Utente
import org.json.JSONObject

internal suspend fun insertUtente(database: QuavaNexDatabase, restoreUtils: BackupRestore, json: JSONObject) {
    val dao = database.utenteDao()
    // attivo is read through str, so the active flag is restored as text, not as a boolean.
    val record = Utente(
        id = restoreUtils.long(json, "id"),
        nome = restoreUtils.str(json, "nome"),
        ruolo = restoreUtils.str(json, "ruolo"),
        telefono = restoreUtils.str(json, "telefono"),
        attivo = restoreUtils.str(json, "attivo"),
        note = restoreUtils.str(json, "note"),
        updatedAt = restoreUtils.long(json, "updated_at")
    )
    dao.insert(record)
}
