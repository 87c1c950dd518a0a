/*
 * Rebuilds one ColoreFinitura row from a backup JSON object and inserts it through
 * coloreFinituraDao.
 */
package com.quavanex.app.backup

import com.quavanex.app.data.ColoreFinitura
import com.quavanex.app.data.QuavaNexDatabase
import org.json.JSONObject

/**
 * Only id and updated_at use long, and the other ten fields go through str; the twelve positional
 * arguments must follow the ColoreFinitura constructor order.
 */
suspend fun insertColoreFinitura(db: QuavaNexDatabase, restore: BackupRestore, json: JSONObject) {
    db.coloreFinituraDao().insert(
        ColoreFinitura(
            restore.long(json,"id"),
            restore.str(json,"codice"),
            restore.str(json,"nome"),
            restore.str(json,"finitura"),
            restore.str(json,"campione"),
            restore.str(json,"ricette_associate"),
            restore.str(json,"macchina"),
            restore.str(json,"versione"),
            restore.str(json,"approvazione"),
            restore.str(json,"foto_note"),
            restore.str(json,"note"),
            restore.long(json,"updated_at")
        )
    )
}
