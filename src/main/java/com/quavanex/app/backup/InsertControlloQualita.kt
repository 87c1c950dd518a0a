/*
 * Rebuilds one quality-control record from a backup JSON object and writes it through the quality
 * DAO. Each column is read by its snake_case key with the restore helper's string and long
 * readers.
 */
package com.quavanex.app.backup

import com.quavanex.app.data.ControlloQualita
import com.quavanex.app.data.QuavaNexDatabase
import org.json.JSONObject

internal suspend fun QuavaNexDatabase.insertControlloQualita(
    restore: BackupRestore,
    json: JSONObject
) {
    qualitaDao().insert(
        ControlloQualita(
            id = restore.long(json, "id"),
            data = restore.str(json, "data"),
            riferimento = restore.str(json, "riferimento"),
            controllo = restore.str(json, "controllo"),
            esito = restore.str(json, "esito"),
            dettaglio = restore.str(json, "dettaglio"),
            note = restore.str(json, "note"),
            tipoRegistro = restore.str(json, "tipo_registro").ifBlank { "Controllo" },
            lotto = restore.str(json, "lotto"),
            campione = restore.str(json, "campione"),
            certificato = restore.str(json, "certificato"),
            tracciabilita = restore.str(json, "tracciabilita"),
            updatedAt = restore.long(json, "updated_at")
        )
    )
}
