/*
 * Rebuilds one AggiuntaProdotto row from a backup JSON object and inserts it through aggiuntaDao.
 */
package com.quavanex.app.backup

import com.quavanex.app.data.AggiuntaProdotto
import com.quavanex.app.data.QuavaNexDatabase
import org.json.JSONObject

/**
 * Arguments are positional and must follow the AggiuntaProdotto constructor order; vasca_id goes
 * through long like id, while quantita stays text via str.
 */
suspend fun insertAggiuntaProdotto(db: QuavaNexDatabase, restore: BackupRestore, json: JSONObject) {
    db.aggiuntaDao().insert(
        AggiuntaProdotto(
            restore.long(json,"id"),
            restore.str(json,"data"),
            restore.long(json,"vasca_id"),
            restore.str(json,"vasca_etichetta"),
            restore.str(json,"prodotto"),
            restore.str(json,"quantita"),
            restore.str(json,"unita"),
            restore.str(json,"note"),
            restore.str(json,"motivo"),
            restore.str(json,"operatore"),
            restore.long(json,"updated_at")
        )
    )
}
