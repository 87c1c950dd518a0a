/*
 * Rebuilds one MovimentoMagazzino row from a backup JSON object and inserts it through
 * movimentoMagazzinoDao.
 */
package com.quavanex.app.backup

import com.quavanex.app.data.QuavaNexDatabase
import com.quavanex.app.data.MovimentoMagazzino
import org.json.JSONObject

/**
 * Arguments are positional, in MovimentoMagazzino constructor order; materiale_id goes through
 * long next to its materiale_etichetta text, and quantita stays text via str.
 */
suspend fun insertMovimentoMagazzino(db: QuavaNexDatabase, restore: BackupRestore, json: JSONObject) {
    db.movimentoMagazzinoDao().insert(
        MovimentoMagazzino(
            restore.long(json,"id"),
            restore.str(json,"data"),
            restore.str(json,"tipo"),
            restore.long(json,"materiale_id"),
            restore.str(json,"materiale_etichetta"),
            restore.str(json,"quantita"),
            restore.str(json,"unita"),
            restore.str(json,"lotto"),
            restore.str(json,"ubicazione"),
            restore.str(json,"riferimento"),
            restore.str(json,"note"),
            restore.long(json,"updated_at")
        )
    )
}
