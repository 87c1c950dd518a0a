package com.quavanex.app.backup

import com.quavanex.app.data.Grammatura
import com.quavanex.app.data.QuavaNexDatabase
import org.json.JSONObject

/**
 * grammi and micron are restored as text. Only id and updated_at are read as longs.
 */
suspend fun insertGrammatura(db: QuavaNexDatabase, r: BackupRestore, o: JSONObject) {
    db.grammaturaDao().insert(
        Grammatura(
            r.long_(o,"id"),
            r.str(o,"data"),
            r.str(o,"riferimento"),
            r.str(o,"grammi"),
            r.str(o,"micron"),
            r.str(o,"note"),
            r.long_(o,"updated_at")
        )
    )
}
