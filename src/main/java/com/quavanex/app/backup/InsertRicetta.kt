package com.quavanex.app.backup

import com.quavanex.app.data.QuavaNexDatabase
import com.quavanex.app.data.Ricetta
import org.json.JSONObject

/**
 * These five positional arguments must follow the Ricetta constructor order.
 */
suspend fun insertRicetta(db: QuavaNexDatabase, r: BackupRestore, o: JSONObject) {
    db.ricettaDao().insert(
        Ricetta(
            r.long_(o,"id"),
            r.str(o,"nome"),
            r.str(o,"descrizione"),
            r.str(o,"note"),
            r.long_(o,"updated_at")
        )
    )
}
