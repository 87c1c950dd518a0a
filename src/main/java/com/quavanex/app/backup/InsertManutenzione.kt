package com.quavanex.app.backup

import com.quavanex.app.data.Manutenzione
import com.quavanex.app.data.QuavaNexDatabase
import org.json.JSONObject

/**
 * Keeps the backup's id, and cliente_id and impianto_id are copied unchanged, so links hold only
 * if those rows also keep their backup ids.
 */
suspend fun insertManutenzione(db: QuavaNexDatabase, restore: BackupRestore, json: JSONObject) {
    // A blank tipo becomes "Ordinaria" and a blank alert_minuti becomes "0"; every other field is
    // stored as read.
    val manutenzione = Manutenzione(
        id = restore.long_(json, "id"),
        data = restore.str(json, "data"),
        impianto = restore.str(json, "impianto"),
        intervento = restore.str(json, "intervento"),
        stato = restore.str(json, "stato"),
        prossima = restore.str(json, "prossima"),
        note = restore.str(json, "note"),
        tipo = restore.str(json, "tipo").ifBlank { "Ordinaria" },
        linea_pvd = restore.str(json, "linea_pvd"),
        linea_galvanica = restore.str(json, "linea_galvanica"),
        numero_vasca = restore.str(json, "numero_vasca"),
        tipo_vasca = restore.str(json, "tipo_vasca"),
        linea_verniciatura = restore.str(json, "linea_verniciatura"),
        linea_sito = restore.str(json, "linea_sito"),
        cliente_id = restore.long_(json, "cliente_id"),
        impianto_id = restore.long_(json, "impianto_id"),
        alert_minuti = restore.str(json, "alert_minuti").ifBlank { "0" },
        updated_at = restore.long_(json, "updated_at")
    )
    db.manutenzioneDao().insert(manutenzione)
}
