/*
 * Restores one Manutenzione record from backup JSON, mapping each snake_case key to its entity
 * field, then inserts it through manutenzioneDao.
 */
package com.quavanex.app.backup

import com.quavanex.app.data.Manutenzione
import com.quavanex.app.data.QuavaNexDatabase
import org.json.JSONObject

suspend fun insertManutenzione(db: QuavaNexDatabase, restore: BackupRestore, json: JSONObject) {
    // Only tipo and alertMinuti get defaults when their text is blank (empty or whitespace only):
    // tipo becomes "Ordinaria" and alertMinuti "0", so an alert_minuti of " " is stored as "0".
    // clienteId and impiantoId are read as numbers beside the text impianto and linea fields.
    val manutenzione = Manutenzione(
        id = restore.long(json, "id"),
        data = restore.str(json, "data"),
        impianto = restore.str(json, "impianto"),
        intervento = restore.str(json, "intervento"),
        stato = restore.str(json, "stato"),
        prossima = restore.str(json, "prossima"),
        note = restore.str(json, "note"),
        tipo = restore.str(json, "tipo").ifBlank { "Ordinaria" },
        lineaPvd = restore.str(json, "linea_pvd"),
        lineaGalvanica = restore.str(json, "linea_galvanica"),
        numeroVasca = restore.str(json, "numero_vasca"),
        tipoVasca = restore.str(json, "tipo_vasca"),
        lineaVerniciatura = restore.str(json, "linea_verniciatura"),
        lineaSito = restore.str(json, "linea_sito"),
        clienteId = restore.long(json, "cliente_id"),
        impiantoId = restore.long(json, "impianto_id"),
        alertMinuti = restore.str(json, "alert_minuti").ifBlank { "0" },
        updatedAt = restore.long(json, "updated_at")
    )
    db.manutenzioneDao().insert(manutenzione)
}
