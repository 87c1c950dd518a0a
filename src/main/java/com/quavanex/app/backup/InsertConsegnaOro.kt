package com.quavanex.app.backup

import com.quavanex.app.data.ConsegnaOro
import com.quavanex.app.data.QuavaNexDatabase
import org.json.JSONObject

/**
 * Weights such as grammi, tara and peso_netto go through str, not long_, so they stay text as
 * saved. All 23 arguments are positional and must follow the ConsegnaOro constructor order.
 */
suspend fun insertConsegnaOro(db: QuavaNexDatabase, r: BackupRestore, o: JSONObject) {
    db.consegnaDao().insert(
        ConsegnaOro(
            r.long_(o,"id"),
            r.str(o,"data"),
            r.str(o,"cliente"),
            r.str(o,"lotto"),
            r.str(o,"grammi"),
            r.str(o,"carati"),
            r.str(o,"stato"),
            r.str(o,"note"),
            r.str(o,"firma"),
            r.str(o,"ora"),
            r.str(o,"documento"),
            r.str(o,"riferimento"),
            r.str(o,"operatore"),
            r.str(o,"tipo_materiale"),
            r.str(o,"peso_lordo"),
            r.str(o,"tara"),
            r.str(o,"peso_netto"),
            r.str(o,"peso_recuperato"),
            r.str(o,"peso_consumato"),
            r.str(o,"verifica"),
            r.str(o,"documenti_note"),
            r.str(o,"tracciabilita"),
            r.long_(o,"updated_at")
        )
    )
}
