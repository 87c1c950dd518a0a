/*
 * Rebuilds one Appuntamento from a backup JSON object and stores it through the appuntamento DAO;
 * because the function suspends, it must be called from a coroutine.
 */
package com.quavanex.app.backup

import com.quavanex.app.data.Appuntamento
import com.quavanex.app.data.QuavaNexDatabase
import org.json.JSONObject

suspend fun BackupRestore.insertAppuntamento(db: QuavaNexDatabase, json: JSONObject) {
    // ifBlank replaces empty or whitespace-only values with defaults, so a whitespace-only
    // alert_minuti becomes "15" and a blank stato becomes "Programmata".
    val item = Appuntamento(
        id = long(json, "id"),
        data = str(json, "data"),
        ora = str(json, "ora"),
        titolo = str(json, "titolo"),
        riferimento = str(json, "riferimento"),
        note = str(json, "note"),
        alertMinuti = str(json, "alert_minuti").ifBlank { "15" },
        tipo = str(json, "tipo").ifBlank { "appuntamento" },
        stato = str(json, "stato").ifBlank { "Programmata" },
        updatedAt = long(json, "updated_at")
    )
    db.appuntamentoDao().insert(item)
}
