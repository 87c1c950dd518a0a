/*
 * Rebuilds one Grammatura row from a backup JSON object and inserts it through grammaturaDao.
 */
package com.quavanex.app.backup

import com.quavanex.app.data.Grammatura
import com.quavanex.app.data.QuavaNexDatabase
import org.json.JSONObject

/**
 * grammi and micron go through str and stay text, and argument order must match the Grammatura
 * constructor.
 */
suspend fun insertGrammatura(db: QuavaNexDatabase, restore: BackupRestore, json: JSONObject) {
    db.grammaturaDao().insert(
        Grammatura(
            restore.long(json,"id"),
            restore.str(json,"data"),
            restore.str(json,"riferimento"),
            restore.str(json,"grammi"),
            restore.str(json,"micron"),
            restore.str(json,"note"),
            restore.long(json,"updated_at")
        )
    )
}
