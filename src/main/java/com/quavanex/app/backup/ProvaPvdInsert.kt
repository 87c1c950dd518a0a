/*
 * Rebuilds one ProvaPvd from a backup JSON object and inserts it through the provaPvd DAO; because
 * it suspends, it needs a coroutine.
 */
package com.quavanex.app.backup

import com.quavanex.app.data.QuavaNexDatabase
import com.quavanex.app.data.ProvaPvd
import org.json.JSONObject

suspend fun BackupRestore.insertProvaPvd(
    db: QuavaNexDatabase,
    json: JSONObject
) {

    // Unlike CicloPvd and ProcessoPvd, no field here gets an ifBlank fallback, so blank values
    // such as approvazione are stored blank.
    val item = ProvaPvd(
        id = long(json, "id"),
        data = str(json, "data"),
        riferimento =
            str(json, "riferimento"),
        campione =
            str(json, "campione"),
        spessore =
            str(json, "spessore"),
        coloreOttenuto =
            str(json, "colore_ottenuto"),
        difetti =
            str(json, "difetti"),
        approvazione =
            str(json, "approvazione"),
        note =
            str(json, "note"),
        updatedAt =
            long(json, "updated_at")
    )

    db.provaPvdDao().insert(item)
}
