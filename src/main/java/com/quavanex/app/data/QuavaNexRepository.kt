/*
 * Puts the app's tables behind one repository. Each table is a Flow from its DAO's observeAll, and
 * save and delete methods write through the DAOs. Saves stamp updatedAt and choose insert when the
 * id is 0, otherwise update. The rename methods carry a changed line name through maintenance,
 * plant, client, note and schema folder records by saving each affected record again. Deleting
 * photos and schema files also removes their files from disk. The session lives in three config
 * keys, which logAttivita reads to stamp each activity log entry.
 */
package com.quavanex.app.data

import java.io.File
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Keeps no state of its own beyond the flows and mutexes. Every lookup goes to the DAOs, and
 * lookups by name load the whole table and filter it in memory.
 */
class QuavaNexRepository(private val db: QuavaNexDatabase) {

    /**
     * Each Flow is taken from its DAO once, when the repository is built, so every collector of a
     * property shares the same Flow instance.
     */
    val vasche: Flow<List<Vasca>> = db.vascaDao().observeAll()
    val ricette: Flow<List<Ricetta>> = db.ricettaDao().observeAll()
    val consegne: Flow<List<ConsegnaOro>> = db.consegnaDao().observeAll()
    val grammature: Flow<List<Grammatura>> = db.grammaturaDao().observeAll()
    val aggiunte: Flow<List<AggiuntaProdotto>> = db.aggiuntaDao().observeAll()
    val manutenzioni: Flow<List<Manutenzione>> = db.manutenzioneDao().observeAll()
    val lineeGalvanica: Flow<List<LineaGalvanica>> = db.lineaGalvanicaDao().observeAll()
    val lineeVerniciatura: Flow<List<LineaVerniciatura>> = db.lineaVerniciaturaDao().observeAll()
    val lineePvd: Flow<List<LineaPvd>> = db.lineaPvdDao().observeAll()
    val lineeSiti: Flow<List<LineaSito>> = db.lineaSitoDao().observeAll()
    val pezziSito: Flow<List<PezzoSito>> = db.pezzoSitoDao().observeAll()
    val appuntamenti: Flow<List<Appuntamento>> = db.appuntamentoDao().observeAll()
    val note: Flow<List<Nota>> = db.notaDao().observeAll()
    val fotoReparto: Flow<List<FotoReparto>> = db.fotoRepartoDao().observeAll()
    val schemiCartelle: Flow<List<SchemaCartella>> = db.schemaCartellaDao().observeAll()
    val schemiFile: Flow<List<SchemaFile>> = db.schemaFileDao().observeAll()
    val clienti: Flow<List<Cliente>> = db.clienteDao().observeAll()
    val processiPvd: Flow<List<ProcessoPvd>> = db.processoPvdDao().observeAll()
    val volumi: Flow<List<VolumeVasca>> = db.volumeDao().observeAll()
    val controlli: Flow<List<ControlloQualita>> = db.qualitaDao().observeAll()
    val utenti: Flow<List<Utente>> = db.utenteDao().observeAll()
    val impianti: Flow<List<Impianto>> = db.impiantoDao().observeAll()
    val collaudiImpianto: Flow<List<CollaudoImpianto>> = db.collaudoImpiantoDao().observeAll()
    val macchine: Flow<List<Macchina>> = db.macchinaDao().observeAll()
    val materiali: Flow<List<Materiale>> = db.materialeDao().observeAll()
    val parametriVasca: Flow<List<ParametroVasca>> = db.parametroVascaDao().observeAll()
    val controlliVasca: Flow<List<ControlloVasca>> = db.controlloVascaDao().observeAll()
    val analisiVasca: Flow<List<AnalisiVasca>> = db.analisiVascaDao().observeAll()
    val cicliPvd: Flow<List<CicloPvd>> = db.cicloPvdDao().observeAll()
    val provePvd: Flow<List<ProvaPvd>> = db.provaPvdDao().observeAll()
    val colori: Flow<List<ColoreFinitura>> = db.coloreFinituraDao().observeAll()
    val movimentiMagazzino: Flow<List<MovimentoMagazzino>> = db.movimentoMagazzinoDao().observeAll()
    val configApp: Flow<List<ConfigApp>> = db.configAppDao().observeAll()
    val registroAttivita: Flow<List<RegistroAttivita>> = db.registroAttivitaDao().observeAll()

    private val pvdVarianteMutex = Mutex()

    suspend fun saveVasca(item: Vasca) {
        // The timestamp is always overwritten here, so any updatedAt set by the caller is
        // discarded. The same rule applies to every save method in this class.
        val normalized = item.copy(updatedAt = System.currentTimeMillis())
        // Id 0 marks a record that has not been stored yet. The id that insert generates is not
        // returned here, so callers of this save cannot learn it.
        if (normalized.id == 0L) {
            db.vascaDao().insert(normalized)
        } else {
            db.vascaDao().update(normalized)
        }
    }

    suspend fun deleteVasca(id: Long) {
        db.vascaDao().deleteById(id)
    }

    suspend fun saveRicetta(item: Ricetta) {
        val normalized = item.copy(updatedAt = System.currentTimeMillis())
        if (normalized.id == 0L) {
            db.ricettaDao().insert(normalized)
        } else {
            db.ricettaDao().update(normalized)
        }
    }

    suspend fun deleteRicetta(id: Long) {
        db.ricettaDao().deleteById(id)
    }

    suspend fun saveConsegna(item: ConsegnaOro) {
        val normalized = item.copy(updatedAt = System.currentTimeMillis())
        if (normalized.id == 0L) {
            db.consegnaDao().insert(normalized)
        } else {
            db.consegnaDao().update(normalized)
        }
    }

