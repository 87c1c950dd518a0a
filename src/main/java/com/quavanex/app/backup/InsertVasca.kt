/*
 * Rebuilds one Vasca row from a backup JSON object and inserts it through vascaDao.
 */
package com.quavanex.app.backup

import com.quavanex.app.data.QuavaNexDatabase
import com.quavanex.app.data.Vasca
import org.json.JSONObject

/**
 * Readings such as temperatura, ph, livello and capacita go through str, so they stay text; the
 * fourteen positional arguments must follow the Vasca constructor order.
 */
suspend fun insertVasca(db: QuavaNexDatabase, restore: BackupRestore, json: JSONObject) {
    db.vascaDao().insert(
        Vasca(
            restore.long(json,"id"),
            restore.str(json,"codice"),
            restore.str(json,"nome"),
            restore.str(json,"temperatura"),
            restore.str(json,"ph"),
            restore.str(json,"livello"),
            restore.str(json,"stato"),
            restore.str(json,"note"),
            restore.str(json,"tipo_bagno"),
            restore.str(json,"posizione"),
            restore.str(json,"capacita"),
            restore.str(json,"impianto"),
            restore.str(json,"documenti_note"),
            restore.long(json,"updated_at")
        )
    )
}
