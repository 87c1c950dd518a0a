/*
 * Rebuilds one Materiale row from a backup JSON object and inserts it through the materiale DAO.
 * Each field is read with the BackupRestore helpers.
 */
package com.quavanex.app.backup

import com.quavanex.app.data.Materiale
import com.quavanex.app.data.QuavaNexDatabase
import org.json.JSONObject

internal suspend fun insertMateriale(database: QuavaNexDatabase, restoreUtils: BackupRestore, json: JSONObject) {
    val dao = database.materialeDao()
    // scorta_minima and giacenza_iniziale go through str, so stock quantities are restored as text
    // rather than numbers. Only id and updated_at use long.
    val record = Materiale(
        id = restoreUtils.long(json, "id"),
        codice = restoreUtils.str(json, "codice"),
        nome = restoreUtils.str(json, "nome"),
        categoria = restoreUtils.str(json, "categoria"),
        unita = restoreUtils.str(json, "unita"),
        note = restoreUtils.str(json, "note"),
        scortaMinima = restoreUtils.str(json, "scorta_minima"),
        ubicazione = restoreUtils.str(json, "ubicazione"),
        giacenzaIniziale = restoreUtils.str(json, "giacenza_iniziale"),
        updatedAt = restoreUtils.long(json, "updated_at")
    )
    dao.insert(record)
}
