/*
 * UI tests for the registry sections, run through MainActivity. Each test opens a module from the
 * home menu, then one of its sections. It then works the editor through an empty save, an add, an
 * edit and a delete, waiting on the shown texts. Rows needed beforehand are saved through a second
 * repository on the same database; the impianti test also writes rows while a screen is open, to
 * see it refresh. Every delete is tried first as an Operatore, who must be refused, and then as a
 * Responsabile, who confirms.
 */
package com.quavanex.app.ui

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isPopup
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.quavanex.app.FakeNetson
import com.quavanex.app.MainActivity
import com.quavanex.app.data.Impianto
import com.quavanex.app.data.LineaGalvanica
import com.quavanex.app.data.Manutenzione
import com.quavanex.app.data.Materiale
import com.quavanex.app.data.Nota
import com.quavanex.app.data.QuavaNexDatabase
import com.quavanex.app.data.QuavaNexRepository
import com.quavanex.app.data.SchemaCartella
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The eight registry sections, each opened from the home menu and worked through its own screen. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w480dp-h1800dp") // tall enough for every editor to fit without scrolling
class AnagraficheSectionsTest {
    /** Past the gates: the first-offline licence allowance and a seeded session of a paid account. */
    @get:Rule(order = 0) val netson = FakeNetson()
    /**
     * order = 1 makes MainActivity launch only after netson is set up.
     */
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()
    private val repo = QuavaNexRepository(QuavaNexDatabase.get(ApplicationProvider.getApplicationContext()))

    @After
    fun close() = QuavaNexDatabase.closeInstance()

