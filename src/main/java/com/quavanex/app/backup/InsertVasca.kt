package com.quavanex.app.backup

import com.quavanex.app.data.QuavaNexDatabase
import com.quavanex.app.data.Vasca
import org.json.JSONObject

/**
 * Rebuilds one Vasca from a backup object. The arguments are positional, so their order must
 * follow the Vasca constructor, not the JSON keys.
 */
suspend fun insertVasca(db: QuavaNexDatabase, r: BackupRestore, o: JSONObject) {
    db.vascaDao().insert(
        Vasca(
            r.long_(o,"id"),
            r.str(o,"codice"),
            r.str(o,"nome"),
            r.str(o,"temperatura"),
            r.str(o,"ph"),
            r.str(o,"livello"),
            r.str(o,"stato"),
            r.str(o,"note"),
            r.str(o,"tipo_bagno"),
            r.str(o,"posizione"),
            r.str(o,"capacita"),
            r.str(o,"impianto"),
            r.str(o,"documenti_note"),
            r.long_(o,"updated_at")
        )
    )
}