    suspend fun deleteConsegna(id: Long) {
        db.consegnaDao().deleteById(id)
    }

    suspend fun saveGrammatura(item: Grammatura) {
        val normalized = item.copy(updatedAt = System.currentTimeMillis())
        if (normalized.id == 0L) {
            db.grammaturaDao().insert(normalized)
        } else {
            db.grammaturaDao().update(normalized)
        }
    }

    suspend fun deleteGrammatura(id: Long) {
        db.grammaturaDao().deleteById(id)
    }

    suspend fun saveAggiunta(item: AggiuntaProdotto) {
        val normalized = item.copy(updatedAt = System.currentTimeMillis())
        if (normalized.id == 0L) {
            db.aggiuntaDao().insert(normalized)
        } else {
            db.aggiuntaDao().update(normalized)
        }
    }

    suspend fun deleteAggiunta(id: Long) {
        db.aggiuntaDao().deleteById(id)
    }

    /**
     * Unlike the plain saves above, this returns the row id: the generated one for a new record,
     * the record's own id otherwise. That same id is what gets linked to the client.
     */
    suspend fun saveManutenzione(item: Manutenzione): Long {
        val normalized = item.copy(updatedAt = System.currentTimeMillis())
        val id = if (normalized.id == 0L) {
            db.manutenzioneDao().insert(normalized)
        } else {
            db.manutenzioneDao().update(normalized)
            normalized.id
        }
        // Se il cliente è valorizzato, collega la manutenzione al cliente.
        if (normalized.clienteId > 0) linkManutenzioneToCliente(normalized.clienteId, id)
        return id
    }

    // Operations that link, complete and delete maintenance records, and that save and query
    // the galvanic and varnish lines.
    suspend fun linkManutenzioneToCliente(clienteId: Long, manId: Long) {
        // An unknown client id ends the call silently and leaves nothing changed.
        val cliente = db.clienteDao().getById(clienteId) ?: return
        // The stored list may use '|', ',' or ';' as separators. Tokens are trimmed, blanks are
        // dropped and duplicates merge in an insertion-ordered set, so "3, 5 |5" reads as {3, 5}.
        val ids = cliente.manutenzioniIds.split('|', ',', ';').map { it.trim() }.filter { it.isNotBlank() }.toMutableSet()
        // Already linked: nothing to update
        if (!ids.add(manId.toString())) return
        // The list is written back with " | " whatever separators it was read with: "3,5" plus id
        // 7 becomes "3 | 5 | 7". The write goes straight to the DAO, so updatedAt is stamped here.
        db.clienteDao().update(cliente.copy(manutenzioniIds = ids.joinToString(" | "), updatedAt = System.currentTimeMillis()))
    }

    suspend fun deleteManutenzione(id: Long) {
        // The row goes first. Then the whole client table is scanned, because any client may list
        // the id.
        db.manutenzioneDao().deleteById(id)
        // Drop the deleted id from every client that still lists it.
        db.clienteDao().getAll().forEach { cliente ->
            val ids = cliente.manutenzioniIds.split('|', ',', ';').map { it.trim() }.filter { it.isNotBlank() }
            // Only clients that list the id are written. A list holding "4,9,4" loses 9 and its
            // repeated 4, and is stored as "4".
            if (id.toString() in ids) {
                db.clienteDao().update(cliente.copy(manutenzioniIds = ids.filter { it != id.toString() }.distinct().joinToString(" | "), updatedAt = System.currentTimeMillis()))
            }
        }
    }

    suspend fun allManutenzioni() = db.manutenzioneDao().getAll()
    suspend fun getManutenzione(id: Long) = db.manutenzioneDao().getById(id)

    /**
     * Returns false only when no record has this id. A record already closed is left untouched, so
     * its updatedAt stays the same. Any other record is saved through saveManutenzione, which also
     * links it to its client again.
     */
    suspend fun markManutenzioneFatta(id: Long): Boolean {
        val item = db.manutenzioneDao().getById(id) ?: return false
        // Stato " Fatta " with blank alertMinuti counts as closed. Stato "Fatta" with alertMinuti
        // "15" is still written, so that the alert is cleared.
        if (item.stato.trim() == "Fatta" && item.alertMinuti.isBlank()) return true
        saveManutenzione(item.copy(stato = "Fatta", alertMinuti = ""))
        return true
    }

    suspend fun saveLineaGalvanica(item: LineaGalvanica): Long {
        val prepared = item.copy(updatedAt = System.currentTimeMillis())
        // Returns the generated id for a new line, the line's own id otherwise.
        return if (prepared.id == 0L) db.lineaGalvanicaDao().insert(prepared) else {
            db.lineaGalvanicaDao().update(prepared)
            prepared.id
        }
    }

    suspend fun deleteLineaGalvanica(id: Long) {
        db.lineaGalvanicaDao().deleteById(id)
    }

    /**
     * The name must match exactly, case included, and the full maintenance list is loaded for each
     * call.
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

    // Saving PVD line records and renaming a galvanic line across the records that use it.
    // Linee PVD
    suspend fun saveLineaPvd(item: LineaPvd): Long {
        val updated = item.copy(updatedAt = System.currentTimeMillis())
        return if (updated.id == 0L) db.lineaPvdDao().insert(updated) else { db.lineaPvdDao().update(updated); updated.id }
    }
    suspend fun deleteLineaPvd(id: Long) { db.lineaPvdDao().deleteById(id) }
    /**
     * Same matching as for the galvanic and varnish lines, on the lineaPvd field.
     */
    suspend fun manutenzioniPerPvd(nome: String): List<Manutenzione> = db.manutenzioneDao().getAll().filter { it.lineaPvd == nome }

