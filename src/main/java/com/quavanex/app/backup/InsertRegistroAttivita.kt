/*
 * Restores one activity-log entry from backup JSON through its DAO, keeping the original id and
 * recorded date-time rather than the time of restore.
 */
package com.quavanex.app.backup

import com.quavanex.app.data.QuavaNexDatabase
import com.quavanex.app.data.RegistroAttivita
import org.json.JSONObject

internal suspend fun QuavaNexDatabase.insertRegistroAttivita(
    restore: BackupRestore,
    json: JSONObject
) {
    registroAttivitaDao().insert(
        RegistroAttivita(
            id = restore.long(json, "id"),
            dataOra = restore.str(json, "data_ora"),
            utente = restore.str(json, "utente"),
            ruolo = restore.str(json, "ruolo"),
            modulo = restore.str(json, "modulo"),
            azione = restore.str(json, "azione"),
            dettaglio = restore.str(json, "dettaglio"),
            updatedAt = restore.long(json, "updated_at")
        )
    )
}