    /**
     * Waits for the home list, scrolls to the module by its subtitle and taps it, then scrolls to
     * and taps the section title on the module's page.
     */
    private fun open(module: MainModule, section: Section) {
        rule.waitUntil(5_000) { rule.onAllNodes(hasScrollToNodeAction()).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(module.subtitle))
        rule.onNode(hasText(module.subtitle) and hasClickAction()).performClick()
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(section.title))
        rule.onNode(hasText(section.title) and hasClickAction()).performClick()
    }

    /** Taps the first clickable node whose text holds [text]: a card, a chip, a button. */
    private fun tap(text: String) =
        rule.onAllNodes(hasText(text, substring = true) and hasClickAction()).onFirst().performClick()

    /** The page's "Nuovo …" button; its text lies in the unmerged tree only. */
    private fun add(label: String) = rule.onAllNodesWithText(label, useUnmergedTree = true).onFirst().performClick()

    /**
     * onNode needs exactly one text field labelled [label]; two matching fields would make it
     * fail.
     */
    private fun type(label: String, text: String) =
        rule.onNode(hasSetTextAction() and hasText(label)).performTextReplacement(text)

    private fun waitFor(text: String, present: Boolean = true) = rule.waitUntil(5_000) {
        rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() == present
    }

    /**
     * Editors label their save button differently, e.g. "Salva collaudo" or "Salva cliente", so
     * the label can be passed in.
     */
    private fun save(label: String = "Salva") = rule.onAllNodes(hasText(label) and hasClickAction()).onFirst().performClick()

    /**
     * Taps the back arrow found by its content description.
     */
    private fun back() = rule.onAllNodes(hasContentDescription("Indietro")).onFirst().performClick()

    /**
     * Taps the bin of the card holding [card] as a user of [ruolo]: an Operatore is refused, a
     * Responsabile confirms and the card goes. Until the role reaches the screen the other dialog
     * opens; it is closed and the bin tapped again.
     */
    private fun deleteAs(ruolo: String, card: String) {
        // The role goes to config, and the screen picks it up later; the loop below covers the
        // gap.
        runBlocking { repo.setConfig("sessione.utenteRuolo", ruolo) }
        // An Operatore expects the refusal dialog, closed with OK; any other role expects the
        // confirmation dialog, answered with Elimina.
        val (dialog, answer) = if (ruolo == "Operatore") "Operazione non consentita" to "OK" else "Confermare eliminazione?" to "Elimina"
        // Matches the bin only inside the clickable card that holds [card].
        val bin: SemanticsMatcher = hasContentDescription("Elimina") and hasAnyAncestor(hasText(card, substring = true) and hasClickAction())
        // Each pass taps the bin and checks for the expected dialog.
        rule.waitUntil(5_000) {
            rule.onAllNodes(bin).onFirst().performClick()
            val shown = rule.onAllNodes(hasText(dialog)).fetchSemanticsNodes().isNotEmpty()
            val other = rule.onAllNodes((hasText("OK") or hasText("Annulla")) and hasAnyAncestor(isDialog()))
            // The wrong dialog opened because the old role was still in effect, so its OK or
            // Annulla closes it before the next pass.
            if (!shown && other.fetchSemanticsNodes().isNotEmpty()) other.onFirst().performClick()
            shown
        }
        rule.onNode(hasText(answer) and hasClickAction() and hasAnyAncestor(isDialog())).performClick()
        // Only a confirmed delete removes the card; after a refusal it stays.
        if (ruolo != "Operatore") waitFor(card, present = false)
    }

    /** An empty [label] shows [error]; adds [a] and [b] (with [extra] on [a]), renames [a] to [a2], deletes [b]. */
    private fun addEditDelete(addLabel: String, label: String, error: String, a: String, b: String, a2: String, vararg extra: Pair<String, String>) {
        add(addLabel)
        // Saving before typing anything must show the validation error.
        save()
        waitFor(error)
        type(label, a)
        // The extras are typed into the first entry's editor only.
        extra.forEach { (l, v) -> type(l, v) }
        save()
        waitFor(a)
        add(addLabel)
        type(label, b)
        save()
        waitFor(b)
        // Tapping a card reopens it in the editor.
        tap(a)
        type(label, a2)
        save()
        waitFor(a2)
        // The refused Operatore attempt leaves b in place, so the Responsabile attempt can delete
        // it.
        deleteAs("Operatore", b)
        deleteAs("Responsabile", b)
    }

    @Test
    fun utenti() {
        open(MainModule.Impostazioni, Section.Utenti)
        // Anna becomes Anna Rossi, and Bruno is deleted.
        addEditDelete("Nuovo utente", "Nome", "Il nome è obbligatorio.", "Anna", "Bruno", "Anna Rossi")
    }

    @Test
    fun macchine() {
        open(MainModule.Pvd, Section.Macchine)
        addEditDelete("Nuova macchina", "Codice", "Il codice è obbligatorio.", "M-10", "M-20", "M-11")
    }

    @Test
    fun materialiShowStockAndUnderStock() {
        open(MainModule.Magazzino, Section.Materiali)
        // Either codice or nome satisfies validation. With minimum stock 5 and no movements,
        // RAME-1 shows "Sotto scorta" and a stock of 0.0.
        addEditDelete("Nuovo materiale", "Codice", "Indica codice oppure nome.", "RAME", "NICHEL", "RAME-1", "Scorta minima" to "5")
        waitFor("Sotto scorta")
        waitFor("Giacenza: 0.0")
    }

    @Test
    fun colori() {
        open(MainModule.Colori, Section.Colori)
        // The card shows codice · nome, then finish · machine. "Lucida" is expected even though it
        // is never typed here.
        addEditDelete("Nuovo colore / finitura", "Codice colore", "Indica codice oppure nome.", "ORO-3N", "ROSA-5N", "ORO-2N", "Nome" to "Oro giallo", "Macchina compatibile" to "M-10")
        waitFor("ORO-2N · Oro giallo")
        waitFor("Lucida · M-10")
    }

    @Test
    fun magazzinoMovementsChangeTheStock() {
        runBlocking {
            // Starting stock 2 against a minimum of 5 shows SOTTO SCORTA before any movement.
            repo.saveMateriale(Materiale(codice = "CU", nome = "Rame", categoria = "", unita = "kg", note = "", scortaMinima = "5", giacenzaIniziale = "2", updatedAt = 0))
        }
        open(MainModule.Magazzino, Section.Magazzino)
        waitFor("Rame: 2 kg · SOTTO SCORTA")
        add("Nuovo movimento")
        // The only material is already chosen in a new movement's editor.
        rule.onNode(hasText("CU · Rame")).assertExists()
        save()
        waitFor("La quantità è obbligatoria.")
        type("Quantità", "4")
        save()
        // 2 + 4 = 6; the movement left at the editor's default type adds to the stock.
        waitFor("Rame: 6 kg")
        add("Nuovo movimento")
        type("Quantità", "1.5")
        type("Lotto", "B7")
        save()
        // 6 + 1.5 = 7.5, and the card shows the quantity with its lotto.
        waitFor("Rame: 7.5 kg")
        waitFor("1.5 kg · Lotto B7")
        tap("Lotto B7")
        type("Quantità", "3")
        save()
        // Editing the 1.5 movement to 3 gives 2 + 4 + 3 = 9.
        waitFor("Rame: 9 kg")
        deleteAs("Operatore", "Lotto B7")
        deleteAs("Responsabile", "Lotto B7")
        // Deleting the B7 movement leaves 2 + 4 = 6.
        waitFor("Rame: 6 kg")
    }

    @Test
    fun impiantiWithDetailAndCollaudo() {
        open(MainModule.ClientiEImpianti, Section.Impianti)
        add("Nuovo impianto")
        save()
        waitFor("Il codice è obbligatorio.")
        type("Codice", "IMP-1")
        save()
        // A new impianto opens its collaudo; "Annulla" leaves it for the impianto's scheda.
        waitFor("Salva collaudo")
        tap("Annulla")
        waitFor("Scheda impianto")
        // Rows linked by impiantoId are saved while the scheda is open; it is expected to list
        // them without being reopened.
        runBlocking {
            val id = repo.impianti.first().single().id
            repo.saveManutenzione(Manutenzione(data = "", impianto = "", intervento = "Cambio filtri", stato = "Programmata", prossima = "", note = "", impiantoId = id, updatedAt = 0))
            repo.saveNota(Nota(data = "02/03/2025", titolo = "Perdita pompa", testo = "", impiantoId = id, updatedAt = 0))
            repo.saveSchemaCartella(SchemaCartella(nome = "Quadro", impiantoId = id, createdAt = 0, updatedAt = 0))
        }
        waitFor("Cambio filtri")
        waitFor("Perdita pompa")
        // The heading counts the linked schema folders.
        waitFor("Schemi elettrici (1)")
        tap("Modifica impianto")
        type("Codice", "IMP-1A")
        save()
        // With no tipo chosen, the card shows "Altro" after the codice.
        waitFor("IMP-1A · Altro")
        back()
        add("Nuovo impianto")
        type("Codice", "IMP-2")
        save()
        waitFor("Salva collaudo")
        // Saving the collaudo also leads to the impianto's scheda.
        tap("Salva collaudo")
        waitFor("Scheda impianto")
        back()
        waitFor("IMP-2")
        deleteAs("Operatore", "IMP-2")
        deleteAs("Responsabile", "IMP-2")
    }

    @Test
    fun collaudo() {
        // An impianto must exist before the collaudo picker can offer one.
        runBlocking { repo.saveImpianto(Impianto(codice = "IMP", nome = "", tipo = "Altro", ubicazione = "", note = "", updatedAt = 0)) }
        open(MainModule.ClientiEImpianti, Section.Collaudo)
        add("Nuovo collaudo")
        save("Salva collaudo")
        // A collaudo is refused until an impianto is chosen.
        waitFor("Scegli l’impianto.")
        tap("Impianto")
        // The option is matched inside the popup, so the field's own text is not the node clicked.
        rule.onNode(hasText("IMP · Altro") and hasAnyAncestor(isPopup())).performClick()
        // Ticks the first checklist toggle, so the saved card reports "Checklist: 1/2".
        rule.onAllNodes(isToggleable()).onFirst().performClick()
        type("Operatore / responsabile", "Rita")
        save("Salva collaudo")
        waitFor("Checklist: 1/2")
        add("Nuovo collaudo")
        tap("Impianto")
        rule.onNode(hasText("IMP · Altro") and hasAnyAncestor(isPopup())).performClick()
        type("Operatore / responsabile", "Sara")
        save("Salva collaudo")
        waitFor("Sara")
        // Reopens Rita's collaudo for editing.
        tap("Rita")
        type("Operatore / responsabile", "Rita B.")
        save("Salva collaudo")
        waitFor("Rita B.")
        deleteAs("Operatore", "Sara")
        deleteAs("Responsabile", "Sara")
    }

    @Test
    fun clientiLinkImpiantiLinesSitesAndManutenzioni() {
        runBlocking {
            repo.saveImpianto(Impianto(codice = "IMP", nome = "", tipo = "Altro", ubicazione = "", note = "", updatedAt = 0))
            repo.saveLineaGalvanica(LineaGalvanica(nome = "G1", updatedAt = 0))
            // A manutenzione on line G1, which the cliente can reach once G1 is linked.
            repo.saveManutenzione(Manutenzione(data = "", impianto = "", intervento = "Filtri", stato = "Fatta", prossima = "", note = "", lineaGalvanica = "G1", updatedAt = 0))
        }
        open(MainModule.ClientiEImpianti, Section.Clienti)
        add("Nuovo cliente")
        save("Salva cliente")
        waitFor("Il nome è obbligatorio.")
        type("Nome cliente", "Rossi")
        // Taps the chips for the impianto, the line and its manutenzione.
        tap("IMP · Altro")
        tap("G1")
        tap("Filtri")
        tap("Crea nuovo sito e associalo")
        type("Nome sito", "Officina Nord")
        // The site editor's own Salva is the one inside a scrollable ancestor.
        rule.onNode(hasText("Salva") and hasClickAction() and hasAnyAncestor(hasScrollAction())).performClick()
        // The site editor has closed once its "Nome sito" field is gone.
        waitFor("Nome sito", present = false)
        save("Salva cliente")
        add("Nuovo cliente")
        type("Nome cliente", "Bianchi")
        save("Salva cliente")
        tap("Rossi")
        // Rossi's scheda lists all four links.
        listOf("IMP · Altro", "G1", "Officina Nord", "Filtri").forEach { waitFor(it) }
        // Leaving line G1 drops its manutenzione from the cliente.
        tap("Modifica")
        type("Nome cliente", "Rossi Srl")
        // Tapping G1 again unlinks the line, and with it the Filtri manutenzione.
        tap("G1")
        save("Salva cliente")
        waitFor("Rossi Srl")
        waitFor("Filtri", present = false)
        back()
        deleteAs("Operatore", "Bianchi")
        deleteAs("Responsabile", "Bianchi")
    }
}