    // Rinomina una linea galvanica ovunque (manutenzioni, impianti, clienti, note, cartelle schemi)
    suspend fun rinominaLineaGalvanica(oldNome: String, newNome: String) {
        // The blank guard matters: with an empty old name, every record with no galvanic line
        // would match the filters below and be renamed.
        if (oldNome.isBlank() || oldNome == newNome) return
        // Records are saved one at a time through the normal save methods, so each one gets a new
        // updatedAt. A maintenance record with a client is also linked to that client again.
        db.manutenzioneDao().getAll().filter { it.lineaGalvanica == oldNome }.forEach {
            // Only the leading name in impianto is replaced: "L1 · Vasca 3" becomes "L2 · Vasca 3".
            saveManutenzione(it.copy(lineaGalvanica = newNome, impianto = it.impianto.replaceLeadingName(oldNome, newNome)))
        }
        db.impiantoDao().getAll().filter { it.lineaGalvanica == oldNome }.forEach {
            // Tipo is derived again from the new name and the plant's PVD line. With both set it
            // becomes "Misto", with only the galvanic name "Galvanica".
            saveImpianto(it.copy(lineaGalvanica = newNome, tipo = deriveTipoImpianto(newNome, it.lineaPvd, it.tipo)))
        }
        db.clienteDao().getAll().forEach { cliente ->
            val linee = cliente.lineeGalvanica.split("|").map { it.trim() }.filter { it.isNotBlank() }
            // Client lines are split on '|' only. The new name takes the old one's place, and
            // distinct drops it if the client already listed it, so renaming A to B in "A | B"
            // gives "B".
            if (oldNome in linee) saveCliente(cliente.copy(lineeGalvanica = linee.map { if (it == oldNome) newNome else it }.distinct().joinToString(" | ")))
        }
        db.notaDao().getAll().filter { it.lineaGalvanica == oldNome }.forEach { saveNota(it.copy(lineaGalvanica = newNome)) }
        // Folders are read by taking the first emission of the DAO's flow. The call suspends until
        // that one list arrives and does not keep watching.
        db.schemaCartellaDao().observeByLineaGalvanica(oldNome).first().forEach { saveSchemaCartella(it.copy(lineaGalvanica = newNome)) }
    }

    // Renames a PVD line in maintenance, process, cycle, plant, client, note and schema folder records,
    // saving each record that referenced the old name.
    suspend fun rinominaLineaPvd(oldNome: String, newNome: String) {
        // Same guard as the galvanic rename: a blank old name would match every record without a
        // PVD line.
        if (oldNome.isBlank() || oldNome == newNome) return

        db.manutenzioneDao().getAll()
            .filter { it.lineaPvd == oldNome }
            .forEach { saveManutenzione(it.copy(impianto = it.impianto.replaceLeadingName(oldNome, newNome), lineaPvd = newNome)) }

        // Process records keep their line in a field named linea. savePvd also passes their
        // griglia through normalizePvdGriglia again.
        db.processoPvdDao().getAll()
            .filter { it.linea == oldNome }
            .forEach { savePvd(it.copy(linea = newNome)) }

        db.cicloPvdDao().getAll()
            .filter { it.linea == oldNome }
            .forEach { saveCicloPvd(it.copy(linea = newNome)) }

        // The PVD name takes part in the tipo derivation, so a plant with a galvanic line and the
        // renamed PVD line becomes "Misto".
        db.impiantoDao().getAll()
            .filter { it.lineaPvd == oldNome }
            .forEach { saveImpianto(it.copy(tipo = deriveTipoImpianto(it.lineaGalvanica, newNome, it.tipo), lineaPvd = newNome)) }

        // Clients keep their lines as a "|"-separated list
        db.clienteDao().getAll().forEach { c ->
            val linee = c.lineePvd.split("|").map { it.trim() }.filter { it.isNotBlank() }
            if (oldNome in linee) {
                // Example: "P1 | P2" renaming P1 to P2 collapses to "P2".
                val nuove = linee.map { if (it == oldNome) newNome else it }.distinct().joinToString(" | ")
                saveCliente(c.copy(lineePvd = nuove))
            }
        }

        db.notaDao().getAll()
            .filter { it.lineaPvd == oldNome }
            .forEach { saveNota(it.copy(lineaPvd = newNome)) }

        // Same single-emission read of the folder flow as in the galvanic rename.
        db.schemaCartellaDao().observeByLineaPvd(oldNome).first().forEach { saveSchemaCartella(it.copy(lineaPvd = newNome)) }
    }

    // Repository functions for plant lines, maintenance, parts and clients, and the renaming of a
    // plant line across the records that refer to it.
    // "Misto" when both galvanic and PVD are set, otherwise the one that is set, else the fallback or "Altro".
    private fun deriveTipoImpianto(galv: String, pvd: String, fallback: String): String = when {
        // ("L1", "P1", any) gives "Misto", ("", "P1", any) gives "PVD", and ("", "", "Forno")
        // keeps "Forno". A blank fallback becomes "Altro".
        galv.isNotBlank() && pvd.isNotBlank() -> "Misto"
        galv.isNotBlank() -> "Galvanica"
        pvd.isNotBlank() -> "PVD"
        else -> fallback.ifBlank { "Altro" }
    }

