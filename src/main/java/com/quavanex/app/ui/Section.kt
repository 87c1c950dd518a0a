package com.quavanex.app.ui

/**
 * Each section carries a heading, a shorter rail label and a subtitle. Declaration order fixes
 * ordinal and entries order, so moving a constant changes both.
 */
enum class Section(val title: String, val railLabel: String, val subtitle: String) {
    Cruscotto("Cruscotto", "Cruscotto", "Numeri, vasche e lavorazioni"),
    ConsegnaOro("Consegne oro e metalli", "Oro", "Documenti, pesi, lotti e tracciabilità"),
    Galvaniche("Galvanica", "Galvanica", "Linee nominabili: ordinaria, straordinaria e vasche"),
    Verniciature("Verniciatura", "Verniciatura", "Linee nominabili: liquido, polvere e manutenzioni"),
    Vasche("Gestione vasche", "Vasche", "Scheda bagno: anagrafica, parametri, controlli"),
    ControlliBagno("Controlli bagno", "Ctrl bagno", "Controlli e scadenze sulle vasche"),
    AllarmiBagno("Allarmi bagno", "Allarmi", "Fuori parametro e anomalie vasca"),
    /**
     * The rail label is shortened where the title is long, as with Manutenz. and Impost.
     */
    Manutenzioni("Manutenzioni", "Manutenz.", "Interventi e scadenze"),
    SitiImpianti("Siti esterni", "Siti", "Manutenzione esterna senza galvanica/PVD, pezzi e ricambi"),
    PvdLinee("Linee PVD", "PVD", "Linee nominabili: ricette e manutenzioni"),
    /**
     * Pvd and Pvd1 carry identical strings, and PvdCicli shares their title and rail label, so
     * these cannot be told apart by title or label; match on the constant itself.
     */
    Pvd("PVD 1", "PVD 1", "Archivio ricette sottovuoto — linea PVD 1"),
    Pvd1("PVD 1", "PVD 1", "Archivio ricette sottovuoto — linea PVD 1"),
    Pvd2("PVD 2", "PVD 2", "Archivio ricette sottovuoto — linea PVD 2"),
    Pvd3("PVD 3", "PVD 3", "Archivio ricette sottovuoto — linea PVD 3"),
    /**
     * Only its subtitle differs from the other PVD 1 entries.
     */
    PvdCicli("PVD 1", "PVD 1", "Compatibilità"),
    PvdProve("Prove PVD", "Prove PVD", "Campioni, spessori e approvazioni"),
    Clienti("Clienti", "Clienti", "Anagrafica clienti"),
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
    Magazzino("Magazzino", "Magazzino", "Materiali, ricambi e giacenze"),
}
