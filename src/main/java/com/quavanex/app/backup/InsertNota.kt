/*
 * Restores one note from a backup JSON object into the note DAO, reading each field by its
 * snake_case key.
 */
package com.quavanex.app.backup

import com.quavanex.app.data.QuavaNexDatabase
import com.quavanex.app.data.Nota
import org.json.JSONObject

internal suspend fun QuavaNexDatabase.insertNota(
    restore: BackupRestore,
    json: JSONObject
) {
    notaDao().insert(
        Nota(
            id = restore.long(json, "id"),
            data = restore.str(json, "data"),
            ora = restore.str(json, "ora"),
            dove = restore.str(json, "dove"),
            titolo = restore.str(json, "titolo"),
            testo = restore.str(json, "testo"),
            clienteId = restore.long(json, "cliente_id"),
            impiantoId = restore.long(json, "impianto_id"),
            lineaGalvanica = restore.str(json, "linea_galvanica"),
            lineaPvd = restore.str(json, "linea_pvd"),
            updatedAt = restore.long(json, "updated_at")
        )
    )
}
