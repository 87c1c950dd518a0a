/*
 * Defines the fixed catalogue of app sections and the text and icon shown for each. Every Section
 * constant carries a full title, a shorter rail label and a one-line subtitle, while the extension
 * functions icon, summary and points map each constant to a vector icon, a longer description and
 * a list of short bullet labels. All three are when expressions over the enum with no else branch,
 * so the compiler rejects them until every constant has a branch; adding or renaming a constant
 * means changing the enum and all three functions together. No state is held: every call works out
 * its result from the constant alone.
 */
package com.quavanex.app.ui

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Declaration order sets each constant's ordinal and the order values() returns, so moving a line
 * changes both. railLabel is shorter than title wherever the title is long: ConsegnaOro has the
 * title "Consegne oro e metalli" but the rail label "Oro", and Impostazioni shortens to "Impost.".
 */
enum class Section(val title: String, val railLabel: String, val subtitle: String) {
    Cruscotto("Cruscotto", "Cruscotto", "Numeri, vasche e lavorazioni"),
    ConsegnaOro("Consegne oro e metalli", "Oro", "Documenti, pesi, lotti e tracciabilità"),
    Galvaniche("Galvanica", "Galvanica", "Linee nominabili: ordinaria, straordinaria e vasche"),
    Verniciature("Verniciatura", "Verniciatura", "Linee nominabili: liquido, polvere e manutenzioni"),
    Vasche("Gestione vasche", "Vasche", "Scheda bagno: anagrafica, parametri, controlli"),
    ControlliBagno("Controlli bagno", "Ctrl bagno", "Controlli e scadenze sulle vasche"),
    AllarmiBagno("Allarmi bagno", "Allarmi", "Fuori parametro e anomalie vasca"),
    Manutenzioni("Manutenzioni", "Manutenz.", "Interventi e scadenze"),
    SitiImpianti("Siti esterni", "Siti", "Manutenzione esterna senza galvanica/PVD, pezzi e ricambi"),
    PvdLinee("Linee PVD", "PVD", "Linee nominabili: ricette e manutenzioni"),
    /**
     * Pvd and Pvd1 have identical title, rail label and subtitle, so only the constant itself, not
     * any of its strings, tells them apart; summary gives them different texts.
     */
    Pvd("PVD 1", "PVD 1", "Archivio ricette sottovuoto — linea PVD 1"),
    Pvd1("PVD 1", "PVD 1", "Archivio ricette sottovuoto — linea PVD 1"),
    Pvd2("PVD 2", "PVD 2", "Archivio ricette sottovuoto — linea PVD 2"),
    Pvd3("PVD 3", "PVD 3", "Archivio ricette sottovuoto — linea PVD 3"),
    /**
     * PvdCicli also uses "PVD 1" as title and rail label, so three constants share that title;
     * only its subtitle differs from Pvd and Pvd1.
     */
    PvdCicli("PVD 1", "PVD 1", "Compatibilità"),
    PvdProve("Prove PVD", "Prove PVD", "Campioni, spessori e approvazioni"),
    Clienti("Clienti", "Clienti", "Anagrafica clienti"),
    /**
     * Ricette covers galvanic bath recipes; its summary separates it from the PVD recipe sheets
     * under Pvd, Pvd1, Pvd2 and Pvd3.
     */
    Ricette("Ricette galvanica", "Ricette", "Passaggi di linea del bagno"),
    Volumi("Volumi bagno", "Volumi", "Litri della vasca"),
    Qualita("Qualità", "Qualità", "Spessore, adesione, aspetto"),
    Report("Report", "Report", "Produzione, consumi e qualità"),
    Grammatura("Grammatura", "Grammi", "Grammi e spessore depositati"),
    Aggiunte("Aggiunte in vasca", "Aggiunte", "Prodotto, quantità e vasca"),
    Appuntamenti("Agenda", "Agenda", "Appuntamenti e taccuino"),
    Note("Taccuino", "Taccuino", "Cliente, impianto, linee Galvanica/PVD, pennino o tastiera"),
    Foto("Foto", "Foto", "Scatta, rinomina, note, condividi ed elimina"),
    SchemiElettrici("Schemi elettrici", "Schemi", "Cartelle PDF/Excel collegabili a Impianto, Galvanica o PVD"),
    Backup("Backup", "Backup", "Copia locale e auto su WiFi"),
    Impostazioni("Impostazioni", "Impost.", "Sessione, ruoli e backup"),
    Manuale("Manuale", "Manuale", "Guida operativa dei moduli"),
    RegistroAttivita("Registro attività", "Registro", "Accessi, eliminazioni e modifiche"),
    Collaudo("Collaudo impianti", "Collaudo", "Messa in servizio: Galvanica, PVD, misto"),
    Utenti("Utenti", "Utenti", "Responsabile e operatori"),
    Impianti("Impianti", "Impianti", "Linee galvanica e PVD"),
    Macchine("Macchine", "Macchine", "Macchine PVD e attrezzature"),
    Materiali("Materiali", "Materiali", "Anagrafica prodotti e ricambi"),
    Colori("Colori e finiture", "Colori", "Catalogo e ricette associate"),
    /**
     * A constant added after this one compiles only once icon, summary and points each gain a
     * branch for it.
     */
    Magazzino("Magazzino", "Magazzino", "Materiali, ricambi e giacenze"),
}