    suspend fun saveLineaSito(item: LineaSito): Long {
        // Every save refreshes updatedAt; id 0 means a new row, otherwise the existing
        // row is updated and its id returned.
        val toSave = item.copy(updatedAt = System.currentTimeMillis())
        return if (toSave.id == 0L) db.lineaSitoDao().insert(toSave) else { db.lineaSitoDao().update(toSave); toSave.id }
    }

    suspend fun deleteLineaSito(id: Long) {
        db.lineaSitoDao().deleteById(id)
    }

    /**
     * Exact match on lineaSito over the full maintenance list.
     */
    suspend fun manutenzioniPerSito(nome: String): List<Manutenzione> =
        db.manutenzioneDao().getAll().filter { it.lineaSito == nome }

    /**
     * Returns the DAO's live flow for one site, unlike the maintenance lookups, which return a
     * list read once.
     */
    fun pezziPerSito(nome: String): Flow<List<PezzoSito>> = db.pezzoSitoDao().observeBySito(nome)

    suspend fun savePezzoSito(item: PezzoSito): Long {
        val toSave = item.copy(updatedAt = System.currentTimeMillis())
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
        // The blank guard keeps records and parts with no site from all being moved to the new
        // name.
        if (oldNome.isBlank() || oldNome == newNome) return
        // In impianto only the leading old name is replaced.
        db.manutenzioneDao().getAll()
            .filter { it.lineaSito == oldNome }
            .forEach { m ->
                saveManutenzione(
                    m.copy(
                        lineaSito = newNome,
                        impianto = m.impianto.replaceLeadingName(oldNome, newNome)
                    )
                )
            }
        // Parts are matched on sitoNome and saved again through savePezzoSito, so their updatedAt
        // changes.
        db.pezzoSitoDao().getAll()
            .filter { it.sitoNome == oldNome }
            .forEach { p -> savePezzoSito(p.copy(sitoNome = newNome)) }
        // Client site lists follow the same '|' split, in-place replace and distinct rule as the
        // other client line lists.
        db.clienteDao().getAll().forEach { c ->
            val linee = c.lineeSiti.split("|").map { it.trim() }.filter { it.isNotBlank() }
            if (oldNome in linee) {
                val updated = linee.map { if (it == oldNome) newNome else it }.distinct().joinToString(" | ")
                saveCliente(c.copy(lineeSiti = updated))
            }
        }
    }

    // ---- Appuntamenti ----
    suspend fun saveAppuntamento(item: Appuntamento): Long {
        val safe = item.copy(updatedAt = System.currentTimeMillis())
        val dao = db.appuntamentoDao()
        return if (safe.id == 0L) dao.insert(safe) else { dao.update(safe); safe.id }
    }
    suspend fun deleteAppuntamento(id: Long) {
        db.appuntamentoDao().deleteById(id)
    }
    suspend fun allAppuntamenti() = db.appuntamentoDao().getAll()
    suspend fun getAppuntamento(id: Long) = db.appuntamentoDao().getById(id)
    /**
     * Same closing rule as markManutenzioneFatta: false only for an unknown id, no write when
     * already closed. Appointments have no client to link.
     */
    suspend fun markAppuntamentoFatto(id: Long): Boolean {
        val appuntamento = db.appuntamentoDao().getById(id) ?: return false
        val isAlreadyClosed = appuntamento.stato.trim() == "Fatta" && appuntamento.alertMinuti.isBlank()
        if (isAlreadyClosed) return true
        saveAppuntamento(appuntamento.copy(stato = "Fatta", alertMinuti = ""))
        return true
    }

    // ---- Note ----
    suspend fun saveNota(item: Nota) {
        val safe = item.copy(updatedAt = System.currentTimeMillis())
        // Returns nothing, so the id of a newly inserted note is not available to the caller.
        if (safe.id == 0L) db.notaDao().insert(safe) else db.notaDao().update(safe)
    }
    suspend fun deleteNota(id: Long) {
        db.notaDao().deleteById(id)
    }

