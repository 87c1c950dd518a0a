/*
 * fillAllTables writes one row into each table through the repository's save methods, plus one
 * config entry and one activity-log entry; BackupExportTest shares it. The test then takes the
 * current emission of each table's Flow and expects one row everywhere. A save routed to the wrong
 * table, or a Flow wired to the wrong DAO, shows up as a 0 or a 2 in the size list. A few rows
 * refer to other rows by plain numeric ids such as vascaId = 1 and materialeId = 1.
 */
package com.quavanex.app.data

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** Writes one row into every table through the repository's save methods. */
internal suspend fun fillAllTables(r: QuavaNexRepository) {
    // Fields the constructor calls leave out keep their defaults; every other text field is empty
    // or a short placeholder.
    r.saveVasca(Vasca(codice = "V1", nome = "Oro", temperatura = "", ph = "", livello = "", stato = "Attiva", note = "", updatedAt = 0))
    r.saveRicetta(Ricetta(nome = "R", descrizione = "", note = "", updatedAt = 0))
    r.saveConsegna(ConsegnaOro(data = "d", cliente = "c", lotto = "", grammi = "1", carati = "", stato = "", note = "", updatedAt = 0))
    r.saveGrammatura(Grammatura(data = "d", riferimento = "", grammi = "", micron = "", note = "", updatedAt = 0))
    r.saveAggiunta(AggiuntaProdotto(data = "d", vascaId = 1, vascaEtichetta = "", prodotto = "p", quantita = "", unita = "", note = "", updatedAt = 0))
    r.saveManutenzione(Manutenzione(data = "d", impianto = "", intervento = "", stato = "", prossima = "", note = "", updatedAt = 0))
    r.saveLineaGalvanica(LineaGalvanica(nome = "G", note = "", updatedAt = 0))
    r.saveLineaVerniciatura(LineaVerniciatura(nome = "V", updatedAt = 0))
    r.saveLineaPvd(LineaPvd(nome = "P", updatedAt = 0))
    r.saveLineaSito(LineaSito(nome = "S", updatedAt = 0))
    r.savePezzoSito(PezzoSito(data = "d", sitoNome = "S", pezzo = "x", updatedAt = 0))
    r.saveAppuntamento(Appuntamento(data = "d", ora = "08:00", titolo = "t", riferimento = "", note = "", updatedAt = 0))
    r.saveNota(Nota(data = "d", titolo = "t", testo = "", updatedAt = 0))
    r.saveFoto(FotoReparto(nome = "f", filePath = "/x.jpg", createdAt = 0, updatedAt = 0))
    // saveSchemaCartella returns the folder's id, which the schema file on the next line uses as
    // cartellaId, so the folder must be saved first.
    val cartella = r.saveSchemaCartella(SchemaCartella(nome = "c", createdAt = 0, updatedAt = 0))
    r.saveSchemaFile(SchemaFile(cartellaId = cartella, nome = "f", filePath = "/x.pdf", createdAt = 0, updatedAt = 0))
    r.saveCliente(Cliente(nome = "c", telefono = "", email = "", indirizzo = "", note = "", updatedAt = 0))
    // A ProcessoPvd with every text field blank; numero, nome and lotto are left at their
    // defaults.
    r.savePvd(ProcessoPvd(data = "", ciclo = "", parametri = "", ricetta = "", controllo = "", stato = "", gas = "", temperatura = "", tempo = "", pressione = "", spessore = "", note = "", updatedAt = 0))
    r.saveVolume(VolumeVasca(data = "d", vascaId = 1, vascaEtichetta = "", litri = "10", note = "", updatedAt = 0))
    r.saveControllo(ControlloQualita(data = "d", riferimento = "", controllo = "", esito = "", dettaglio = "", note = "", updatedAt = 0))
    r.saveUtente(Utente(nome = "u", ruolo = "", telefono = "", attivo = "", note = "", updatedAt = 0))
    r.saveImpianto(Impianto(codice = "", nome = "i", tipo = "", ubicazione = "", note = "", updatedAt = 0))
    r.saveCollaudoImpianto(CollaudoImpianto(data = "d", updatedAt = 0))
    r.saveMacchina(Macchina(codice = "", nome = "m", tipo = "", impianto = "", stato = "", note = "", updatedAt = 0))
    r.saveMateriale(Materiale(codice = "", nome = "m", categoria = "", unita = "", note = "", updatedAt = 0))
    r.saveParametroVasca(ParametroVasca(vascaId = 1, vascaEtichetta = "", nome = "", valore = "", unita = "", limiteMin = "", limiteMax = "", metodo = "", origine = "", note = "", updatedAt = 0))
    r.saveControlloVasca(ControlloVasca(vascaId = 1, vascaEtichetta = "", data = "d", operatore = "", risultati = "", prossima = "", esito = "", note = "", updatedAt = 0))
    r.saveAnalisiVasca(AnalisiVasca(vascaId = 1, vascaEtichetta = "", data = "d", laboratorio = "", risultati = "", note = "", updatedAt = 0))
    r.saveCicloPvd(CicloPvd(data = "d", macchina = "", ricettaId = 0, ricettaEtichetta = "", revisioneApplicata = "", stato = "", esito = "", setpoint = "", valoriMacchina = "", risultati = "", note = "", updatedAt = 0))
    r.saveProvaPvd(ProvaPvd(data = "d", riferimento = "", campione = "", spessore = "", coloreOttenuto = "", difetti = "", approvazione = "", note = "", updatedAt = 0))
    r.saveColore(ColoreFinitura(codice = "", nome = "c", finitura = "", campione = "", ricetteAssociate = "", macchina = "", versione = "", approvazione = "", fotoNote = "", note = "", updatedAt = 0))
    // A "Carico" movement of quantity "1" that points at materialeId 1.
    r.saveMovimentoMagazzino(MovimentoMagazzino(data = "d", tipo = "Carico", materialeId = 1, materialeEtichetta = "", quantita = "1", unita = "", lotto = "", ubicazione = "", riferimento = "", note = "", updatedAt = 0))
    // The config and activity-log tables are filled through setConfig and logAttivita rather than
    // a save method, so each gets its single row this way.
    r.setConfig("ui.risoluzione", "alta")
    // Writes one activity-log entry with three text arguments, giving registro_attivita its row.
    r.logAttivita("Test", "Scrittura", "tutte le tabelle")
}

