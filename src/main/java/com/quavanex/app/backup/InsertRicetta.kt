/*
 * Restores one Ricetta row from backup JSON through ricettaDao.
 */
package com.quavanex.app.backup

import com.quavanex.app.data.QuavaNexDatabase
import com.quavanex.app.data.Ricetta
import org.json.JSONObject

/**
 * nome, descrizione and note come back as text, between the long id and updated_at.
 */
suspend fun insertRicetta(db: QuavaNexDatabase, restore: BackupRestore, json: JSONObject) {
    db.ricettaDao().insert(
        Ricetta(
            restore.long(json,"id"),
            restore.str(json,"nome"),
            restore.str(json,"descrizione"),
            restore.str(json,"note"),
            restore.long(json,"updated_at")
        )
    )
}
