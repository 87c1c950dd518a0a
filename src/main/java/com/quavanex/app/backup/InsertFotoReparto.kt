/*
 * Restores one department photo record from backup JSON, keeping its id and both timestamps.
 */
package com.quavanex.app.backup

import com.quavanex.app.data.FotoReparto
import com.quavanex.app.data.QuavaNexDatabase
import org.json.JSONObject

internal suspend fun QuavaNexDatabase.insertFotoReparto(
    restore: BackupRestore,
    json: JSONObject
) {
    fotoRepartoDao().insert(
        FotoReparto(
            id = restore.long(json, "id"),
            nome = restore.str(json, "nome"),
            note = restore.str(json, "note"),
            filePath = restore.str(json, "file_path"),
            createdAt = restore.long(json, "created_at"),
            updatedAt = restore.long(json, "updated_at")
        )
    )
}
