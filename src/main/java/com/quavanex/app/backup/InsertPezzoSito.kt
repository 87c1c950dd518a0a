/*
 * Restores one PezzoSito record from backup JSON and inserts it through pezzoSitoDao.
 */
package com.quavanex.app.backup

import com.quavanex.app.data.QuavaNexDatabase
import com.quavanex.app.data.PezzoSito
import org.json.JSONObject

suspend fun insertPezzoSito(db: QuavaNexDatabase, restore: BackupRestore, json: JSONObject) {
    // A blank unita falls back to "pz", so " " becomes "pz"; quantita stays text, and
    // manutenzioneId is read as a number from manutenzione_id.
    val pezzo = PezzoSito(
        id = restore.long(json, "id"),
        data = restore.str(json, "data"),
        sitoNome = restore.str(json, "sito_nome"),
        pezzo = restore.str(json, "pezzo"),
        quantita = restore.str(json, "quantita"),
        unita = restore.str(json, "unita").ifBlank { "pz" },
        intervento = restore.str(json, "intervento"),
        manutenzioneId = restore.long(json, "manutenzione_id"),
        note = restore.str(json, "note"),
        updatedAt = restore.long(json, "updated_at")
    )
    db.pezzoSitoDao().insert(pezzo)
}
