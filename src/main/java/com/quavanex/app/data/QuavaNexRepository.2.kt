package com.quavanex.app.data

// Operations that link, complete and delete maintenance records, and that save and query
// the galvanic and varnish lines.
class QuavaNexRepository(private val db: QuavaNexDatabase) {
    suspend fun linkManutenzioneToCliente(clienteId: Long, manId: Long) {
        val cliente = db.clienteDao().getById(clienteId) ?: return
        // Accepts ids separated by '|', ',' or ';' and writes them back joined by " | "; e.g. "3,
        // 5;5" plus id 7 becomes "3 | 5 | 7". A missing cliente is a silent no-op.
        val ids = cliente.manutenzioniIds.split('|', ',', ';').map { it.trim() }.filter { it.isNotBlank() }.toMutableSet()
        // Already linked: nothing to update
        if (!ids.add(manId.toString())) return
        db.clienteDao().update(cliente.copy(manutenzioniIds = ids.joinToString(" | "), updatedAt = System.currentTimeMillis()))
    }

    suspend fun deleteManutenzione(id: Long) {
        db.manutenzioneDao().deleteById(id)
    }

    suspend fun allManutenzioni() = db.manutenzioneDao().getAll()
    suspend fun getManutenzione(id: Long) = db.manutenzioneDao().getById(id)

    suspend fun markManutenzioneFatta(id: Long): Boolean {
        val item = db.manutenzioneDao().getById(id) ?: return false
        // Already done with no alert pending: returns true without saving again.
        if (item.stato.trim() == "Fatta" && item.alertMinuti.isBlank()) return true
        saveManutenzione(item.copy(stato = "Fatta", alertMinuti = ""))
        return true
    }

    suspend fun saveLineaGalvanica(item: LineaGalvanica): Long {
        val prepared = item.copy(updatedAt = System.currentTimeMillis())
        // Id 0 means a new row, so the inserted row id is returned; otherwise the same id is
        // returned.
        return if (prepared.id == 0L) db.lineaGalvanicaDao().insert(prepared) else {
            db.lineaGalvanicaDao().update(prepared)
            prepared.id
        }
    }

    suspend fun deleteLineaGalvanica(id: Long) {
        db.lineaGalvanicaDao().deleteById(id)
    }

    /**
     * Exact, case-sensitive name match over every record.
     */
    suspend fun manutenzioniPerGalvanica(nome: String): List<Manutenzione> =
        db.manutenzioneDao().getAll().filter { it.lineaGalvanica == nome }

    suspend fun saveLineaVerniciatura(item: LineaVerniciatura): Long {
        val prepared = item.copy(updatedAt = System.currentTimeMillis())
        return if (prepared.id == 0L) db.lineaVerniciaturaDao().insert(prepared) else {
            db.lineaVerniciaturaDao().update(prepared)
            prepared.id
        }
    }

    suspend fun deleteLineaVerniciatura(id: Long) {
        db.lineaVerniciaturaDao().deleteById(id)
    }

    suspend fun manutenzioniPerVerniciatura(nome: String): List<Manutenzione> =
        db.manutenzioneDao().getAll().filter { it.lineaVerniciatura == nome }
}
