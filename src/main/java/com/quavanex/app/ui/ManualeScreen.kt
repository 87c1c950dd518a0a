/*
 * Shows a built-in user manual as two views in one composable: a scrollable list of chapter titles
 * and, after a tap, the full text of one chapter. The chapter content is a fixed module-level list
 * of ManualeCapitolo values, each with an id, title, subtitle and body text. ManualeScreen keeps
 * only the selected chapter id in saveable state, looks the chapter up in that list on every
 * recomposition, and picks the view from whether the lookup found one. Chapter bodies encode
 * paragraphs as blank-line-separated text, which the detail view splits back into one Text per
 * paragraph, so the way each body is built and the way it is split must stay in step.
 */
package com.quavanex.app.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.quavanex.app.ui.theme.navy
import com.quavanex.app.ui.theme.page
import com.quavanex.app.ui.theme.slate

/**
 * Static, internal chapter list shared by the list and detail views; its order is the order shown
 * on the list screen. Every id must be unique, because the screen finds a chapter with firstOrNull
 * on the id: if two chapters shared an id, tapping either would always open the first. The 19 ids
 * below are all distinct.
 */
internal val manualeCapitoli = listOf(
    ManualeCapitolo(
        id = "chi-usa",
        titolo = "A chi serve QuavaNex",
        sottotitolo = "Reparto e interventi fuori sede",
        corpo = buildString {
            // Paragraph encoding used by every body: appendLine(text) adds the text plus one
            // newline, and the following bare appendLine() adds a second one. Together they leave
            // exactly one "\n\n" between paragraphs, which is the separator the detail view splits
            // on.
            appendLine("QuavaNex serve al reparto di trattamento superfici e a chi interviene dai clienti.")
            appendLine()
            appendLine("In reparto lavori su galvanica, PVD, vasche, consegne oro, qualità e scadenze.")
            appendLine()
            appendLine("Fuori sede, se non c’è una linea di galvanica o PVD, usi i Siti esterni: stesso tablet, stessi avvisi, percorso diverso.")
            appendLine()
            // Each body ends with append rather than appendLine, so no newline trails the text.
            // Had a body ended with appendLine followed by appendLine(), a trailing "\n\n" would
            // split into an extra empty paragraph. That empty Text would still take up a 14.dp gap
            // at the bottom of the detail view.
            append("Ordine da tenere a mente: prima le linee (Galvanica / PVD / verniciatura), poi l’Impianto, poi il Cliente. Clienti, Impianti, Collaudo e Siti stanno insieme nel modulo Clienti e impianti.")
        }
    ),
    ManualeCapitolo(
        id = "navigazione",
        titolo = "Come muoversi nell’app",
        sottotitolo = "Telefono e tablet",
        corpo = buildString {
            appendLine("Sul telefono in basso trovi Cruscotto, Consegne, Galvanica e PVD. Il resto è in Altro, in ordine alfabetico.")
            appendLine()
            appendLine("Sul tablet il menu è a sinistra: tocchi una lettera A–Z per aprire le voci, ritocchi per chiudere. Sotto Galvanica, Verniciatura e Linee PVD vedi anche i nomi delle linee che hai creato. In basso torni al Cruscotto o esci.")
            appendLine()
            append("Se arriva una notifica di manutenzione o di appuntamento, toccandola apri subito la scheda giusta.")
        }
    ),
    ManualeCapitolo(
        id = "avvio",
        titolo = "Primo avvio e accesso",
        sottotitolo = "Registrazione, login e prova",
        corpo = buildString {
            // The durations, steps and contact instructions in these bodies are displayed text
            // only; nothing in this file checks them against the app's actual behaviour, so they
            // must be edited by hand if that behaviour changes.
            appendLine("Al primo uso registrati con nome utente, email e password. Ti arriva un codice via email: lo inserisci e l’account si attiva. Da lì partono 15 giorni di prova. I giorni rimasti li vedi in Impostazioni.")
            appendLine()
            appendLine("Se hai già un account, accedi con utente (o email) e password.")
            appendLine()
            appendLine("Se il codice non arriva: guarda anche nello spam, poi usa Reinvia codice (serve la password). Se ancora niente, contatta Studio Esempio.")
            appendLine()
            appendLine("Password dimenticata: dal login tocchi Password dimenticata, inserisci utente o email, ricevi il codice e scegli la nuova password. Serve internet.")
            appendLine()
            appendLine("Quando esce un aggiornamento, il tablet lo propone da solo: installalo senza cancellare l’app, così non perdi i dati. In Impostazioni puoi controllare la versione.")
            appendLine()
            append("Dai un nome chiaro al tablet (es. Tablet galvanica): aiuta se chiami assistenza. Lo imposti da Backup.")
        }
    ),
    ManualeCapitolo(
        id = "cruscotto",
        titolo = "Cruscotto",
        sottotitolo = "Cosa guardare a inizio turno",
        corpo = buildString {
            appendLine("Il Cruscotto ti dice cosa merita attenzione oggi: consegne da verificare, vasche da controllare, manutenzioni, PVD aperti.")
            appendLine()
            appendLine("Nella lista Avvisi e scadenze trovi manutenzioni programmate, eventuale richiamo al backup, vasche non a posto e appuntamenti. Tocca una riga e apri il modulo giusto.")
            appendLine()
            append("In Accesso rapido: Clienti, Agenda, Manutenzione e Manuale. Più sotto vedi attività recenti, ultime consegne e ricette.")
        }
    ),
    ManualeCapitolo(
        id = "agenda",
        titolo = "Agenda: appuntamenti e taccuino",
        sottotitolo = "Due cose diverse, non mischiarle",
        corpo = buildString {
            appendLine("Agenda ha due card separate.")
            appendLine()
            appendLine("Appuntamenti: giorno, ora, titolo, cliente o luogo, note e avviso. Puoi scrivere a tastiera o col pennino (anche insieme). Con il pennino la pagina non scorre mentre disegni. Le notifiche mostrano un testo chiaro.")
            appendLine()
            append("Taccuino: note di reparto. Colleghi cliente, impianto e linee. Se c’è un solo impianto o una sola linea, l’app ti aiuta a completare i campi. Il campo Dove non ti sovrascrive se hai già scritto a mano.")
        }
    ),
    ManualeCapitolo(
        id = "manutenzioni",
        titolo = "Manutenzioni",
        sottotitolo = "Programmate, fatte e nuove",
        corpo = buildString {
            appendLine("In Manutenzioni (anche dal Cruscotto) filtri: Tutte, Programmate, Scadute, Fatte. Ogni intervento compare una sola volta; se è programmato ha il badge ALERT.")
            appendLine()
            appendLine("Per crearne una nuova tocchi + e scegli: Galvanica o PVD → la linea già creata → Ordinaria o Straordinaria. I suggerimenti dipendono da quella scelta (vasche in galvanica; camera e pompe in PVD). Puoi crearle anche dalla home della linea.")
            appendLine()
            append("Programmata = c’è scadenza e avviso. Fatta = chiusa nello storico. Tocca la notifica e apri la scheda.")
        }
    ),
    ManualeCapitolo(
        id = "galvanica",
        titolo = "Galvanica e verniciatura",
        sottotitolo = "Linee, vasche, ordinaria e straordinaria",
        corpo = buildString {
            appendLine("Crei le galvaniche col nome che usi in officina (es. Galvanica Rossi). Dentro ogni linea: ordinaria e straordinaria, con numero vasca, tipo bagno e stato. Se è Programmata parte l’avviso.")
            appendLine()
            appendLine("La scheda vasca raccoglie parametri, limiti, controlli, aggiunte e analisi. Temperatura, pH e livello li inserisci tu a mano: non arrivano da un sensore. Fuori limite → Allarmi bagno.")
            appendLine()
            appendLine("Ricette galvanica = passaggi del bagno (sgrassatura → rame → …). Non sono le ricette PVD. Aggiunte, volumi e grammatura sono registri separati.")
            appendLine()
            append("Verniciatura funziona come le linee: nome, tipo (liquido, polvere o testo libero), ordinaria e straordinaria.")
        }
    ),
    ManualeCapitolo(
        id = "pvd",
        titolo = "Linee PVD e ricette",
        sottotitolo = "Foglio ricetta, manutenzioni, cicli e prove",
        corpo = buildString {
            appendLine("Anche le PVD hanno il nome che preferisci. Non confondere due cose:")
            appendLine()
            appendLine("Il foglio ricetta è il processo: target, colore, griglia, materiali e controlli. Nelle note puoi usare pennino o tastiera.")
            appendLine()
            // The P-1 to P-30 limits and the rules for adding and removing positions are stated
            // here for the reader only; this screen does not read or enforce them.
            appendLine("La griglia parte sempre da P-1 a P-15. Se il ciclo è più lungo, sotto il foglio tocchi «Aggiungi P-16», poi P-17, e così via fino a P-30. Oltre non si va.")
            appendLine()
            appendLine("Vale uguale per la ricetta base e per ogni variante. Se crei una variante partendo da una base ferma a P-15, sulla variante puoi comunque aggiungere P-16, P-17 e così via fino a P-30. Le posizioni della variante non allungano la base, e quelle della base non allungano le varianti.")
            appendLine()
            appendLine("Per togliere l’ultima posizione deve essere vuota. Se ci sono dei valori, prima li cancelli, poi tocchi «Togli». Da P-15 in giù non si toglie nulla: quelle restano il foglio standard.")
            appendLine()
            appendLine("Quando premi Salva su base o su variante, oltre ad aggiornare quella scheda l’app tiene l’ultimo salvataggio solo di quella. Se salvi di nuovo la stessa scheda, resta solo l’ultimo. Il dettaglio è nel capitolo Backup.")
            appendLine()
            appendLine("Le manutenzioni ordinaria/straordinaria riguardano la camera (olio, raffreddamento, target…). Hanno gli stessi avvisi della galvanica.")
            appendLine()
            append("A parte: cicli di produzione e prove (campioni, spessori, approvazioni).")
        }
    ),
    ManualeCapitolo(
        id = "impianti",
        titolo = "Impianti e collaudo",
        sottotitolo = "Come collegare le linee e mettere in servizio",
        corpo = buildString {
            appendLine("L’impianto è la scheda macchina: codice, nome, dove si trova, note.")
            appendLine()
            // These numbered steps are joined by single newlines, not blank lines, so they do not
            // split apart. For example, "Ordine corretto:\n1) …\n4) … da solo." stays one
            // paragraph and renders as one multi-line Text with line breaks inside it. The blank
            // line after step 4 then starts the next paragraph.
            appendLine("Ordine corretto:")
            appendLine("1) Crea le linee in Galvanica e/o PVD.")
            appendLine("2) Crea l’impianto.")
            appendLine("3) Collega le linee.")
            appendLine("4) Il tipo (Galvanica, PVD o Misto) si imposta da solo.")
            appendLine()
            append("Il Collaudo è la messa in servizio del nuovo impianto, non un test dell’app. Si apre dopo un nuovo impianto, oppure dalla scheda o dal menu Collaudo. Compili la checklist, metti l’esito e chiudi.")
        }
    ),
    ManualeCapitolo(
        id = "siti",
        titolo = "Siti esterni",
        sottotitolo = "Lavori fuori dalle linee di reparto",
        corpo = buildString {
            appendLine("Se il cliente non ha galvanica né PVD, o vai in un’officina esterna, usi i Siti. Non sono Impianti di linea.")
            appendLine()
            append("Crei il sito, poi dentro trovi ordinaria, straordinaria e pezzi/ricambi. Alla fine associ il sito al cliente: dalla scheda cliente rientri nello stesso lavoro.")
        }
    ),
    ManualeCapitolo(
        id = "clienti",
        titolo = "Clienti",
        sottotitolo = "Impianti, siti e interventi collegati",
        corpo = buildString {
            appendLine("Il cliente raccoglie impianti, eventuali siti e le manutenzioni legate a lui.")
            appendLine()
            appendLine("In modifica: anagrafica, impianti già creati, siti se servono, manutenzioni. Dalla scheda tocchi una linea o un sito e entri nel lavoro quotidiano.")
            appendLine()
            append("In reparto: linee → Impianto → Cliente. Fuori sede: Sito → interventi → Cliente.")
        }
    ),
    ManualeCapitolo(
        id = "consegne",
        titolo = "Consegne oro e metalli",
        sottotitolo = "Pesi, firma e storico",
        corpo = buildString {
            appendLine("Registra la consegna con documento e pesi. Tieni distinti: peso ricevuto, recuperato e consumato. La grammatura è un altro registro: non mescolarla qui.")
            appendLine()
            append("Puoi far firmare il cliente (dito o pennino) e filtrare le consegne da verificare. Dal Cruscotto vedi quante ne restano aperte.")
        }
    ),
    ManualeCapitolo(
        id = "vasche-qualita",
        titolo = "Vasche, qualità, colori e report",
        sottotitolo = "Bagno, controlli e andamento",
        corpo = buildString {
            appendLine("Scheda vasca = diario del bagno. Allarmi bagno = fuori limite. Controlli bagno = scadenze su più vasche.")
            appendLine()
            appendLine("Qualità: controlli, non conformità, campioni e lotti. Colori: catalogo collegato alle ricette PVD. Report: sintesi di produzione e qualità a fine periodo.")
            appendLine()
            append("Il collaudo impianto non sta qui: sta in Clienti e impianti.")
        }
    ),
    ManualeCapitolo(
        id = "magazzino",
        titolo = "Magazzino e materiali",
        sottotitolo = "Cosa c’è a magazzino e cosa muovi",
        corpo = buildString {
            appendLine("Nei Materiali tieni codice, nome, scorta minima e dove si trova. Nel Magazzino registri carichi e scarichi, con lotto se serve.")
            appendLine()
            append("Aggiorna le scorte minime: così vedi in tempo cosa manca prima di un intervento o di un ciclo.")
        }
    ),
    ManualeCapitolo(
        id = "foto",
        titolo = "Foto di reparto",
        sottotitolo = "Documentare pezzo, bagno o guasto",
        corpo = buildString {
            // A body made of a single append has no "\n\n" at all, so split returns one element
            // and the detail view shows exactly one paragraph under the subtitle.
            append("Dal modulo Foto scatti, rinomini, aggiungi una nota, condividi o elimini. Serve per documentare senza uscire dall’app. Le foto restano sul tablet.")
        }
    ),
    ManualeCapitolo(
        id = "blocco-app",
        titolo = "Blocco app (PIN o sequenza)",
        sottotitolo = "Proteggere il tablet in reparto",
        corpo = buildString {
            appendLine("In Impostazioni puoi attivare un PIN o una sequenza, e scegliere se chiederlo solo all’avvio oppure dopo 10, 15 o 30 minuti di inattività.")
            appendLine()
            appendLine("Quando lo attivi, annota subito i tre codici di recupero: servono se dimentichi PIN o sequenza e non hai internet. Se aggiorni l’app e non li avevi ancora, te li mostra al primo sblocco corretto oppure da Impostazioni → Rigenera codici.")
            appendLine()
            append("Se dimentichi tutto: con internet usa la password dell’account (o Password dimenticata). Senza internet solo i codici di recupero. Altrimenti contatta Studio Esempio: ti chiedono utente e ID del dispositivo (li vedi sulla schermata di blocco) e possono togliere il blocco da remoto.")
        }
    ),
    ManualeCapitolo(
        id = "backup",
        titolo = "Backup",
        sottotitolo = "Due copie diverse, non si mescolano",
        corpo = buildString {
            appendLine("In Backup ci sono due cose distinte. Leggi il nome prima di ripristinare.")
            appendLine()
            appendLine("Backup completo. È il tasto «Esegui backup ora». Fotografa tutto il tablet (vasche, clienti, ricette, manutenzioni). Ne resta una sola: locale sul tablet e, se c’è internet, anche sul server. Quando lo rifai, sostituisce il precedente. Ripristinarlo rimette tutto il tablet com’era a quell’ora e riavvia l’app. Esempio: martedì alle 19:00 la ricetta arriva a P-16. Quel backup si ferma lì.")
            appendLine()
            // This paragraph's line wrapping is left entirely to Text, since it holds no single
            // newline; its times are example values read by the user, not data used by the code.
            appendLine("Ultimo salvataggio ricetta. Non è il backup completo. Nasce quando premi Salva sul foglio PVD, e vale solo per quella scheda: base oppure variante. Se salvi la stessa alle 8:30, alle 9:00 e alle 9:40, resta solo quello delle 9:40. Il backup delle 19:00 non si muove. In Backup lo vedi con il nome (e «variante» se lo è), l’ora e fino a quale P arriva. «Ripristina solo questa ricetta» rimette quella scheda com’era all’ultimo Salva, da P-1 fino all’ultima posizione salvata. Se l’avevi cancellata, la ricrea. Le altre schede restano come sono.")
            appendLine()
            appendLine("Esempio. Sera: backup completo con P-16. Mattina: sulla base o su una variante aggiungi P-17 e premi Salva. Poi cancelli quella scheda per sbaglio. Dal backup completo torni alla sera, senza P-17. Dall’ultimo salvataggio di quella scheda torni alla mattina, con P-1…P-17.")
            appendLine()
            appendLine("Ogni variante ha il suo ultimo salvataggio, distinto dalla base. Creandola parte già con una copia. Cancellando la base si cancellano anche le varianti: per riaverle ripristini la base e poi ciascuna variante.")
            appendLine()
            append("Scegli la rete WiFi del reparto e, se vuoi, il backup automatico all’ora che preferisci. Offline il completo è solo locale. Online è locale più server. Se non fai un backup completo da una settimana, il Cruscotto e una notifica te lo ricordano.")
        }
    ),
    ManualeCapitolo(
        id = "utenti-permessi",
        titolo = "Utenti e chi può cancellare",
        sottotitolo = "Responsabile e operatori",
        corpo = buildString {
            appendLine("In Impostazioni scegli chi sta usando il tablet. Il responsabile può eliminare; l’operatore lavora ma non cancella.")
            appendLine()
            append("Nel Registro attività restano le operazioni importanti (accessi, eliminazioni, backup, collaudi). Puoi togliere una riga o svuotare tutto, con conferma: lo svuotamento non si annulla.")
        }
    ),
    ManualeCapitolo(
        id = "abbonamento",
        titolo = "Prova e abbonamento",
        sottotitolo = "15 giorni, poi 30 € al mese",
        corpo = buildString {
            appendLine("Dopo lo sblocco email hai 15 giorni di prova. In Impostazioni vedi quanti ne restano.")
            appendLine()
            append("Alla scadenza l’app chiede l’abbonamento: paghi 30 € al mese dal browser, torni in app e confermi. Per fatture o problemi di accesso contatta Studio Esempio.")
        }
    )
)

