package com.quavanex.app.data

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class QuavaNexRepository(
    private val db: QuavaNexDatabase
) {
    suspend fun setSessione(utente: Utente?) {
        if (utente == null) {
            setConfig("sessione.utenteId", "")
            setConfig("sessione.utenteNome", "")
            setConfig("sessione.utenteRuolo", "")
            // The keys are cleared before logging, so the exit entry is recorded as "Sistema" with
            // role "—", not as the user who left.
            logAttivita("Sessione", "Uscita", "Nessun utente attivo")
            return
        }
        setConfig("sessione.utenteId", utente.id.toString())
        setConfig("sessione.utenteNome", utente.nome)
        setConfig("sessione.utenteRuolo", utente.ruolo)
        // Config is written first, so this entry already carries the new user's name and role.
        logAttivita("Sessione", "Accesso", "${utente.nome} · ${utente.ruolo}")
    }

    fun canDelete(config: List<ConfigApp>): Boolean {
        val ruolo = config.firstOrNull { it.chiave == "sessione.utenteRuolo" }?.valore.orEmpty()
        // A blank role, as left by setSessione(null) or never set, allows deletion; otherwise only
        // the exact role "Responsabile" does.
        return ruolo.isBlank() || ruolo == "Responsabile"
    }

    fun sessioneNome(config: List<ConfigApp>): String =
        config.firstOrNull { it.chiave == "sessione.utenteNome" }?.valore.orEmpty()

    fun sessioneRuolo(config: List<ConfigApp>): String =
        config.firstOrNull { it.chiave == "sessione.utenteRuolo" }?.valore.orEmpty()

    suspend fun logAttivita(modulo: String, azione: String, dettaglio: String) {
        // Blank session values fall back to "Sistema" and "—", so every entry has a non-empty
        // author and role.
        val utente = getConfig("sessione.utenteNome").ifBlank { "Sistema" }
        val ruolo = getConfig("sessione.utenteRuolo").ifBlank { "—" }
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

    suspend fun clearRegistroAttivita() {
        db.registroAttivitaDao().deleteAll()
    }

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
        // "attive" counts every state except "Ferma", so tanks in "Attenzione" also count as
        // active. For example, 5 tanks with 1 "Attenzione" and 1 "Ferma" give attive 4, attenzione
        // 1, ferme 1.
        appendLine("- Vasche: ${vasche.size} (attive ${vasche.count { it.stato != "Ferma" }}, attenzione ${vasche.count { it.stato == "Attenzione" }}, ferme ${vasche.count { it.stato == "Ferma" }})")
        appendLine("- Aggiunte prodotto: ${aggiunte.size}")
        appendLine()
        appendLine("PVD")
        appendLine("- Ricette: ${pvd.size} (approvate ${pvd.count { it.statoRicetta == "Approvata" }})")
        // Both "Programmato" and "In corso" count as open cycles.
        appendLine("- Cicli: ${cicli.size} (aperti ${cicli.count { it.stato == "Programmato" || it.stato == "In corso" }})")
        appendLine()
        appendLine("QUALITÀ")
        appendLine("- Controlli: ${controlli.size}")
        appendLine("- Non conformi: ${controlli.count { it.esito == "Non conforme" }}")
        appendLine()
        appendLine("MAGAZZINO / COLORI / MANUTENZIONI")
        appendLine("- Movimenti: ${movimenti.size}")
        appendLine("- Colori: ${colori.size}")
        // Any state other than exactly "Fatta" counts as open.
        appendLine("- Manutenzioni aperte: ${manutenzioni.count { it.stato != "Fatta" }}")
        appendLine()
        appendLine("Nota: export completo file con backup Netson quando le credenziali sono disponibili.")
    }

    companion object
}
