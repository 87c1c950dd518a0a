/*
 * Builds one in-memory JSON snapshot of the repository's tables for a backup. The single suspend
 * extension reads each table in turn by taking the first list emitted by its flow. It maps every
 * row to a JSONObject with snake_case keys and stores the rows as a JSONArray under a fixed
 * top-level key. Tables are read one after another, so the snapshot is a series of separate reads
 * rather than one consistent transaction. Configuration rows are filtered through
 * AppLock.allConfigKeys before export, and the finished object is returned for the caller to
 * serialize or store.
 */
package com.quavanex.app.data

import com.quavanex.app.backup.AppLock
import kotlinx.coroutines.flow.first
import org.json.JSONArray
import org.json.JSONObject

/**
 * Must run in a coroutine, and it suspends at every first() call until that table's flow emits. If
 * a flow completes without emitting, first() throws NoSuchElementException. That exception, or any
 * other exception from a read or a put, leaves the function and no partial object is returned. The
 * result always has exactly 34 top-level keys, one per JSONArray below. A table with no rows still
 * gets its key, with an empty array, so a reader can tell an empty table from a missing one.
 */
suspend fun QuavaNexRepository.exportAllTablesForBackup(): JSONObject {
    // The root object is built entirely in memory, so its size grows with the total row count of
    // all tables; nothing is streamed out while building.
    val output = JSONObject()
    // Each array is filled inside apply and only then attached with put, so a failure while
    // mapping rows aborts the export before a half-built array is visible to the caller.
    output.put("vasche", JSONArray().apply {
        // first() takes only the current emission and stops collecting, so rows written after this
        // read are not included. When a row field is null, org.json's put drops that key instead
        // of writing JSON null, so readers must treat an absent key as null.
        vasche.first().forEach { vasca ->
            put(
                JSONObject()
                    .put("id", vasca.id)
                    .put("codice", vasca.codice)
                    .put("nome", vasca.nome)
                    .put("temperatura", vasca.temperatura)
                    .put("ph", vasca.ph)
                    .put("livello", vasca.livello)
                    .put("stato", vasca.stato)
                    .put("note", vasca.note)
                    .put("tipo_bagno", vasca.tipoBagno)
                    .put("posizione", vasca.posizione)
                    .put("capacita", vasca.capacita)
                    .put("impianto", vasca.impianto)
                    .put("documenti_note", vasca.documentiNote)
                    .put("updated_at", vasca.updatedAt)
            )
        }
    })
    // Parameter rows carry both vasca_id and vasca_etichetta, so the export keeps the link to the
    // tank row by id alongside its display label.
    output.put("parametri_vasca", JSONArray().apply {
        // Rows are appended in the order of the emitted list; the array order is whatever order
        // this flow delivers, with no sorting here.
        parametriVasca.first().forEach { parametro ->
            put(
                JSONObject()
                    .put("id", parametro.id)
                    .put("vasca_id", parametro.vascaId)
                    .put("vasca_etichetta", parametro.vascaEtichetta)
                    .put("nome", parametro.nome)
                    .put("valore", parametro.valore)
                    .put("unita", parametro.unita)
                    .put("limite_min", parametro.limiteMin)
                    .put("limite_max", parametro.limiteMax)
                    .put("metodo", parametro.metodo)
                    .put("origine", parametro.origine)
                    .put("note", parametro.note)
                    .put("updated_at", parametro.updatedAt)
            )
        }
    })
    // Tank check rows keep the same id-plus-label pair as the parameters, and the prossima field
    // is copied as-is with no date formatting applied.
    output.put("controlli_vasca", JSONArray().apply {
        controlliVasca.first().forEach { controllo ->
            put(
                JSONObject()
                    .put("id", controllo.id)
                    .put("vasca_id", controllo.vascaId)
                    .put("vasca_etichetta", controllo.vascaEtichetta)
                    .put("data", controllo.data)
                    .put("operatore", controllo.operatore)
                    .put("risultati", controllo.risultati)
                    .put("prossima", controllo.prossima)
                    .put("esito", controllo.esito)
                    .put("note", controllo.note)
                    .put("updated_at", controllo.updatedAt)
            )
        }
    })
    // Analysis rows follow the same shape as the checks minus operator, prossima and esito, with
    // laboratorio added.
    output.put("analisi_vasca", JSONArray().apply {
        analisiVasca.first().forEach { analisi ->
            put(
                JSONObject()
                    .put("id", analisi.id)
                    .put("vasca_id", analisi.vascaId)
                    .put("vasca_etichetta", analisi.vascaEtichetta)
                    .put("data", analisi.data)
                    .put("laboratorio", analisi.laboratorio)
                    .put("risultati", analisi.risultati)
                    .put("note", analisi.note)
                    .put("updated_at", analisi.updatedAt)
            )
        }
    })
    // User rows are exported with their attivo flag, so inactive users are still included rather
    // than filtered out.
    output.put("utenti", JSONArray().apply {
        utenti.first().forEach { utente ->
            put(
                JSONObject()
                    .put("id", utente.id)
                    .put("nome", utente.nome)
                    .put("ruolo", utente.ruolo)
                    .put("telefono", utente.telefono)
                    .put("attivo", utente.attivo)
                    .put("note", utente.note)
                    .put("updated_at", utente.updatedAt)
            )
        }
    })
    // Plant rows record their galvanic and PVD line values as plain fields; these are not
    // cross-checked against the linee_galvanica or linee_pvd arrays written later.
    output.put("impianti", JSONArray().apply {
        impianti.first().forEach { impianto ->
            put(
                JSONObject()
                    .put("id", impianto.id)
                    .put("codice", impianto.codice)
                    .put("nome", impianto.nome)
                    .put("tipo", impianto.tipo)
                    .put("ubicazione", impianto.ubicazione)
                    .put("note", impianto.note)
                    .put("linea_galvanica", impianto.lineaGalvanica)
                    .put("linea_pvd", impianto.lineaPvd)
                    .put("updated_at", impianto.updatedAt)
            )
        }
    })
    // Machine rows reference their plant through the impianto field value rather than an
    // impianto_id key.
    output.put("macchine", JSONArray().apply {
        macchine.first().forEach { macchina ->
            put(
                JSONObject()
                    .put("id", macchina.id)
                    .put("codice", macchina.codice)
                    .put("nome", macchina.nome)
                    .put("tipo", macchina.tipo)
                    .put("impianto", macchina.impianto)
                    .put("stato", macchina.stato)
                    .put("note", macchina.note)
                    .put("updated_at", macchina.updatedAt)
            )
        }
    })
    // Material rows include giacenza_iniziale but no running stock figure; any current quantity
    // has to be derived from the movimenti_magazzino rows.
    output.put("materiali", JSONArray().apply {
        materiali.first().forEach { materiale ->
            put(
                JSONObject()
                    .put("id", materiale.id)
                    .put("codice", materiale.codice)
                    .put("nome", materiale.nome)
                    .put("categoria", materiale.categoria)
                    .put("unita", materiale.unita)
                    .put("note", materiale.note)
                    .put("scorta_minima", materiale.scortaMinima)
                    .put("ubicazione", materiale.ubicazione)
                    .put("giacenza_iniziale", materiale.giacenzaIniziale)
                    .put("updated_at", materiale.updatedAt)
            )
        }
    })
    // The top-level key colori_finiture differs from the repository property colori it is read
    // from, so anything reading the backup must use the key written here.
    output.put("colori_finiture", JSONArray().apply {
        colori.first().forEach { colore ->
            put(
                JSONObject()
                    .put("id", colore.id)
                    .put("codice", colore.codice)
                    .put("nome", colore.nome)
                    .put("finitura", colore.finitura)
                    .put("campione", colore.campione)
                    .put("ricette_associate", colore.ricetteAssociate)
                    .put("macchina", colore.macchina)
                    .put("versione", colore.versione)
                    .put("approvazione", colore.approvazione)
                    .put("foto_note", colore.fotoNote)
                    .put("note", colore.note)
                    .put("updated_at", colore.updatedAt)
            )
        }
    })
    // Each stock movement keeps materiale_id plus materiale_etichetta, mirroring the id-plus-label
    // pattern used for tanks.
    output.put("movimenti_magazzino", JSONArray().apply {
        movimentiMagazzino.first().forEach { movimento ->
            put(
                JSONObject()
                    .put("id", movimento.id)
                    .put("data", movimento.data)
                    .put("tipo", movimento.tipo)
                    .put("materiale_id", movimento.materialeId)
                    .put("materiale_etichetta", movimento.materialeEtichetta)
                    .put("quantita", movimento.quantita)
                    .put("unita", movimento.unita)
                    .put("lotto", movimento.lotto)
                    .put("ubicazione", movimento.ubicazione)
                    .put("riferimento", movimento.riferimento)
                    .put("note", movimento.note)
                    .put("updated_at", movimento.updatedAt)
            )
        }
    })
    // Recipe rows are the shortest record apart from the line tables, with only name, description
    // and notes besides id and timestamp.
    output.put("ricette", JSONArray().apply {
        ricette.first().forEach { ricetta ->
            put(
                JSONObject()
                    .put("id", ricetta.id)
                    .put("nome", ricetta.nome)
                    .put("descrizione", ricetta.descrizione)
                    .put("note", ricetta.note)
                    .put("updated_at", ricetta.updatedAt)
            )
        }
    })
    // The key consegne_oro is read from the consegne property. Each delivery row exports gross,
    // tare, net, recovered and consumed weights as separate stored fields. No weight is recomputed
    // here, so peso_netto is written exactly as stored even if it does not equal peso_lordo minus
    // tara.
    output.put("consegne_oro", JSONArray().apply {
        consegne.first().forEach { oro ->
            put(
                JSONObject()
                    .put("id", oro.id)
                    .put("data", oro.data)
                    .put("cliente", oro.cliente)
                    .put("lotto", oro.lotto)
                    .put("grammi", oro.grammi)
                    .put("carati", oro.carati)
                    .put("stato", oro.stato)
                    .put("note", oro.note)
                    .put("firma", oro.firma)
                    .put("ora", oro.ora)
                    .put("documento", oro.documento)
                    .put("riferimento", oro.riferimento)
                    .put("operatore", oro.operatore)
                    .put("tipo_materiale", oro.tipoMateriale)
                    .put("peso_lordo", oro.pesoLordo)
                    .put("tara", oro.tara)
                    .put("peso_netto", oro.pesoNetto)
                    .put("peso_recuperato", oro.pesoRecuperato)
                    .put("peso_consumato", oro.pesoConsumato)
                    .put("verifica", oro.verifica)
                    .put("documenti_note", oro.documentiNote)
                    .put("tracciabilita", oro.tracciabilita)
                    .put("updated_at", oro.updatedAt)
            )
        }
    })
    // Grammage rows pair grammi with micron for a riferimento, copied without unit conversion.
    output.put("grammature", JSONArray().apply {
        grammature.first().forEach { gram ->
            put(
                JSONObject()
                    .put("id", gram.id)
                    .put("data", gram.data)
                    .put("riferimento", gram.riferimento)
                    .put("grammi", gram.grammi)
                    .put("micron", gram.micron)
                    .put("note", gram.note)
                    .put("updated_at", gram.updatedAt)
            )
        }
    })
    // Addition rows link to a tank through vasca_id and vasca_etichetta like the other
    // tank-related tables, and also record motivo and operatore.
    output.put("aggiunte", JSONArray().apply {
        aggiunte.first().forEach { aggiunta ->
            put(
                JSONObject()
                    .put("id", aggiunta.id)
                    .put("data", aggiunta.data)
                    .put("vasca_id", aggiunta.vascaId)
                    .put("vasca_etichetta", aggiunta.vascaEtichetta)
                    .put("prodotto", aggiunta.prodotto)
                    .put("quantita", aggiunta.quantita)
                    .put("unita", aggiunta.unita)
                    .put("note", aggiunta.note)
                    .put("motivo", aggiunta.motivo)
                    .put("operatore", aggiunta.operatore)
                    .put("updated_at", aggiunta.updatedAt)
            )
        }
    })
    // Maintenance rows carry both free-text plant and line fields and the numeric-looking
    // cliente_id and impianto_id references, all copied side by side. alert_minuti is exported as
    // stored, with no reminder logic applied.
    output.put("manutenzioni", JSONArray().apply {
        manutenzioni.first().forEach { man ->
            put(
                JSONObject()
                    .put("id", man.id)
                    .put("data", man.data)
                    .put("impianto", man.impianto)
                    .put("intervento", man.intervento)
                    .put("stato", man.stato)
                    .put("prossima", man.prossima)
                    .put("note", man.note)
                    .put("tipo", man.tipo)
                    .put("linea_pvd", man.lineaPvd)
                    .put("linea_galvanica", man.lineaGalvanica)
                    .put("numero_vasca", man.numeroVasca)
                    .put("tipo_vasca", man.tipoVasca)
                    .put("linea_verniciatura", man.lineaVerniciatura)
                    .put("linea_sito", man.lineaSito)
                    .put("cliente_id", man.clienteId)
                    .put("impianto_id", man.impiantoId)
                    .put("alert_minuti", man.alertMinuti)
                    .put("updated_at", man.updatedAt)
            )
        }
    })
    // The galvanic, PVD and painting line tables are written as separate arrays even though the
    // galvanic and PVD rows share one shape.
    output.put("linee_galvanica", JSONArray().apply {
        lineeGalvanica.first().forEach { linea ->
            put(
                JSONObject()
                    .put("id", linea.id)
                    .put("nome", linea.nome)
                    .put("note", linea.note)
                    .put("updated_at", linea.updatedAt)
            )
        }
    })
    // PVD line rows use the same id, nome, note and updated_at shape as the galvanic lines.
    output.put("linee_pvd", JSONArray().apply {
        lineePvd.first().forEach { linea ->
            put(
                JSONObject()
                    .put("id", linea.id)
                    .put("nome", linea.nome)
                    .put("note", linea.note)
                    .put("updated_at", linea.updatedAt)
            )
        }
    })
    // Painting lines add tipo_verniciatura to the shared line shape.
    output.put("linee_verniciatura", JSONArray().apply {
        lineeVerniciatura.first().forEach { linea ->
            put(
                JSONObject()
                    .put("id", linea.id)
                    .put("nome", linea.nome)
                    .put("tipo_verniciatura", linea.tipoVerniciatura)
                    .put("note", linea.note)
                    .put("updated_at", linea.updatedAt)
            )
        }
    })
    // Site rows extend the line shape with contact fields, namely address, contact person and
    // phone.
    output.put("linee_siti", JSONArray().apply {
        lineeSiti.first().forEach { linea ->
            put(
                JSONObject()
                    .put("id", linea.id)
                    .put("nome", linea.nome)
                    .put("tipo", linea.tipo)
                    .put("indirizzo", linea.indirizzo)
                    .put("referente", linea.referente)
                    .put("telefono", linea.telefono)
                    .put("note", linea.note)
                    .put("updated_at", linea.updatedAt)
            )
        }
    })
    // Site parts identify their site by sitoNome text rather than an id, and can point at a
    // maintenance row through manutenzione_id.
    output.put("pezzi_sito", JSONArray().apply {
        pezziSito.first().forEach { pezzo ->
            put(
                JSONObject()
                    .put("id", pezzo.id)
                    .put("data", pezzo.data)
                    .put("sito_nome", pezzo.sitoNome)
                    .put("pezzo", pezzo.pezzo)
                    .put("quantita", pezzo.quantita)
                    .put("unita", pezzo.unita)
                    .put("intervento", pezzo.intervento)
                    .put("manutenzione_id", pezzo.manutenzioneId)
                    .put("note", pezzo.note)
                    .put("updated_at", pezzo.updatedAt)
            )
        }
    })
    // Appointment rows store data and ora as separate fields, plus alert_minuti, tipo and stato.
    output.put("appuntamenti", JSONArray().apply {
        appuntamenti.first().forEach { app ->
            put(
                JSONObject()
                    .put("id", app.id)
                    .put("data", app.data)
                    .put("ora", app.ora)
                    .put("titolo", app.titolo)
                    .put("riferimento", app.riferimento)
                    .put("note", app.note)
                    .put("alert_minuti", app.alertMinuti)
                    .put("tipo", app.tipo)
                    .put("stato", app.stato)
                    .put("updated_at", app.updatedAt)
            )
        }
    })
    // Client rows export their linked lines and the impianti_ids and manutenzioni_ids values as
    // they are stored. No list is expanded into a JSONArray here, so their format inside the
    // backup is whatever the row fields hold.
    output.put("clienti", JSONArray().apply {
        clienti.first().forEach { cliente ->
            put(
                JSONObject()
                    .put("id", cliente.id)
                    .put("nome", cliente.nome)
                    .put("telefono", cliente.telefono)
                    .put("email", cliente.email)
                    .put("indirizzo", cliente.indirizzo)
                    .put("note", cliente.note)
                    .put("linee_galvanica", cliente.lineeGalvanica)
                    .put("linee_pvd", cliente.lineePvd)
                    .put("linee_siti", cliente.lineeSiti)
                    .put("impianti_ids", cliente.impiantiIds)
                    .put("manutenzioni_ids", cliente.manutenzioniIds)
                    .put("updated_at", cliente.updatedAt)
            )
        }
    })
    // PVD process rows are the widest record here. Fields such as strati_json, fasi_parametri and
    // valori_macchina are passed to put unchanged; if they hold JSON text as strings, they end up
    // as escaped string values, not nested objects.
    output.put("processi_pvd", JSONArray().apply {
        processiPvd.first().forEach { processo ->
            put(
                JSONObject()
                    .put("id", processo.id)
                    .put("data", processo.data)
                    .put("ciclo", processo.ciclo)
                    .put("parametri", processo.parametri)
                    .put("ricetta", processo.ricetta)
                    .put("controllo", processo.controllo)
                    .put("stato", processo.stato)
                    .put("gas", processo.gas)
                    .put("temperatura", processo.temperatura)
                    .put("tempo", processo.tempo)
                    .put("pressione", processo.pressione)
                    .put("spessore", processo.spessore)
                    .put("note", processo.note)
                    .put("numero", processo.numero)
                    .put("target", processo.target)
                    .put("colore", processo.colore)
                    .put("griglia", processo.griglia)
                    .put("nome", processo.nome)
                    .put("famiglia", processo.famiglia)
                    .put("macchina", processo.macchina)
                    .put("revisione", processo.revisione)
                    .put("responsabile", processo.responsabile)
                    .put("stato_ricetta", processo.statoRicetta)
                    .put("materiali", processo.materiali)
                    .put("strati_json", processo.stratiJson)
                    .put("fasi_parametri", processo.fasiParametri)
                    .put("valori_macchina", processo.valoriMacchina)
                    .put("spessore_obiettivo", processo.spessoreObiettivo)
                    .put("spessore_misurato", processo.spessoreMisurato)
                    .put("adesione", processo.adesione)
                    .put("conformita", processo.conformita)
                    .put("lotto", processo.lotto)
                    .put("foto_note", processo.fotoNote)
                    .put("revisione_autore", processo.revisioneAutore)
                    .put("revisione_data", processo.revisioneData)
                    .put("revisione_motivo", processo.revisioneMotivo)
                    .put("approvazione", processo.approvazione)
                    .put("linea", processo.linea)
                    .put("derivata_da", processo.derivataDa)
                    .put("derivata_da_id", processo.derivataDaId)
                    .put("updated_at", processo.updatedAt)
            )
        }
    })
    // Each PVD cycle points at its recipe through ricetta_id and ricetta_etichetta and records the
    // revision it applied.
    output.put("cicli_pvd", JSONArray().apply {
        cicliPvd.first().forEach { ciclo ->
            put(
                JSONObject()
                    .put("id", ciclo.id)
                    .put("data", ciclo.data)
                    .put("macchina", ciclo.macchina)
                    .put("ricetta_id", ciclo.ricettaId)
                    .put("ricetta_etichetta", ciclo.ricettaEtichetta)
                    .put("revisione_applicata", ciclo.revisioneApplicata)
                    .put("stato", ciclo.stato)
                    .put("esito", ciclo.esito)
                    .put("setpoint", ciclo.setpoint)
                    .put("valori_macchina", ciclo.valoriMacchina)
                    .put("risultati", ciclo.risultati)
                    .put("note", ciclo.note)
                    .put("linea", ciclo.linea)
                    .put("updated_at", ciclo.updatedAt)
            )
        }
    })
    // PVD trial rows record the sample, thickness, obtained colour, defects and approval for a
    // given riferimento.
    output.put("prove_pvd", JSONArray().apply {
        provePvd.first().forEach { prova ->
            put(
                JSONObject()
                    .put("id", prova.id)
                    .put("data", prova.data)
                    .put("riferimento", prova.riferimento)
                    .put("campione", prova.campione)
                    .put("spessore", prova.spessore)
                    .put("colore_ottenuto", prova.coloreOttenuto)
                    .put("difetti", prova.difetti)
                    .put("approvazione", prova.approvazione)
                    .put("note", prova.note)
                    .put("updated_at", prova.updatedAt)
            )
        }
    })
    // Volume rows record litres per tank reading, linked by the same id-plus-label pair as other
    // tank tables.
    output.put("volumi", JSONArray().apply {
        volumi.first().forEach { volume ->
            put(
                JSONObject()
                    .put("id", volume.id)
                    .put("data", volume.data)
                    .put("vasca_id", volume.vascaId)
                    .put("vasca_etichetta", volume.vascaEtichetta)
                    .put("litri", volume.litri)
                    .put("note", volume.note)
                    .put("updated_at", volume.updatedAt)
            )
        }
    })
    // The key controlli_qualita is read from the controlli property, which is distinct from
    // controlliVasca exported earlier under controlli_vasca.
    output.put("controlli_qualita", JSONArray().apply {
        controlli.first().forEach { ctrl ->
            put(
                JSONObject()
                    .put("id", ctrl.id)
                    .put("data", ctrl.data)
                    .put("riferimento", ctrl.riferimento)
                    .put("controllo", ctrl.controllo)
                    .put("esito", ctrl.esito)
                    .put("dettaglio", ctrl.dettaglio)
                    .put("note", ctrl.note)
                    .put("tipo_registro", ctrl.tipoRegistro)
                    .put("lotto", ctrl.lotto)
                    .put("campione", ctrl.campione)
                    .put("certificato", ctrl.certificato)
                    .put("tracciabilita", ctrl.tracciabilita)
                    .put("updated_at", ctrl.updatedAt)
            )
        }
    })
    // The key note_reparto is read from the note property, and each note can reference a client, a
    // plant and galvanic or PVD lines.
    output.put("note_reparto", JSONArray().apply {
        note.first().forEach { nota ->
            put(
                JSONObject()
                    .put("id", nota.id)
                    .put("data", nota.data)
                    .put("ora", nota.ora)
                    .put("dove", nota.dove)
                    .put("titolo", nota.titolo)
                    .put("testo", nota.testo)
                    .put("cliente_id", nota.clienteId)
                    .put("impianto_id", nota.impiantoId)
                    .put("linea_galvanica", nota.lineaGalvanica)
                    .put("linea_pvd", nota.lineaPvd)
                    .put("updated_at", nota.updatedAt)
            )
        }
    })
    // Only the photo's file_path string is exported; this code does not embed the image bytes, so
    // restoring the photos also needs the files at those paths.
    output.put("foto_reparto", JSONArray().apply {
        fotoReparto.first().forEach { foto ->
            put(
                JSONObject()
                    .put("id", foto.id)
                    .put("nome", foto.nome)
                    .put("note", foto.note)
                    .put("file_path", foto.filePath)
                    .put("created_at", foto.createdAt)
                    .put("updated_at", foto.updatedAt)
            )
        }
    })
    // Folder rows are written before schemi_file so the cartella_id values in the files array
    // refer to ids already present earlier in the document.
    output.put("schemi_cartelle", JSONArray().apply {
        schemiCartelle.first().forEach { cartella ->
            put(
                JSONObject()
                    .put("id", cartella.id)
                    .put("nome", cartella.nome)
                    .put("note", cartella.note)
                    .put("impianto_id", cartella.impiantoId)
                    .put("linea_galvanica", cartella.lineaGalvanica)
                    .put("linea_pvd", cartella.lineaPvd)
                    .put("created_at", cartella.createdAt)
                    .put("updated_at", cartella.updatedAt)
            )
        }
    })
    // Like the photos, scheme files are exported as metadata plus file_path, with mime_type kept
    // so the file type is known without opening it.
    output.put("schemi_file", JSONArray().apply {
        schemiFile.first().forEach { file ->
            put(
                JSONObject()
                    .put("id", file.id)
                    .put("cartella_id", file.cartellaId)
                    .put("nome", file.nome)
                    .put("mime_type", file.mimeType)
                    .put("file_path", file.filePath)
                    .put("created_at", file.createdAt)
                    .put("updated_at", file.updatedAt)
            )
        }
    })
    // checklist_json is copied as whatever value the row holds, so a checklist stored as JSON text
    // stays an escaped string in the backup.
    output.put("collaudi_impianto", JSONArray().apply {
        collaudiImpianto.first().forEach { collaudo ->
            put(
                JSONObject()
                    .put("id", collaudo.id)
                    .put("data", collaudo.data)
                    .put("impianto_id", collaudo.impiantoId)
                    .put("impianto_etichetta", collaudo.impiantoEtichetta)
                    .put("tipo", collaudo.tipo)
                    .put("checklist_json", collaudo.checklistJson)
                    .put("esito", collaudo.esito)
                    .put("operatore", collaudo.operatore)
                    .put("note", collaudo.note)
                    .put("updated_at", collaudo.updatedAt)
            )
        }
    })
    // Keys managed by AppLock are left out of the backup
    val protectedKeys = AppLock.allConfigKeys()
    // Unlike every other table, config rows have no id or updated_at and are exported only as
    // chiave and valore pairs. protectedKeys is fetched once above, so each row is checked against
    // the same set; if it is empty, no row is dropped.
    output.put("config_app", JSONArray().apply {
        // filterNot keeps a row only when its chiave is absent from protectedKeys, so the match is
        // an exact key comparison and near-matching keys are still exported.
        configApp.first()
            .filterNot { protectedKeys.contains(it.chiave) }
            .forEach { config ->
                put(
                    JSONObject()
                        .put("chiave", config.chiave)
                        .put("valore", config.valore)
                )
            }
    })
    // The activity log is exported last and in full, with data_ora as a single combined field
    // rather than the separate data and ora used elsewhere.
    output.put("registro_attivita", JSONArray().apply {
        // This reads the log after all other tables, so actions recorded during the export may
        // appear here without matching changes in arrays read earlier.
        registroAttivita.first().forEach { attivita ->
            put(
                JSONObject()
                    .put("id", attivita.id)
                    .put("data_ora", attivita.dataOra)
                    .put("utente", attivita.utente)
                    .put("ruolo", attivita.ruolo)
                    .put("modulo", attivita.modulo)
                    .put("azione", attivita.azione)
                    .put("dettaglio", attivita.dettaglio)
                    .put("updated_at", attivita.updatedAt)
            )
        }
    })
    // The caller receives the live JSONObject; converting it to text and writing it anywhere is
    // left to the caller.
    return output
}