    // ---- Foto reparto ----
    suspend fun saveFoto(item: FotoReparto): Long {
        // createdAt is set to now for new rows and for stored rows whose createdAt is 0, and kept
        // otherwise. Saving id 5 with createdAt 1000 keeps 1000 and moves only updatedAt.
        val now = System.currentTimeMillis()
        val safe = item.copy(
            createdAt = if (item.id == 0L || item.createdAt == 0L) now else item.createdAt,
            updatedAt = now,
        )
        val dao = db.fotoRepartoDao()
        return if (safe.id == 0L) dao.insert(safe) else { dao.update(safe); safe.id }
    }
    suspend fun getFoto(id: Long) = db.fotoRepartoDao().getById(id)
    /**
     * The record is read before the row is deleted, because its file path is needed afterwards.
     * The row is removed first, so it is gone even if removing the file fails.
     */
    suspend fun deleteFoto(id: Long) {
        val item = db.fotoRepartoDao().getById(id)
        db.fotoRepartoDao().deleteById(id)
        val path = item?.filePath
        // With no record or a blank path, nothing on disk is touched.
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
    /**
     * Live flows filtered by the DAO, as opposed to the full-table flows above.
     */
    fun schemiByLineaGalvanica(nome: String) = db.schemaCartellaDao().observeByLineaGalvanica(nome)
    fun schemiByLineaPvd(nome: String) = db.schemaCartellaDao().observeByLineaPvd(nome)
    fun schemiFileByCartella(cartellaId: Long) = db.schemaFileDao().observeByCartella(cartellaId)
    /**
     * Same createdAt rule as saveFoto: set on first insert or when still 0, kept on later updates.
     */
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

    // Schemi
    suspend fun deleteSchemaCartella(id: Long) {
        // Files are listed before their rows are deleted, since their paths are needed to remove
        // them from disk. Each removal runs in its own runCatching, so one failure does not stop
        // the rest.
        val filesInCartella = db.schemaFileDao().getByCartella(id)
        filesInCartella.forEach { item ->
            runCatching {
                val f = File(item.filePath)
                if (f.exists()) f.delete()
            }
        }
        // File rows are removed before the folder row.
        db.schemaFileDao().deleteByCartella(id)
        db.schemaCartellaDao().deleteById(id)

        // Remove the folder that held the files once it is left empty
        runCatching {
            // Only the parent directory of the first file is checked. Directories of the other
            // files are left in place.
            val first = filesInCartella.firstOrNull()
            val parent = first?.filePath?.let { File(it).parentFile?.absolutePath }
            val dir = File(parent.orEmpty())
            // dir.list() returns null when the listing fails, and != false counts that as empty
            // too. File.delete removes a directory only when it is empty.
            if (dir.exists() && dir.isDirectory && (dir.list()?.isEmpty() != false)) {
                dir.delete()
            }
        }
    }

    /**
     * Same createdAt rule as the other schema saves. Returns the generated id on insert, the
     * existing id on update.
     */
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

    /**
     * Same order as deleteFoto: read the record for its path, delete the row, then try to remove
     * the file and ignore any failure.
     */
    suspend fun deleteSchemaFile(id: Long) {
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
        // Client saves also happen from the rename methods, so a rename refreshes updatedAt on
        // every client it touches.
        val updated = item.copy(updatedAt = System.currentTimeMillis())
        if (updated.id == 0L) db.clienteDao().insert(updated) else db.clienteDao().update(updated)
    }
    suspend fun deleteCliente(id: Long) {
        db.clienteDao().deleteById(id)
    }

    // PVD
    suspend fun getPvd(id: Long) = db.processoPvdDao().getById(id)

    /**
     * Writes a stored snapshot back under its own id. Ids of 0 or below are ignored. A row that
     * was deleted since is inserted again with the same id, and an existing row is overwritten.
     * Each restore adds an activity log entry.
     */
    suspend fun restorePvdSnapshot(item: ProcessoPvd) {
        if (item.id <= 0L) return
        val updated = item.copy(
            griglia = normalizePvdGriglia(item.griglia),
            updatedAt = System.currentTimeMillis()
        )
        val existing = db.processoPvdDao().getById(updated.id)
        if (existing == null) db.processoPvdDao().insert(updated) else db.processoPvdDao().update(updated)
        // The label falls back from nome to numero to ricetta, then to "Ricetta <id>". With a
        // blank nome, numero "P-12" and id 8, the detail reads "P-12 · id 8".
        logAttivita("PVD", "Ripristino salvataggio ricetta", updated.nome.ifBlank { updated.numero.ifBlank { updated.ricetta.ifBlank { "Ricetta ${updated.id}" } } } + " · id ${updated.id}")
    }

    // Serializes variant creation so that progressive variant numbers are not computed twice.
    private val pvdMutex = Mutex()

    /**
     * The griglia passes through normalizePvdGriglia on every save, on insert as well as on
     * update.
     */
    suspend fun savePvd(item: ProcessoPvd): Long {
        val normalized = item.copy(
            griglia = normalizePvdGriglia(item.griglia),
            updatedAt = System.currentTimeMillis()
        )
        return if (normalized.id == 0L) {
            db.processoPvdDao().insert(normalized)
        } else {
            db.processoPvdDao().update(normalized)
            normalized.id
        }
    }

    /**
     * Inserts a new draft variant and returns its generated id. All process rows are read once
     * under the lock, and that snapshot is used throughout. Variants always hang off the base
     * recipe, never off another variant.
     */
    suspend fun duplicatePvdFrom(source: ProcessoPvd): Long = pvdMutex.withLock {
        val tempoCorrente = System.currentTimeMillis()
        val snapshot = db.processoPvdDao().getAll()

        // Se l'utente sta guardando una variante, deriviamo sempre dalla base corretta.
        val sorgenteCanonica = if (source.id > 0L) {
            // A source with a positive id is replaced by its stored row when one exists, so
            // unsaved edits on the passed object do not reach the copy.
            snapshot.firstOrNull { it.id == source.id } ?: source
        } else {
            source
        }

        // A derivataDaId above 0 marks a variant, whose base is that id. Otherwise the source is
        // its own base. Source 12 with derivataDaId 5 gives baseId 5, and source 5 with
        // derivataDaId 0 gives baseId 5.
        val baseId = sorgenteCanonica.derivataDaId.takeIf { it > 0L } ?: sorgenteCanonica.id
        val baseSource = if (sorgenteCanonica.derivataDaId > 0L) {
            snapshot.firstOrNull { it.id == baseId } ?: sorgenteCanonica
        } else {
            sorgenteCanonica
        }

        // Name fallback order: nome, numero, ricetta, target, then "Ricetta".
        val baseName = baseSource.nome.ifBlank {
            baseSource.numero.ifBlank {
                baseSource.ricetta.ifBlank {
                    baseSource.target.ifBlank { "Ricetta" }
                }
            }
        }

        val varianteEsistenti = snapshot.filter { it.derivataDaId == baseId }
        // The number is taken from "(variante N)" in each variant's nome, in any letter case.
        // Names without that pattern add nothing.
        val maxNumeroVariante = varianteEsistenti.mapNotNull { item ->
            Regex("\\(variante\\s+(\\d+)\\)", RegexOption.IGNORE_CASE)
                .find(item.nome)
                ?.groupValues
                ?.getOrNull(1)
                ?.toIntOrNull()
        }.maxOrNull() ?: 0
        // The next number is one above the larger of the highest number found and the count of
        // variants. Variants numbered 1 and 4 give 5, and three variants with no number give 4.
        val progressivoVariante = (maxOf(maxNumeroVariante, varianteEsistenti.size) + 1)
        val nomeVariante = "$baseName (variante $progressivoVariante)"
        // The copy keeps the base's numero, or its ricetta when numero is blank, in both its
        // numero and ricetta fields.
        val manteniNumeroBase = baseSource.numero.ifBlank { baseSource.ricetta }
        val revisioneBase = baseSource.revisione.ifBlank { "1" }
        // Base name "Oro", revision "2" and variant 3 give the note "Oro rev 2 · variante 3".
        val noteVariante = buildString {
            append(baseName)
            if (revisioneBase.isNotBlank()) append(" rev $revisioneBase")
            append(" · variante $progressivoVariante")
        }
        // Id 0 makes insert create a new row; the lot starts empty.
        val duplicate = sorgenteCanonica.copy(
            id = 0L,
            numero = manteniNumeroBase,
            lotto = "",
            ricetta = manteniNumeroBase,
            griglia = normalizePvdGriglia(sorgenteCanonica.griglia),
            nome = nomeVariante,
            revisione = revisioneBase,
            stato = "Bozza",
            note = noteVariante,
            derivataDaId = baseId,
            updatedAt = tempoCorrente
        )
        // The id from insert is the lambda's result and leaves withLock as the method's return
        // value.
        db.processoPvdDao().insert(duplicate)
    }

    /**
     * Deletes only the one row. Ids of 0 or below are ignored.
     */
    suspend fun deletePvdVariante(id: Long) {
        if (id <= 0L) return
        db.processoPvdDao().deleteById(id)
    }

    /**
     * The DAO's deleteVariantiOf runs before the base row is deleted.
     */
    suspend fun deletePvd(id: Long) {
        db.processoPvdDao().deleteVariantiOf(id)
        db.processoPvdDao().deleteById(id)
    }

    suspend fun saveVolume(item: VolumeVasca) {
        val normalized = item.copy(updatedAt = System.currentTimeMillis())
        if (normalized.id == 0L) db.volumeDao().insert(normalized) else db.volumeDao().update(normalized)
    }

    suspend fun deleteVolume(id: Long) {
        db.volumeDao().deleteById(id)
    }

    suspend fun saveControllo(item: ControlloQualita) {
        val normalized = item.copy(updatedAt = System.currentTimeMillis())
        if (normalized.id == 0L) db.qualitaDao().insert(normalized) else db.qualitaDao().update(normalized)
    }

    suspend fun deleteControllo(id: Long) {
        db.qualitaDao().deleteById(id)
    }

    // Every save stamps updatedAt with the current time in epoch milliseconds and picks insert
    // or update from the id alone. Every delete goes straight to the DAO by id.
    suspend fun saveUtente(item: Utente) {
        // The timestamp is set on a copy, so the caller's item keeps its old updatedAt
        // after saving.
        val saved = item.copy(updatedAt = System.currentTimeMillis())
        if (saved.id == 0L) db.utenteDao().insert(saved) else db.utenteDao().update(saved)
    }

    suspend fun deleteUtente(id: Long) {
        db.utenteDao().deleteById(id)
    }

    // Returns the generated id for new rows, the existing id otherwise.
    suspend fun saveImpianto(item: Impianto): Long {
        val saved = item.copy(updatedAt = System.currentTimeMillis())
        return if (saved.id == 0L) db.impiantoDao().insert(saved) else {
            db.impiantoDao().update(saved)
            saved.id
        }
    }

    suspend fun deleteImpianto(id: Long) {
        db.impiantoDao().deleteById(id)
    }

    /**
     * Returns the generated id for a new test record, the existing id otherwise.
     */
    suspend fun saveCollaudoImpianto(item: CollaudoImpianto): Long {
        val saved = item.copy(updatedAt = System.currentTimeMillis())
        return if (saved.id == 0L) db.collaudoImpiantoDao().insert(saved) else {
            db.collaudoImpiantoDao().update(saved)
            saved.id
        }
    }

    suspend fun deleteCollaudoImpianto(id: Long) {
        db.collaudoImpiantoDao().deleteById(id)
    }

    suspend fun saveMacchina(item: Macchina) {
        val saved = item.copy(updatedAt = System.currentTimeMillis())
        if (saved.id == 0L) db.macchinaDao().insert(saved) else db.macchinaDao().update(saved)
    }

    suspend fun deleteMacchina(id: Long) {
        db.macchinaDao().deleteById(id)
    }

    suspend fun saveMateriale(item: Materiale) {
        val saved = item.copy(updatedAt = System.currentTimeMillis())
        if (saved.id == 0L) db.materialeDao().insert(saved) else db.materialeDao().update(saved)
    }

    suspend fun deleteMateriale(id: Long) {
        db.materialeDao().deleteById(id)
    }

    suspend fun saveParametroVasca(item: ParametroVasca) {
        val saved = item.copy(updatedAt = System.currentTimeMillis())
        if (saved.id == 0L) db.parametroVascaDao().insert(saved) else db.parametroVascaDao().update(saved)
    }

    suspend fun deleteParametroVasca(id: Long) {
        db.parametroVascaDao().deleteById(id)
    }

    suspend fun saveControlloVasca(item: ControlloVasca) {
        val saved = item.copy(updatedAt = System.currentTimeMillis())
        if (saved.id == 0L) db.controlloVascaDao().insert(saved) else db.controlloVascaDao().update(saved)
    }

    suspend fun deleteControlloVasca(id: Long) {
        db.controlloVascaDao().deleteById(id)
    }

    suspend fun saveAnalisiVasca(item: AnalisiVasca) {
        val saved = item.copy(updatedAt = System.currentTimeMillis())
        if (saved.id == 0L) db.analisiVascaDao().insert(saved) else db.analisiVascaDao().update(saved)
    }

    suspend fun deleteAnalisiVasca(id: Long) {
        db.analisiVascaDao().deleteById(id)
    }

    suspend fun saveCicloPvd(item: CicloPvd) {
        val saved = item.copy(updatedAt = System.currentTimeMillis())
        if (saved.id == 0L) db.cicloPvdDao().insert(saved) else db.cicloPvdDao().update(saved)
    }

    suspend fun deleteCicloPvd(id: Long) {
        db.cicloPvdDao().deleteById(id)
    }

    suspend fun saveProvaPvd(item: ProvaPvd) {
        val saved = item.copy(updatedAt = System.currentTimeMillis())
        if (saved.id == 0L) db.provaPvdDao().insert(saved) else db.provaPvdDao().update(saved)
    }

    suspend fun deleteProvaPvd(id: Long) {
        db.provaPvdDao().deleteById(id)
    }

    suspend fun saveColore(item: ColoreFinitura) {
        val saved = item.copy(updatedAt = System.currentTimeMillis())
        if (saved.id == 0L) db.coloreFinituraDao().insert(saved) else db.coloreFinituraDao().update(saved)
    }

    suspend fun deleteColore(id: Long) {
        db.coloreFinituraDao().deleteById(id)
    }

    suspend fun saveMovimentoMagazzino(item: MovimentoMagazzino) {
        val saved = item.copy(updatedAt = System.currentTimeMillis())
        if (saved.id == 0L) db.movimentoMagazzinoDao().insert(saved) else db.movimentoMagazzinoDao().update(saved)
    }

    suspend fun deleteMovimentoMagazzino(id: Long) {
        db.movimentoMagazzinoDao().deleteById(id)
    }

    /**
     * Goes through the DAO's upsert, keyed by chiave, so a key is written whether or not it exists
     * yet.
     */
    suspend fun setConfig(chiave: String, valore: String) {
        db.configAppDao().upsert(ConfigApp(chiave, valore))
    }

    // Missing keys and null values both yield an empty string.
    suspend fun getConfig(chiave: String): String = db.configAppDao().get(chiave)?.valore.orEmpty()

    /**
     * Logging out stores empty strings instead of removing the keys, and getConfig reads those the
     * same as missing keys. The logout entry is written after the clearing, so it is recorded
     * under "Sistema" with role "—".
     */
    suspend fun setSessione(utente: Utente?) {
        if (utente == null) {
            setConfig(CFG_UTENTE_ID, "")
            setConfig(CFG_UTENTE_NOME, "")
            setConfig(CFG_UTENTE_RUOLO, "")
            logAttivita("Sessione", "Uscita", "Nessun utente attivo")
            return
        }
        // On login, the keys are written before logging, so the "Accesso" entry carries the new
        // user's name and role.
        setConfig(CFG_UTENTE_ID, utente.id.toString())
        setConfig(CFG_UTENTE_NOME, utente.nome)
        setConfig(CFG_UTENTE_RUOLO, utente.ruolo)
        logAttivita("Sessione", "Accesso", "${utente.nome} · ${utente.ruolo}")
    }

    /**
     * Reads the role from a config list passed in, such as one collected from configApp, not from
     * the database. A missing or blank role, or exactly "Responsabile", allows deleting. Any other
     * role, including one in a different case or with extra spaces, does not.
     */
    fun canDelete(config: List<ConfigApp>): Boolean {
        val ruolo = config.firstOrNull { it.chiave == CFG_UTENTE_RUOLO }?.valore.orEmpty()
        return ruolo.isBlank() || ruolo == "Responsabile"
    }

    /**
     * Empty when no session name is stored.
     */
    fun sessioneNome(config: List<ConfigApp>): String =
        config.firstOrNull { it.chiave == CFG_UTENTE_NOME }?.valore.orEmpty()

    fun sessioneRuolo(config: List<ConfigApp>): String =
        config.firstOrNull { it.chiave == CFG_UTENTE_RUOLO }?.valore.orEmpty()

    /**
     * Each call makes two config reads and one insert. Id 0 makes the entry a new row. The time is
     * stored as text in the system default zone, formatted dd/MM/yyyy HH:mm, and also in epoch
     * milliseconds.
     */
    suspend fun logAttivita(modulo: String, azione: String, dettaglio: String) {
        val utente = getConfig(CFG_UTENTE_NOME).ifBlank { "Sistema" }
        val ruolo = getConfig(CFG_UTENTE_RUOLO).ifBlank { "—" }
        db.registroAttivitaDao().insert(
            RegistroAttivita(
                0L,
                LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm")),
                utente,
                ruolo,
                modulo,
                azione,
                dettaglio,
                System.currentTimeMillis()
            )
        )
    }

    suspend fun deleteRegistro(id: Long) {
        db.registroAttivitaDao().deleteById(id)
    }

    /**
     * Removes every log entry in one DAO call.
     */
    suspend fun clearRegistroAttivita() {
        db.registroAttivitaDao().deleteAll()
    }

    /**
     * Builds the text from the lists passed in plus the current time, and does not read the
     * database. Every count compares stato or esito to an exact string.
     */
    fun buildReportSummary(
        consegne: List<ConsegnaOro>,
        vasche: List<Vasca>,
        aggiunte: List<AggiuntaProdotto>,
        controlli: List<ControlloQualita>,
        grammature: List<Grammatura>,
        pvd: List<ProcessoPvd>,
        cicli: List<CicloPvd>,
        movimenti: List<MovimentoMagazzino>,
        colori: List<ColoreFinitura>,
        manutenzioni: List<Manutenzione>
    ): String = buildString {
        appendLine("QuavaNex — Report reparto")
        appendLine("Generato: ${LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm"))}")
        appendLine()
        appendLine("PRODUZIONE / CONSEGNE")
        appendLine("- Consegne: ${consegne.size}")
        appendLine("- In lavorazione: ${consegne.count { it.stato == "In lavorazione" }}")
        appendLine("- Consegnate: ${consegne.count { it.stato == "Consegnata" }}")
        appendLine("- Grammatura: ${grammature.size}")
        appendLine()
        appendLine("GALVANICA")
        // "attive" counts every tank not "Ferma", so tanks in "Attenzione" count as both active
        // and attention. Stati Ok, Attenzione and Ferma give 2 active, 1 attention and 1 stopped.
        appendLine("- Vasche: ${vasche.size} (attive ${vasche.count { it.stato != "Ferma" }}, attenzione ${vasche.count { it.stato == "Attenzione" }}, ferme ${vasche.count { it.stato == "Ferma" }})")
        appendLine("- Aggiunte prodotto: ${aggiunte.size}")
        appendLine()
        appendLine("PVD")
        appendLine("- Ricette: ${pvd.size} (approvate ${pvd.count { it.statoRicetta == "Approvata" }})")
        // A cycle counts as open when it is "Programmato" or "In corso".
        appendLine("- Cicli: ${cicli.size} (aperti ${cicli.count { it.stato == "Programmato" || it.stato == "In corso" }})")
        appendLine()
        appendLine("QUALITÀ")
        appendLine("- Controlli: ${controlli.size}")
        appendLine("- Non conformi: ${controlli.count { it.esito == "Non conforme" }}")
        appendLine()
        appendLine("MAGAZZINO / COLORI / MANUTENZIONI")
        appendLine("- Movimenti: ${movimenti.size}")
        appendLine("- Colori: ${colori.size}")
        // Here stato must be exactly "Fatta" to count as closed. markManutenzioneFatta trims
        // before comparing.
        appendLine("- Manutenzioni aperte: ${manutenzioni.count { it.stato != "Fatta" }}")
        appendLine()
        appendLine("Nota: export completo file con backup Netson quando le credenziali sono disponibili.")
    }

    /**
     * Config key names. Of these, this class reads and writes only the three session keys.
     */
    companion object {
        const val CFG_DEVICE_ID = "device.id"
        const val CFG_DEVICE_LABEL = "device.label"
        const val CFG_LICENSE_STATUS = "license.status"
        const val CFG_LICENSE_LAST_OK = "license.lastOkMs"

        const val CFG_MG_EMAIL = "mg.email"
        const val CFG_MG_USERNAME = "mg.username"
        const val CFG_MG_ACCOUNT_ID = "mg.accountId"
        const val CFG_MG_STATO = "mg.stato"
        const val CFG_MG_TRIAL_ENDS = "mg.trialEndsAt"
        const val CFG_MG_PAGAMENTO_OK = "mg.pagamentoOk"
        const val CFG_MG_GIORNI_PROVA = "mg.giorniProva"
        const val CFG_MG_BYPASS_PAGAMENTO = "mg.bypassPagamento"
        const val CFG_MG_ACCOUNT_SESSION = "mg.accountSession"

        const val CFG_NETSON_DB = "netson.database"
        const val CFG_NETSON_HOST = "netson.host"
        const val CFG_NETSON_USER = "netson.utente"
        const val CFG_NETSON_PASS = "netson.password"
        const val CFG_NETSON_API = "netson.apiUrl"
        const val CFG_NETSON_TOKEN = "netson.apiToken"
        const val CFG_NETSON_NOTE = "netson.note"
        const val CFG_BACKUP_WIFI = "backup.wifiSsid"
        const val CFG_BACKUP_ORA = "backup.ora"
        const val CFG_BACKUP_AUTO = "backup.autoDaily"
        const val CFG_BACKUP_REMINDER_ENABLED = "backup.reminderWeekly"
        const val CFG_BACKUP_REMINDER_PENDING = "backup.reminderPending"
        const val CFG_BACKUP_REMINDER_LAST_PUSH_MS = "backup.reminderLastPushMs"
        const val CFG_BACKUP_LAST_OK = "backup.lastOk"
        const val CFG_BACKUP_LAST_ERROR = "backup.lastError"
        const val CFG_BACKUP_LAST_PATH = "backup.lastPath"
        const val CFG_BACKUP_LAST_NETSON = "backup.lastNetson"

        const val CFG_PROLAB_SESSION = "prolab.sessionToken"
        const val CFG_PROLAB_USER = "prolab.username"
        const val CFG_UI_RISOLUZIONE = "ui.risoluzione"
        const val CFG_UTENTE_ID = "sessione.utenteId"
        const val CFG_UTENTE_NOME = "sessione.utenteNome"
        const val CFG_UTENTE_RUOLO = "sessione.utenteRuolo"
    }
}

/**
 * This text with its leading [old] name swapped for [new]: "L1 · Vasca 3" gives "L2 · Vasca 3".
 * Text that does not start with [old] stays as it is.
 */
internal fun String.replaceLeadingName(old: String, new: String): String =
    if (startsWith(old)) new + substring(old.length) else this
