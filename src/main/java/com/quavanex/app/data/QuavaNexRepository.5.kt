package com.quavanex.app.data

import kotlinx.coroutines.flow.Flow

// This file is an excerpt of the QuavaNexRepository class. It holds the repository
// functions for plant lines, maintenance, parts and clients, and the renaming of a plant line
// across the records that refer to it. It uses these members declared elsewhere in the class:
//   suspend fun saveManutenzione(item: Manutenzione): Long
//   suspend fun saveCliente(item: Cliente)
class QuavaNexRepository(
    private val db: QuavaNexDatabase
) {

    // "Misto" when both galvanic and PVD are set, otherwise the one that is set, else the fallback or "Altro".
    private fun deriveTipoImpianto(galv: String, pvd: String, fallback: String): String = when {
        galv.isNotBlank() && pvd.isNotBlank() -> "Misto"
        galv.isNotBlank() -> "Galvanica"
        pvd.isNotBlank() -> "PVD"
        else -> fallback.ifBlank { "Altro" }
    }

    suspend fun saveLineaSito(item: LineaSito): Long {
        // Every save refreshes ultimoAggiornamento; id 0 means a new row, otherwise the existing
        // row is updated and its id returned.
        val toSave = item.copy(ultimoAggiornamento = System.currentTimeMillis())
        return if (toSave.id == 0L) db.lineaSitoDao().insert(toSave) else { db.lineaSitoDao().update(toSave); toSave.id }
    }

    suspend fun deleteLineaSito(id: Long) {
        db.lineaSitoDao().deleteById(id)
    }

    suspend fun manutenzioniPerSito(nome: String): List<Manutenzione> =
        db.manutenzioneDao().getAll().filter { it.lineaSito == nome }

    fun pezziPerSito(nome: String): Flow<List<PezzoSito>> = db.pezzoSitoDao().observeBySito(nome)

    suspend fun savePezzoSito(item: PezzoSito): Long {
        val toSave = item.copy(ultimoAggiornamento = System.currentTimeMillis())
        return if (toSave.id == 0L) db.pezzoSitoDao().insert(toSave) else { db.pezzoSitoDao().update(toSave); toSave.id }
    }

    suspend fun deletePezzoSito(id: Long) {
        db.pezzoSitoDao().deleteById(id)
    }

    /**
     * Rinomina una LineaSito nei riferimenti noti: manutenzioni con lineaSito/impianto,
     * pezzi già associati al sito e clienti con lineeSiti.
     */
    suspend fun rinominaLineaSito(oldNome: String, newNome: String) {
        val oldValue = oldNome
        val newValue = newNome
        // A blank old name is skipped so records with no line set are not renamed; an unchanged
        // name needs no writes.
        if (oldValue.isBlank() || oldValue == newValue) return
        // In impianto every occurrence of the old name is replaced as a substring, not only whole
        // matches.
        db.manutenzioneDao().getAll()
            .filter { it.lineaSito == oldValue }
            .forEach { m ->
                saveManutenzione(
                    m.copy(
                        lineaSito = newValue,
                        impianto = m.impianto.replace(oldValue, newValue)
                    )
                )
            }
        // Saving through savePezzoSito also refreshes each part's timestamp.
        db.pezzoSitoDao().getAll()
            .filter { it.sitoNome == oldValue }
            .forEach { p -> savePezzoSito(p.copy(sitoNome = newValue)) }
        db.clienteDao().getAll().forEach { c ->
            val linee = c.lineeSiti.split("|").map { it.trim() }.filter { it.isNotBlank() }
            if (oldValue in linee) {
                // Entries are rejoined with " | ", so spacing is normalised, and distinct() drops
                // a duplicate when the new name was already listed: "A|B" renaming A to B gives
                // "B".
                val updated = linee.map { if (it == oldValue) newValue else it }.distinct().joinToString(" | ")
                saveCliente(c.copy(lineeSiti = updated))
            }
        }
    }

}
