package com.quavanex.app.data

import java.io.File

class QuavaNexRepository(private val db: QuavaNexDatabase) {
    companion object

    // Schemi
    suspend fun deleteSchemaCartella(id: Long) {
        // Paths are read before the rows go, since they cannot be looked up afterwards.
        val filesInCartella = db.schemaFileDao().getByCartella(id)
        filesInCartella.forEach { item ->
            runCatching {
                val f = File(item.filePath)
                if (f.exists()) f.delete()
            }
        }
        db.schemaFileDao().deleteByCartella(id)
        db.schemaCartellaDao().deleteById(id)

        // Remove the folder that held the files once it is left empty
        runCatching {
            // Only the folder of the first file is checked; folders of other files are left as
            // they are.
            val first = filesInCartella.firstOrNull()
            val parent = first?.filePath?.let { File(it).parentFile?.absolutePath }
            val dir = File(parent.orEmpty())
            // A folder whose listing returns null is treated as empty.
            if (dir.exists() && dir.isDirectory && (dir.list()?.isEmpty() != false)) {
                dir.delete()
            }
        }
    }

    suspend fun saveSchemaFile(item: SchemaFile): Long {
        val now = System.currentTimeMillis()
        val updated = item.copy(
            createdAt = if (item.id == 0L || item.createdAt == 0L) now else item.createdAt,
            updatedAt = now
        )
        if (updated.id == 0L) return db.schemaFileDao().insert(updated)
        db.schemaFileDao().update(updated)
        return updated.id
    }

    suspend fun getSchemaFile(id: Long) = db.schemaFileDao().getById(id)

    suspend fun deleteSchemaFile(id: Long) {
        // Fetched before deleting so the file path is still known.
        val item = db.schemaFileDao().getById(id)
        db.schemaFileDao().deleteById(id)
        if (item?.filePath?.isNotBlank() == true) {
            runCatching {
                val f = File(item.filePath)
                if (f.exists()) f.delete()
            }
        }
    }

    // Clienti
    suspend fun saveCliente(item: Cliente) {
        val updated = item.copy(updatedAt = System.currentTimeMillis())
        if (updated.id == 0L) db.clienteDao().insert(updated) else db.clienteDao().update(updated)
    }
    suspend fun deleteCliente(id: Long) {
        db.clienteDao().deleteById(id)
    }

    // PVD
    suspend fun getPvd(id: Long) = db.processoPvdDao().getById(id)

    suspend fun restorePvdSnapshot(item: ProcessoPvd) {
        // Only snapshots with a real id are restored; the same id is reused whether inserted or
        // updated.
        if (item.id <= 0L) return
        val updated = item.copy(
            griglia = normalizePvdGriglia(item.griglia),
            updatedAt = System.currentTimeMillis()
        )
        val existing = db.processoPvdDao().getById(updated.id)
        if (existing == null) db.processoPvdDao().insert(updated) else db.processoPvdDao().update(updated)
        logAttivita("PVD", "Ripristino salvataggio ricetta", updated.nome.ifBlank { updated.numero.ifBlank { updated.ricetta.ifBlank { "Ricetta ${updated.id}" } } } + " · id ${updated.id}")
    }

}
