package com.quavanex.app.backup

import com.quavanex.app.data.QuavaNexDatabase
import com.quavanex.app.data.MovimentoMagazzino
import org.json.JSONObject

/**
 * materiale_id keeps its saved value. It still points at the right material only when that
 * material is restored with its own saved id.
 */
suspend fun insertMovimentoMagazzino(db: QuavaNexDatabase, r: BackupRestore, o: JSONObject) {
    db.movimentoMagazzinoDao().insert(
        MovimentoMagazzino(
            r.long_(o,"id"),
            r.str(o,"data"),
            r.str(o,"tipo"),
            r.long_(o,"materiale_id"),
            r.str(o,"materiale_etichetta"),
            r.str(o,"quantita"),
            r.str(o,"unita"),
            r.str(o,"lotto"),
            r.str(o,"ubicazione"),
            r.str(o,"riferimento"),
            r.str(o,"note"),
            r.long_(o,"updated_at")
        )
    )
}
