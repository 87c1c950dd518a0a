package com.quavanex.app.data

/**
 * Every save stamps dataAggiornamento with the current time in epoch milliseconds and picks insert
 * or update from the id alone. Every delete goes straight to the DAO by id.
 */
class QuavaNexRepository(
    private val db: QuavaNexDatabase
) {

    suspend fun saveUtente(item: Utente) {
        // The timestamp is set on a copy, so the caller's item keeps its old dataAggiornamento
        // after saving.
        val saved = item.copy(dataAggiornamento = System.currentTimeMillis())
        // An id of 0 marks an unsaved row and goes to insert; any other id is treated as an
        // existing row and updated, so an item must keep the id it was loaded with.
        if (saved.id == 0L) db.utenteDao().insert(saved) else db.utenteDao().update(saved)
    }

    suspend fun deleteUtente(id: Long) {
        db.utenteDao().deleteById(id)
    }

    // Returns the generated id for new rows, the existing id otherwise.
    suspend fun saveImpianto(item: Impianto): Long {
        val saved = item.copy(dataAggiornamento = System.currentTimeMillis())
        return if (saved.id == 0L) db.impiantoDao().insert(saved) else {
            db.impiantoDao().update(saved)
            saved.id
        }
    }

    suspend fun deleteImpianto(id: Long) {
        db.impiantoDao().deleteById(id)
    }

    /**
     * Same contract as saveImpianto: a new row (id 0) returns the generated id, and an existing
     * row returns its own id unchanged.
     */
    suspend fun saveCollaudoImpianto(item: CollaudoImpianto): Long {
        val saved = item.copy(dataAggiornamento = System.currentTimeMillis())
        return if (saved.id == 0L) db.collaudoImpiantoDao().insert(saved) else {
            db.collaudoImpiantoDao().update(saved)
            saved.id
        }
    }

    suspend fun deleteCollaudoImpianto(id: Long) {
        db.collaudoImpiantoDao().deleteById(id)
    }

    suspend fun saveMacchina(item: Macchina) {
        val saved = item.copy(dataAggiornamento = System.currentTimeMillis())
        if (saved.id == 0L) db.macchinaDao().insert(saved) else db.macchinaDao().update(saved)
    }

    suspend fun deleteMacchina(id: Long) {
        db.macchinaDao().deleteById(id)
    }

    suspend fun saveMateriale(item: Materiale) {
        val saved = item.copy(dataAggiornamento = System.currentTimeMillis())
        if (saved.id == 0L) db.materialeDao().insert(saved) else db.materialeDao().update(saved)
    }

    suspend fun deleteMateriale(id: Long) {
        db.materialeDao().deleteById(id)
    }

    suspend fun saveParametroVasca(item: ParametroVasca) {
        val saved = item.copy(dataAggiornamento = System.currentTimeMillis())
        if (saved.id == 0L) db.parametroVascaDao().insert(saved) else db.parametroVascaDao().update(saved)
    }

    suspend fun deleteParametroVasca(id: Long) {
        db.parametroVascaDao().deleteById(id)
    }

    suspend fun saveControlloVasca(item: ControlloVasca) {
        val saved = item.copy(dataAggiornamento = System.currentTimeMillis())
        if (saved.id == 0L) db.controlloVascaDao().insert(saved) else db.controlloVascaDao().update(saved)
    }

    suspend fun deleteControlloVasca(id: Long) {
        db.controlloVascaDao().deleteById(id)
    }

    suspend fun saveAnalisiVasca(item: AnalisiVasca) {
        val saved = item.copy(dataAggiornamento = System.currentTimeMillis())
        if (saved.id == 0L) db.analisiVascaDao().insert(saved) else db.analisiVascaDao().update(saved)
    }

    suspend fun deleteAnalisiVasca(id: Long) {
        db.analisiVascaDao().deleteById(id)
    }

    suspend fun saveCicloPvd(item: CicloPvd) {
        val saved = item.copy(dataAggiornamento = System.currentTimeMillis())
        if (saved.id == 0L) db.cicloPvdDao().insert(saved) else db.cicloPvdDao().update(saved)
    }

    suspend fun deleteCicloPvd(id: Long) {
        db.cicloPvdDao().deleteById(id)
    }

    suspend fun saveProvaPvd(item: ProvaPvd) {
        val saved = item.copy(dataAggiornamento = System.currentTimeMillis())
        if (saved.id == 0L) db.provaPvdDao().insert(saved) else db.provaPvdDao().update(saved)
    }

    suspend fun deleteProvaPvd(id: Long) {
        db.provaPvdDao().deleteById(id)
    }

    suspend fun saveColore(item: ColoreFinitura) {
        val saved = item.copy(dataAggiornamento = System.currentTimeMillis())
        if (saved.id == 0L) db.coloreFinituraDao().insert(saved) else db.coloreFinituraDao().update(saved)
    }

    suspend fun deleteColore(id: Long) {
        db.coloreFinituraDao().deleteById(id)
    }

    suspend fun saveMovimentoMagazzino(item: MovimentoMagazzino) {
        val saved = item.copy(dataAggiornamento = System.currentTimeMillis())
        if (saved.id == 0L) db.movimentoMagazzinoDao().insert(saved) else db.movimentoMagazzinoDao().update(saved)
    }

    suspend fun deleteMovimentoMagazzino(id: Long) {
        db.movimentoMagazzinoDao().deleteById(id)
    }

    suspend fun setConfig(chiave: String, valore: String) {
        // Goes through upsert, so saving an existing chiave replaces its valore rather than adding
        // a second row for the same key.
        db.configAppDao().upsert(ConfigApp(chiave, valore))
    }

    // Missing keys and null values both yield an empty string.
    suspend fun getConfig(chiave: String): String = db.configAppDao().get(chiave)?.valore.orEmpty()

}
