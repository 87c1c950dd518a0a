/*
 * Rebuilds one CollaudoImpianto row from a backup JSON object and inserts it through its DAO.
 * Because it suspends, it has to be called from a coroutine, with the database and the
 * BackupRestore helper passed in.
 */
package com.quavanex.app.backup

import com.quavanex.app.data.CollaudoImpianto
import com.quavanex.app.data.QuavaNexDatabase
import org.json.JSONObject

internal suspend fun insertCollaudoImpianto(database: QuavaNexDatabase, restoreUtils: BackupRestore, json: JSONObject) {
    val dao = database.collaudoImpiantoDao()
    // checklist_json is read through str like the text fields, so its nested content is copied
    // over as one unparsed string.
    val record = CollaudoImpianto(
        id = restoreUtils.long(json, "id"),
        data = restoreUtils.str(json, "data"),
        impiantoId = restoreUtils.long(json, "impianto_id"),
        impiantoEtichetta = restoreUtils.str(json, "impianto_etichetta"),
        tipo = restoreUtils.str(json, "tipo"),
        checklistJson = restoreUtils.str(json, "checklist_json"),
        esito = restoreUtils.str(json, "esito"),
        operatore = restoreUtils.str(json, "operatore"),
        note = restoreUtils.str(json, "note"),
        updatedAt = restoreUtils.long(json, "updated_at")
    )
    dao.insert(record)
}