/** Icona vettoriale schematica per ogni card sezione. */
fun Section.icon(): ImageVector = when (this) {
    // Cruscotto e controlli operativi
    Section.Cruscotto -> ShopIcons.cruscotto
    // Icons come from ShopIcons properties and are shared between sections: AllarmiBagno,
    // Manutenzioni, SitiImpianti and Impianti all return ShopIcons.manutenzioni, so the icon alone
    // never identifies a section. Branch order follows the grouping comments rather than enum
    // order, which has no effect because each branch matches exactly one constant.
    Section.Vasche -> ShopIcons.vasche
    // Bath checks reuse the quality icon, as do Verniciature, Collaudo, Qualita, PvdProve and
    // Colori.
    Section.ControlliBagno -> ShopIcons.qualita
    Section.AllarmiBagno -> ShopIcons.manutenzioni
    Section.Manutenzioni -> ShopIcons.manutenzioni
    // Siti: manutentori esterni
    Section.SitiImpianti -> ShopIcons.manutenzioni
    // Reparti
    Section.ConsegnaOro -> ShopIcons.oro
    Section.PvdLinee -> ShopIcons.pvd
    Section.Pvd -> ShopIcons.pvd
    // Galvaniche shares the tank icon with Vasche.
    Section.Galvaniche -> ShopIcons.vasche
    Section.Verniciature -> ShopIcons.qualita
    // Produzione dettaglio
    Section.Volumi -> ShopIcons.volumi
    Section.Grammatura -> ShopIcons.grammatura
    Section.Aggiunte -> ShopIcons.aggiunte
    // Anagrafiche e strumenti
    Section.Appuntamenti -> ShopIcons.appuntamenti
    Section.Note -> ShopIcons.note
    Section.Foto -> ShopIcons.foto
    // Electrical schematics take the report icon, the same one Report returns.
    Section.SchemiElettrici -> ShopIcons.report
    Section.Backup -> ShopIcons.backup
    Section.Impostazioni -> ShopIcons.impostazioni
    // Manuale and RegistroAttivita reuse the note icon that Note returns.
    Section.Manuale -> ShopIcons.note
    Section.RegistroAttivita -> ShopIcons.note
    Section.Collaudo -> ShopIcons.qualita
    Section.Utenti -> ShopIcons.clienti
    Section.Clienti -> ShopIcons.clienti
    Section.Ricette -> ShopIcons.ricette
    Section.Qualita -> ShopIcons.qualita
    Section.Report -> ShopIcons.report
    Section.Impianti -> ShopIcons.manutenzioni
    // Macchine joins PvdLinee, Pvd, PvdCicli and the three numbered PVD lines on the PVD icon.
    Section.Macchine -> ShopIcons.pvd
    Section.PvdProve -> ShopIcons.qualita
    Section.PvdCicli -> ShopIcons.pvd
    Section.Pvd1 -> ShopIcons.pvd
    Section.Pvd2 -> ShopIcons.pvd
    Section.Pvd3 -> ShopIcons.pvd
    // Materiali and Magazzino both map to the warehouse icon.
    Section.Materiali -> ShopIcons.magazzino
    Section.Colori -> ShopIcons.qualita
    Section.Magazzino -> ShopIcons.magazzino
}