/**
 * Callers supply onBack, which only the list view's top bar invokes. Backing out of an open
 * chapter, by system back or the top-bar arrow, returns to the list and never calls onBack.
 */
@Composable
fun ManualeScreen(onBack: () -> Unit) {
    // Null means the list view. rememberSaveable stores the String? id in saved instance state, so
    // an open chapter stays open across rotation and process recreation. The selection is kept as
    // the chapter id, so it follows the chapter rather than its position in manualeCapitoli.
    var selectedId by rememberSaveable { mutableStateOf<String?>(null) }
    // Resolved again on each recomposition. An id that matches no chapter, such as a restored id
    // that is no longer in the list, yields null, and the screen falls back to the list view
    // instead of failing.
    val selected = manualeCapitoli.firstOrNull { it.id == selectedId }

    // Both branches build their own Scaffold and their own rememberScrollState. When selection
    // changes, the branch that was shown leaves composition and its scroll position is dropped, so
    // a chapter always opens at the top, and so does the list after returning to it.
    if (selected != null) {
        // Composed only while a chapter is open, so system back just clears the selection. In the
        // list view no handler is registered here, and back falls through to whatever outer
        // handler or activity behaviour applies.
        BackHandler { selectedId = null }
        // The detail top bar's back action also clears selectedId instead of calling onBack, so
        // both back paths from a chapter lead to the same place.
        Scaffold(
            topBar = { NavyTopBar(selected.titolo, onBack = { selectedId = null }) },
            containerColor = page
        ) { pad ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(pad)
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(14.dp)
            ) {
                // Modifier order on the Column above matters: padding(pad) comes before
                // verticalScroll and keeps content clear of the top bar, while the 16.dp padding
                // after it lies inside the scrolled content and scrolls with the text.
                Text(
                    selected.sottotitolo,
                    style = MaterialTheme.typography.titleSmall,
                    color = navy
                )
                // Splits on the exact two-character "\n\n" produced by appendLine followed by
                // appendLine(). trim removes the stray newlines or spaces left at a paragraph's
                // edges; single newlines inside a paragraph are kept and show as line breaks.
                // Paragraphs are spaced 14.dp apart by the Column's arrangement.
                selected.corpo.split("\n\n").forEach { paragrafo ->
                    Text(
                        paragrafo.trim(),
                        style = MaterialTheme.typography.bodyLarge,
                        color = slate
                    )
                }
            }
        }
    } else {
        // The list view's top bar takes its title from Section.Manuale and passes onBack straight
        // through. This is the only place the screen leaves the manual.
        Scaffold(
            topBar = { NavyTopBar(Section.Manuale.title, onBack) },
            containerColor = page
        ) { pad ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(pad)
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // A fixed hint line above the entries; it is not part of manualeCapitoli and has
                // no click action.
                Text(
                    "Guida pratica per chi usa QuavaNex in reparto o fuori sede. Tocca un capitolo.",
                    style = MaterialTheme.typography.bodyMedium,
                    color = slate
                )
                // One tappable row per chapter, in list order. Tapping only stores the chapter's
                // id; the detail view appears on the next recomposition, once selected resolves to
                // that chapter. Because clickable is applied before the vertical padding, the
                // 10.dp bands above and below the text also respond to taps.
                manualeCapitoli.forEach { capitolo ->
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { selectedId = capitolo.id }
                            .padding(vertical = 10.dp),
                        verticalArrangement = Arrangement.spacedBy(2.dp)
                    ) {
                        // Title and subtitle are stacked 2.dp apart in the same row, and the title
                        // uses the heavier style, so the title reads as the row's label.
                        Text(
                            capitolo.titolo,
                            style = MaterialTheme.typography.titleMedium,
                            color = navy
                        )
                        // The same sottotitolo is shown again as the first line of the detail
                        // view, so editing it changes both places.
                        Text(
                            capitolo.sottotitolo,
                            style = MaterialTheme.typography.bodySmall,
                            color = slate
                        )
                    }
                }
            }
        }
    }
}
