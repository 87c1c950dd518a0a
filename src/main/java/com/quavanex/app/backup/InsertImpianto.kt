/*
 * Rebuilds one Impianto row from a backup JSON object and inserts it through the impianto DAO.
 * Values are read with the BackupRestore helpers.
 */
package com.quavanex.app.backup

import com.quavanex.app.data.Impianto
import com.quavanex.app.data.QuavaNexDatabase
import org.json.JSONObject

internal suspend fun insertImpianto(database: QuavaNexDatabase, restoreUtils: BackupRestore, json: JSONObject) {
    val dao = database.impiantoDao()
    // id and updated_at are the only fields read through long. linea_galvanica, linea_pvd and
    // every other field are read as strings.
    val record = Impianto(
        id = restoreUtils.long(json, "id"),
        codice = restoreUtils.str(json, "codice"),
        nome = restoreUtils.str(json, "nome"),
        tipo = restoreUtils.str(json, "tipo"),
        ubicazione = restoreUtils.str(json, "ubicazione"),
        note = restoreUtils.str(json, "note"),
        lineaGalvanica = restoreUtils.str(json, "linea_galvanica"),
        lineaPvd = restoreUtils.str(json, "linea_pvd"),
        updatedAt = restoreUtils.long(json, "updated_at")
    )
    dao.insert(record)
}
