package com.quavanex.app.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.sync.Mutex

class QuavaNexRepository(private val db: QuavaNexDatabase) {

    /**
     * Each Flow is taken once when the repository is built and shared by all collectors; it emits
     * the whole list again on every emission.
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
        // The timestamp is always overwritten here, so any ultimaModifica set by the caller is
        // discarded. The same rule applies to every save method in this class.
        val normalized = item.copy(ultimaModifica = System.currentTimeMillis())
        // An id of 0 marks a record that has not been stored yet. Any other value is treated as an
        // existing row and updated, never inserted.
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
        val normalized = item.copy(ultimaModifica = System.currentTimeMillis())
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
        val normalized = item.copy(ultimaModifica = System.currentTimeMillis())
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
        val normalized = item.copy(ultimaModifica = System.currentTimeMillis())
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
        val normalized = item.copy(ultimaModifica = System.currentTimeMillis())
        if (normalized.id == 0L) {
            db.aggiuntaDao().insert(normalized)
        } else {
            db.aggiuntaDao().update(normalized)
        }
    }

    suspend fun deleteAggiunta(id: Long) {
        db.aggiuntaDao().deleteById(id)
    }

    suspend fun saveManutenzione(item: Manutenzione): Long {
        val normalized = item.copy(ultimaModifica = System.currentTimeMillis())
        // Insert returns the generated row id, while update keeps the caller's id, so both
        // branches give the real id. Without this, a new record would be linked to the client with
        // id 0 instead of its stored id.
        val id = if (normalized.id == 0L) {
            db.manutenzioneDao().insert(normalized)
        } else {
            db.manutenzioneDao().update(normalized)
            normalized.id
        }
        // Se il cliente è valorizzato, collega la manutenzione al cliente.
        if (normalized.clienteId > 0) linkManutenzioneToCliente(normalized.clienteId, id)
        // Callers receive the stored id in both cases, so a record saved for the first time can be
        // referred to straight away.
        return id
    }

    /**
     * These strings are lookup keys for stored settings. Renaming one means a value already saved
     * under the old key is no longer read back.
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
