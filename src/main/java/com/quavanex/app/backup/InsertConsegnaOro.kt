package com.quavanex.app.backup

import com.quavanex.app.data.ConsegnaOro
import com.quavanex.app.data.QuavaNexDatabase
import org.json.JSONObject

/**
 * Weights such as grammi, tara and peso_netto go through str, not long, so they stay text as
 * saved. All 23 arguments are positional and must follow the ConsegnaOro constructor order.
 */
suspend fun insertConsegnaOro(db: QuavaNexDatabase, restore: BackupRestore, json: JSONObject) {
    db.consegnaDao().insert(
        ConsegnaOro(
            restore.long(json,"id"),
            restore.str(json,"data"),
            restore.str(json,"cliente"),
            restore.str(json,"lotto"),
            restore.str(json,"grammi"),
            restore.str(json,"carati"),
            restore.str(json,"stato"),
            restore.str(json,"note"),
            restore.str(json,"firma"),
            restore.str(json,"ora"),
            restore.str(json,"documento"),
            restore.str(json,"riferimento"),
            restore.str(json,"operatore"),
            restore.str(json,"tipo_materiale"),
            restore.str(json,"peso_lordo"),
            restore.str(json,"tara"),
            restore.str(json,"peso_netto"),
            restore.str(json,"peso_recuperato"),
            restore.str(json,"peso_consumato"),
            restore.str(json,"verifica"),
            restore.str(json,"documenti_note"),
            restore.str(json,"tracciabilita"),
            restore.long(json,"updated_at")
        )
    )
}
