/*
 * Restores one ParametroVasca record from backup JSON and inserts it via parametroVascaDao.
 */
package com.quavanex.app.backup

import com.quavanex.app.data.QuavaNexDatabase
import com.quavanex.app.data.ParametroVasca
import org.json.JSONObject

suspend fun insertParametroVasca(db: QuavaNexDatabase, restore: BackupRestore, json: JSONObject) {
    // Only id, vascaId and updatedAt are read as numbers; valore, limiteMin and limiteMax stay
    // text, and nothing here compares valore with the limits before the insert.
    val parametro = ParametroVasca(
        id = restore.long(json, "id"),
        vascaId = restore.long(json, "vasca_id"),
        vascaEtichetta = restore.str(json, "vasca_etichetta"),
        nome = restore.str(json, "nome"),
        valore = restore.str(json, "valore"),
        unita = restore.str(json, "unita"),
        limiteMin = restore.str(json, "limite_min"),
        limiteMax = restore.str(json, "limite_max"),
        metodo = restore.str(json, "metodo"),
        origine = restore.str(json, "origine"),
        note = restore.str(json, "note"),
        updatedAt = restore.long(json, "updated_at")
    )
    db.parametroVascaDao().insert(parametro)
}