/**
 * Needs every *Dao_Impl (the DAO branches): every table is written and read back through the
 * repository, and Room has opened the file against the v34 identity hash.
 */
@RunWith(AndroidJUnit4::class)
class RepositoryAllTablesTest {
    @After
    fun close() = QuavaNexDatabase.closeInstance()

    @Test
    fun everyTableIsWrittenAndReadBackThroughTheRepository() = runBlocking {
        val r = QuavaNexRepository(QuavaNexDatabase.get(ApplicationProvider.getApplicationContext()))
        fillAllTables(r)
        // The order follows the save calls in fillAllTables, with configApp and registroAttivita
        // last. Each Flow is typed as a list of Any so all of them fit one list.
        val flows: List<Flow<List<Any>>> = listOf(
            r.vasche, r.ricette, r.consegne, r.grammature, r.aggiunte, r.manutenzioni, r.lineeGalvanica,
            r.lineeVerniciatura, r.lineePvd, r.lineeSiti, r.pezziSito, r.appuntamenti, r.note, r.fotoReparto,
            r.schemiCartelle, r.schemiFile, r.clienti, r.processiPvd, r.volumi, r.controlli, r.utenti, r.impianti,
            r.collaudiImpianto, r.macchine, r.materiali, r.parametriVasca, r.controlliVasca, r.analisiVasca,
            r.cicliPvd, r.provePvd, r.colori, r.movimentiMagazzino, r.configApp, r.registroAttivita,
        )
        // first() takes each Flow's current emission. The expected list is 34 ones, so a count
        // that is off for any table fails with its position shown.
        assertEquals(List(34) { 1 }, flows.map { it.first().size })
        // Reads the single config entry back through getConfig, checking the key-to-value lookup
        // beside the Flow.
        assertEquals("alta", r.getConfig("ui.risoluzione"))
    }
}
