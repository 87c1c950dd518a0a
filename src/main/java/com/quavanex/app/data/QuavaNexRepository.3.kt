package com.quavanex.app.data

// QuavaNexRepository: saving PVD line records and renaming a galvanic line across the
// records that use it.
// Members used here and declared elsewhere in the class:
//   suspend fun saveManutenzione(item: Manutenzione): Long
//   private fun deriveTipoImpianto(galv: String, pvd: String, fallback: String): String
//   suspend fun saveNota(item: Nota)
//   suspend fun saveCliente(item: Cliente)
//   suspend fun saveImpianto(item: Impianto): Long
class QuavaNexRepository(private val db: QuavaNexDatabase) {

    // Linee PVD
    suspend fun saveLineaPvd(item: LineaPvd): Long {
        val updated = item.copy(updatedAt = System.currentTimeMillis())
        // Id 0 means a new row; otherwise update and keep its id.
        return if (updated.id == 0L) db.lineaPvdDao().insert(updated) else { db.lineaPvdDao().update(updated); updated.id }
    }
    suspend fun deleteLineaPvd(id: Long) { db.lineaPvdDao().deleteById(id) }
    suspend fun manutenzioniPerPvd(nome: String): List<Manutenzione> = db.manutenzioneDao().getAll().filter { it.lineaPvd == nome }

    // Rinomina una linea galvanica ovunque (manutenzioni, impianti, clienti, note)
    suspend fun rinominaLineaGalvanica(oldNome: String, newNome: String) {
        // A blank or unchanged name writes nothing.
        if (oldNome.isBlank() || oldNome == newNome) return
        db.manutenzioneDao().getAll().filter { it.lineaGalvanica == oldNome }.forEach {
            // replace() swaps every occurrence of oldNome inside the impianto text, not only an
            // exact match.
            saveManutenzione(it.copy(lineaGalvanica = newNome, impianto = it.impianto.replace(oldNome, newNome)))
        }
        db.impiantoDao().getAll().filter { it.lineaGalvanica == oldNome }.forEach {
            // tipo is re-derived from the new name and the existing PVD line.
            saveImpianto(it.copy(lineaGalvanica = newNome, tipo = deriveTipoImpianto(newNome, it.lineaPvd, it.tipo)))
        }
        db.clienteDao().getAll().forEach { cliente ->
            val linee = cliente.lineeGalvanica.split("|").map { it.trim() }.filter { it.isNotBlank() }
            // Clients keep several lines in one "|"-separated field; distinct() merges duplicates,
            // so renaming A to B in "A|B" leaves "B".
            if (oldNome in linee) saveCliente(cliente.copy(lineeGalvanica = linee.map { if (it == oldNome) newNome else it }.distinct().joinToString(" | ")))
        }
        db.notaDao().getAll().filter { it.lineaGalvanica == oldNome }.forEach { saveNota(it.copy(lineaGalvanica = newNome)) }
    }

}
