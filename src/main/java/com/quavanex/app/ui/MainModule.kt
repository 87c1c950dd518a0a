/*
 * Defines the top-level modules of the main navigation, each with an Italian title, a subtitle and
 * the list of Section values it groups. A module's sections are fixed at compile time and kept in
 * the order written. Sections may belong to more than one module, so a lookup from a section back
 * to its module can match several entries.
 */
package com.quavanex.app.ui

enum class MainModule(val title: String, val subtitle: String, val sections: List<Section>) {
    Dashboard("Dashboard", "Panoramica, avvisi e attività recenti", listOf(Section.Cruscotto)),
    Consegne("Consegne oro e metalli", "Consegne, pesi, lotti, carature e documenti", listOf(Section.ConsegnaOro)),
    ClientiEImpianti(
        "Clienti e impianti",
        "Clienti, impianti (tipo da linee), collaudo e siti esterni",
        listOf(Section.Clienti, Section.Impianti, Section.Collaudo, Section.SitiImpianti)
    ),
    Galvanica(
        "Galvanica e vasche",
        "Linee nominabili, bagni e controlli",
        listOf(
            Section.Galvaniche, Section.Verniciature, Section.Vasche, Section.ControlliBagno,
            Section.AllarmiBagno, Section.Ricette, Section.Aggiunte, Section.Volumi, Section.Grammatura
        )
    ),
    Pvd(
        "PVD",
        "Linee nominabili, ricette, macchine e prove",
        listOf(Section.PvdLinee, Section.PvdProve, Section.Macchine, Section.Materiali)
    ),
    Colori("Colori e finiture", "Catalogo e collegamento alle ricette", listOf(Section.Colori)),
    Manutenzioni("Manutenzioni", "Attività, guasti e storico impianti", listOf(Section.Manutenzioni)),
    Qualita("Qualità", "Controlli, NC, campioni e certificati", listOf(Section.Qualita)),
    /**
     * Materiali also appears under Pvd and Impostazioni, so it is reachable from three modules.
     */
    Magazzino("Magazzino", "Anagrafica, movimenti e scorte", listOf(Section.Materiali, Section.Magazzino)),
    Report("Report e statistiche", "Produzione, consumi e andamento", listOf(Section.Report)),
    Agenda("Agenda", "Appuntamenti e taccuino", listOf(Section.Appuntamenti)),
    Foto("Foto", "Scatta, annota e condividi foto di reparto", listOf(Section.Foto)),
    SchemiElettrici("Schemi elettrici", "Cartelle PDF/Excel per Impianto, Galvanica e PVD", listOf(Section.SchemiElettrici)),
    /**
     * Macchine and Materiali are repeated here from Pvd, giving this module seven sections, the
     * most after Galvanica's nine.
     */
    Impostazioni(
        "Impostazioni e utenti",
        "Sessione, manuale, backup e anagrafiche",
        listOf(
            Section.Utenti, Section.Impostazioni, Section.Manuale, Section.Backup,
            Section.RegistroAttivita, Section.Macchine, Section.Materiali
        )
    ),
}
