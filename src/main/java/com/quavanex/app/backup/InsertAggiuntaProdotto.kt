package com.quavanex.app.backup

import com.quavanex.app.data.AggiuntaProdotto
import com.quavanex.app.data.QuavaNexDatabase
import org.json.JSONObject

/**
 * vasca_id keeps its saved value. It matches a restored Vasca because insertVasca also keeps each
 * saved id.
 */
suspend fun insertAggiuntaProdotto(db: QuavaNexDatabase, r: BackupRestore, o: JSONObject) {
    db.aggiuntaDao().insert(
        AggiuntaProdotto(
            r.long_(o,"id"),
            r.str(o,"data"),
            r.long_(o,"vasca_id"),
            r.str(o,"vasca_etichetta"),
            r.str(o,"prodotto"),
            r.str(o,"quantita"),
            r.str(o,"unita"),
            r.str(o,"note"),
            r.str(o,"motivo"),
            r.str(o,"operatore"),
            r.long_(o,"updated_at")
        )
    )
}
