package com.quavanex.app.backup

import com.quavanex.app.data.ColoreFinitura
import com.quavanex.app.data.QuavaNexDatabase
import org.json.JSONObject

/**
 * The saved id and updated_at are kept as read, so restored rows keep the backup's identity. Every
 * other field is restored as text.
 */
suspend fun insertColoreFinitura(db: QuavaNexDatabase, r: BackupRestore, o: JSONObject) {
    db.coloreFinituraDao().insert(
        ColoreFinitura(
            r.long_(o,"id"),
            r.str(o,"codice"),
            r.str(o,"nome"),
            r.str(o,"finitura"),
            r.str(o,"campione"),
            r.str(o,"ricette_associate"),
            r.str(o,"macchina"),
            r.str(o,"versione"),
            r.str(o,"approvazione"),
            r.str(o,"foto_note"),
            r.str(o,"note"),
            r.long_(o,"updated_at")
        )
    )
}
