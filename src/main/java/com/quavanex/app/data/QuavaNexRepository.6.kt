package com.quavanex.app.data

import java.io.File

class QuavaNexRepository(private val db: QuavaNexDatabase) {

    companion object

    // ---- Appuntamenti ----
    suspend fun saveAppuntamento(item: Appuntamento): Long {
        val safe = item.copy(updatedAt = System.currentTimeMillis())
        val dao = db.appuntamentoDao()
        // An id of 0 marks a new row and the insert result is returned. Otherwise the row is
        // updated and its own id returned.
        return if (safe.id == 0L) dao.insert(safe) else { dao.update(safe); safe.id }
    }
    suspend fun deleteAppuntamento(id: Long) {
        db.appuntamentoDao().deleteById(id)
    }
    suspend fun allAppuntamenti() = db.appuntamentoDao().getAll()
    suspend fun getAppuntamento(id: Long) = db.appuntamentoDao().getById(id)
    /**
     * Returns false only when no appuntamento has this id. An already closed one still returns
     * true.
     */
    suspend fun markAppuntamentoFatto(id: Long): Boolean {
        val appuntamento = db.appuntamentoDao().getById(id) ?: return false
        // An item counts as closed only when the trimmed stato is "Fatta" and alertMinuti is
        // blank. In that case nothing is saved, so updatedAt is not bumped.
        val isAlreadyClosed = appuntamento.stato.trim() == "Fatta" && appuntamento.alertMinuti.isBlank()
        if (isAlreadyClosed) return true
        saveAppuntamento(appuntamento.copy(stato = "Fatta", alertMinuti = ""))
        return true
    }

    // ---- Note ----
    suspend fun saveNota(item: Nota) {
        val safe = item.copy(updatedAt = System.currentTimeMillis())
        if (safe.id == 0L) db.notaDao().insert(safe) else db.notaDao().update(safe)
    }
    suspend fun deleteNota(id: Long) {
        db.notaDao().deleteById(id)
    }

    // ---- Foto reparto ----
    suspend fun saveFoto(item: FotoReparto): Long {
        val now = System.currentTimeMillis()
        // createdAt is kept on updates and set to now only for a new row or one still at 0.
        // updatedAt is always now.
        val safe = item.copy(
            createdAt = if (item.id == 0L || item.createdAt == 0L) now else item.createdAt,
            updatedAt = now,
        )
        val dao = db.fotoRepartoDao()
        return if (safe.id == 0L) dao.insert(safe) else { dao.update(safe); safe.id }
    }
    suspend fun getFoto(id: Long) = db.fotoRepartoDao().getById(id)
    suspend fun deleteFoto(id: Long) {
        // The row is read before deletion so its filePath is still known once the row is gone.
        val item = db.fotoRepartoDao().getById(id)
        db.fotoRepartoDao().deleteById(id)
        val path = item?.filePath
        if (!path.isNullOrBlank()) {
            // Failures while removing the file are ignored
            runCatching {
                val f = File(path)
                if (f.exists()) f.delete()
            }
        }
    }

    // ---- Schemi cartelle ----
    fun schemiByImpianto(impiantoId: Long) = db.schemaCartellaDao().observeByImpianto(impiantoId)
    fun schemiByLineaGalvanica(nome: String) = db.schemaCartellaDao().observeByLineaGalvanica(nome)
    fun schemiByLineaPvd(nome: String) = db.schemaCartellaDao().observeByLineaPvd(nome)
    fun schemiFileByCartella(cartellaId: Long) = db.schemaFileDao().observeByCartella(cartellaId)
    suspend fun saveSchemaCartella(item: SchemaCartella): Long {
        val now = System.currentTimeMillis()
        val safe = item.copy(
            createdAt = if (item.id == 0L || item.createdAt == 0L) now else item.createdAt,
            updatedAt = now,
        )
        val dao = db.schemaCartellaDao()
        return if (safe.id == 0L) dao.insert(safe) else { dao.update(safe); safe.id }
    }
    suspend fun getSchemaCartella(id: Long) = db.schemaCartellaDao().getById(id)
}
