/*
 * Restores one schema folder from a backup JSON object through its DAO, keeping its id, plant link
 * and both timestamps.
 */
package com.quavanex.app.backup

import com.quavanex.app.data.QuavaNexDatabase
import com.quavanex.app.data.SchemaCartella
import org.json.JSONObject

internal suspend fun QuavaNexDatabase.insertSchemaCartella(
    restore: BackupRestore,
    json: JSONObject
) {
    schemaCartellaDao().insert(
        SchemaCartella(
            id = restore.long(json, "id"),
            nome = restore.str(json, "nome"),
            note = restore.str(json, "note"),
            impiantoId = restore.long(json, "impianto_id"),
            lineaGalvanica = restore.str(json, "linea_galvanica"),
            lineaPvd = restore.str(json, "linea_pvd"),
            createdAt = restore.long(json, "created_at"),
            updatedAt = restore.long(json, "updated_at")
        )
    )
}