/** Sottotitolo descrittivo sotto il nome della card. */
fun Section.summary(): String = when (this) {
    // summary returns a longer description than subtitle for the same constant: Volumi's subtitle
    // is "Litri della vasca", while its summary also points the reader to Aggiunte for dosages.
    // The strings are fixed literals, so each call returns the same text for a given constant.
    Section.Cruscotto -> "Attenzione del giorno: vasche, manutenzioni, PVD, backup; accessi rapidi a Clienti, Agenda, Manutenzione e Manuale."
    Section.ConsegnaOro -> "Registrazione consegne, pesatura, documenti e storico. Peso ricevuto distinto da recuperato/consumato."
    Section.Galvaniche -> "Aggiungi galvaniche con il nome del cliente/reparto. Ogni linea ha ordinaria, straordinaria, vasca 1–30 e suggerimenti."
    Section.Verniciature -> "Aggiungi linee di verniciatura con nome e tipo (liquido, polvere o testo libero). Ordinaria e straordinaria come PVD."
    Section.Vasche -> "Scheda vasca a sezioni: anagrafica, parametri con limiti del responsabile, controlli, aggiunte, analisi, manutenzioni e documenti. Valore manuale ≠ automatico."
    Section.ControlliBagno -> "Controlli di bagno su tutte le vasche: data, operatore, risultati e prossima scadenza."
    Section.AllarmiBagno -> "Vasche in allarme, parametri fuori dai limiti configurati e controlli critici."
    Section.Manutenzioni -> "Interventi collegabili a Cliente e Impianto: le linee Galvanica/PVD arrivano dall’impianto."
    Section.SitiImpianti -> "Siti nominabili per manutentori esterni: ordinaria/straordinaria, pezzi e ricambi. Associabili in Clienti."
    Section.PvdLinee -> "Crea linee PVD con il nome che preferisci. Dentro: ricette e manutenzioni ordinaria/straordinaria."
    // Pvd's text names no line, while Pvd1, Pvd2 and Pvd3 each name theirs, so Pvd and Pvd1,
    // identical in the enum, differ here. All four describe the same grid, P-1 to P-15, extendable
    // to P-30.
    Section.Pvd -> "Foglio di reparto: RICETTA n°, TARGET, COLORE e griglia P-1…P-15, con posizioni aggiungibili fino a P-30."
    Section.Pvd1 -> "Foglio di reparto PVD 1: RICETTA n°, TARGET, COLORE e griglia P-1…P-15, fino a P-30."
    Section.Pvd2 -> "Foglio di reparto PVD 2: RICETTA n°, TARGET, COLORE e griglia P-1…P-15, fino a P-30."
    Section.Pvd3 -> "Foglio di reparto PVD 3: RICETTA n°, TARGET, COLORE e griglia P-1…P-15, fino a P-30."
    // PvdCicli's summary repeats its subtitle, adding only a full stop.
    Section.PvdCicli -> "Compatibilità."
    Section.PvdProve -> "Prove e risultati: campioni, spessori, colore ottenuto, difetti e approvazioni."
    Section.Clienti -> "Anagrafica clienti: associa impianti (con tipo Galvanica/PVD), siti esterni e manutenzioni."
    Section.Ricette -> "Scheda del bagno galvanico: nome e passaggi di linea (es. sgrassatura → rame → nichel → oro). Non è il PVD."
    Section.Volumi -> "Litri della vasca. I dosaggi di prodotto stanno in Aggiunte."
    Section.Qualita -> "Controlli, non conformità, campioni, certificati e tracciabilità lotti."
    Section.Report -> "Produzione, consumi e qualità del reparto."
    Section.Grammatura -> "Grammi e spessore depositati, distinti dalla consegna."
    Section.Aggiunte -> "Quale prodotto è stato aggiunto, e su quale vasca."
    Section.Appuntamenti -> "Due card: Appuntamenti (calendario) e Taccuino (note libere)."
    Section.Note -> "Taccuino: data, ora, cliente/impianto/linee Galvanica·PVD, poi pennino o tastiera."
    Section.Foto -> "Foto di reparto: scatta dalla fotocamera, rinomina, aggiungi note, condividi o elimina."
    Section.SchemiElettrici -> "Cartelle per schemi elettrici: carica PDF e fogli, aprili con le app del tablet, collegali a Impianto / Galvanica / PVD."
    Section.Backup -> "Backup completo del tablet e, a parte, ultimo salvataggio di ogni ricetta PVD."
    Section.Impostazioni -> "Sessione utente, ruolo, risoluzione interfaccia e stato backup WiFi."
    Section.Manuale -> "Capitoli fluidi: avvio, galvanica, PVD, impianti, siti, clienti, vasche, backup e abbonamento."
    Section.RegistroAttivita -> "Registro delle operazioni importanti: accessi, eliminazioni e backup."
    Section.Collaudo -> "Collaudo di messa in servizio quando crei un nuovo impianto Galvanica, PVD o misto."
    // This text describes deletion rights tied to the active user; this function performs no
    // permission check.
    Section.Utenti -> "Responsabile e operatori. L'utente attivo in Impostazioni determina i permessi di eliminazione."

    // Magazzino e accessori
    Section.Materiali -> "Anagrafica: codice, scorta minima, ubicazione e giacenza da movimenti."
    Section.Colori -> "Catalogo colori e finiture collegato alle ricette PVD approvate, con campione e versione."
    Section.Magazzino -> "Carichi e scarichi con lotto, ubicazione e riferimento a manutenzione o ciclo."
    Section.Impianti -> "Crea l’impianto e collega una linea Galvanica e/o PVD: il tipo si ricava da lì."
    Section.Macchine -> "Macchine PVD e attrezzature collegate agli impianti."
}

