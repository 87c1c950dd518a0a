/*
 * Restores one schema file record from backup JSON, keeping its id, folder link, MIME type and
 * stored path.
 */
package com.quavanex.app.backup

import com.quavanex.app.data.QuavaNexDatabase
import com.quavanex.app.data.SchemaFile
import org.json.JSONObject

internal suspend fun QuavaNexDatabase.insertSchemaFile(
    restore: BackupRestore,
    json: JSONObject
) {
    schemaFileDao().insert(
        SchemaFile(
            id = restore.long(json, "id"),
            cartellaId = restore.long(json, "cartella_id"),
            nome = restore.str(json, "nome"),
            mimeType = restore.str(json, "mime_type"),
            filePath = restore.str(json, "file_path"),
            createdAt = restore.long(json, "created_at"),
            updatedAt = restore.long(json, "updated_at")
        )
    )
}