/** Punti schematici. */
fun Section.points(): List<String> = when (this) {
    // points returns a new list from listOf on every call. Most sections get four labels, but Foto
    // and Impostazioni get five, so code laying these out must not assume a fixed count.
    Section.Cruscotto -> listOf("Clienti", "Agenda", "Manutenzione", "Manuale")
    Section.ConsegnaOro -> listOf("Dati e documento", "Pesatura e caratura", "Documenti allegati", "Tracciabilità e storico")
    Section.Galvaniche -> listOf("Nome linea", "Ordinaria / straordinaria", "Vasca 1–30", "Suggerimenti intervento")
    Section.Verniciature -> listOf("Nome linea", "Tipo liquido/polvere", "Ordinaria / straordinaria", "Suggerimenti")
    Section.Vasche -> listOf("Anagrafica", "Parametri e limiti", "Controlli", "Aggiunte e analisi")
    Section.ControlliBagno -> listOf("Data", "Operatore", "Risultati", "Prossima scadenza")
    Section.AllarmiBagno -> listOf("Vasche anomale", "Fuori limite", "Controlli critici", "Stato operativo")
    Section.Manutenzioni -> listOf("Cliente / Impianto", "Galvanica · PVD", "Scadenze", "Alert")
    Section.SitiImpianti -> listOf("Nome sito", "Ordinaria / straordinaria", "Pezzi e ricambi", "Solo senza Galvanica/PVD")
    Section.PvdLinee -> listOf("Nome linea", "Ricette foglio", "Ordinaria / straordinaria", "Associa in Clienti")
    // Pvd, Pvd1, Pvd2, Pvd3 and PvdCicli return lists with equal contents, so the bullets do not
    // distinguish the PVD lines.
    Section.Pvd -> listOf("Foglio P-1…P-15", "Fino a P-30", "RICETTA / TARGET / COLORE", "Materiali e controlli")
    Section.Pvd1 -> listOf("Foglio P-1…P-15", "Fino a P-30", "RICETTA / TARGET / COLORE", "Materiali e controlli")
    Section.Pvd2 -> listOf("Foglio P-1…P-15", "Fino a P-30", "RICETTA / TARGET / COLORE", "Materiali e controlli")
    Section.Pvd3 -> listOf("Foglio P-1…P-15", "Fino a P-30", "RICETTA / TARGET / COLORE", "Materiali e controlli")
    Section.PvdCicli -> listOf("Foglio P-1…P-15", "Fino a P-30", "RICETTA / TARGET / COLORE", "Materiali e controlli")
    Section.PvdProve -> listOf("Campione", "Spessore", "Colore ottenuto", "Approvazione")
    Section.Clienti -> listOf("Nome", "Impianti (tipo)", "Siti", "Manutenzioni")
    Section.Ricette -> listOf("Nome", "Passaggi di linea", "Note di bagno", "Scheda riusabile")
    Section.Volumi -> listOf("Volume in litri", "Vasca collegata", "Data del rilievo", "Note")
    Section.Qualita -> listOf("Controlli", "Non conformità", "Campioni", "Certificati e lotti")
    Section.Report -> listOf("Produzione", "Stato vasche", "Consumi prodotti", "Export col backup")
    Section.Grammatura -> listOf("Riferimento lotto", "Grammi depositati", "Spessore in µm", "Note")
    Section.Aggiunte -> listOf("Prodotto", "Quantità e unità", "Vasca", "Note")
    Section.Appuntamenti -> listOf("Data e ora", "Titolo", "Cliente o luogo", "Notifica")
    Section.Note -> listOf("Cliente / Impianto", "Galvanica · PVD", "Cosa è stato fatto", "Pennino o tastiera")
    // Foto has five labels, one for each photo action named in its subtitle.
    Section.Foto -> listOf("Scatta", "Rinomina", "Note", "Condividi", "Elimina")
    Section.SchemiElettrici -> listOf("Cartelle", "PDF / Excel", "Collega Impianto", "Apri e condividi")
    Section.Backup -> listOf("Backup completo", "Ultimo salvataggio ricetta", "Copia locale", "Server Tecnodemo")
    // Impostazioni is the other five-label case.
    Section.Impostazioni -> listOf("Utente attivo", "Ruolo", "Risoluzione", "Backup WiFi", "Registro")
    Section.Manuale -> listOf("Avvio e account", "Galvanica e PVD", "Impianti → Clienti", "Backup e abbonamento")
    Section.RegistroAttivita -> listOf("Data e ora", "Utente", "Azione", "Dettaglio")
    Section.Collaudo -> listOf("Impianto", "Tipo linea", "Checklist", "Esito e operatore")
    Section.Utenti -> listOf("Nome", "Ruolo", "Telefono", "Stato attivo")

    // The last five branches cover the stock, colour, plant and machine sections declared at the
    // end of the enum.
    Section.Materiali -> listOf("Codice", "Giacenza", "Scorta minima", "Ubicazione")
    Section.Colori -> listOf("Codice e finitura", "Campione", "Ricette associate", "Approvazione")
    Section.Magazzino -> listOf("Carichi e scarichi", "Lotti", "Ubicazioni", "Riferimento attività")
    Section.Impianti -> listOf("Codice e nome", "Linea Galvanica / PVD", "Tipo automatico", "Ubicazione")
    Section.Macchine -> listOf("Codice", "Tipo", "Impianto", "Stato")
}
