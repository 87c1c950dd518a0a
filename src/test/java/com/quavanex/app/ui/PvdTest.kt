/*
 * Compose tests of the PVD hub covering lines, recipe sheets with variants, restore and delete,
 * cycles and tests. Helpers find nodes by visible text or label. first waits up to 5 s for a
 * match, and tap, type and save go through it so they outlast a sheet that is still loading its
 * recipe. nuovaRicetta saves a recipe with one named grid step, a 16th step and one layer. Results
 * are checked through the repository's recipe, cycle and test flows as well as on screen.
 */
package com.quavanex.app.ui

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.quavanex.app.FakeNetson
import com.quavanex.app.MainActivity
import com.quavanex.app.data.LineaPvd
import com.quavanex.app.data.ProcessoPvd
import com.quavanex.app.data.QuavaNexDatabase
import com.quavanex.app.data.QuavaNexRepository
import com.quavanex.app.data.pvdPassiConteggio
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** PVD from the home menu: a line, its recipe sheet (variant, restore, delete), a cycle and a test. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w480dp-h1800dp")
class PvdTest {
    @get:Rule(order = 0) val netson = FakeNetson()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()
    /**
     * Built from the application context, so lines and recipes can be seeded before the UI reads
     * them.
     */
    private val repo = QuavaNexRepository(QuavaNexDatabase.get(ApplicationProvider.getApplicationContext()))

    @After
    fun close() = QuavaNexDatabase.closeInstance()

    private fun open(section: Section) {
        rule.waitUntil(5_000) { rule.onAllNodes(hasScrollToNodeAction()).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(MainModule.Pvd.subtitle))
        rule.onNode(hasText(MainModule.Pvd.subtitle) and hasClickAction()).performClick()
        openTile(section)
    }

    /** A section tile of the PVD hub. */
    private fun openTile(section: Section) {
        // Scrolls the hub's list to the tile before clicking it.
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(section.title))
        rule.onNode(hasText(section.title) and hasClickAction()).performClick()
    }

    /** The first node matching [m], once it shows (a sheet waits for its recipe to load). */
    private fun first(m: SemanticsMatcher): SemanticsNodeInteraction {
        rule.waitUntil(5_000) { rule.onAllNodes(m).fetchSemanticsNodes().isNotEmpty() }
        return rule.onAllNodes(m).onFirst()
    }

    /**
     * Scrolls the first clickable match into view, then clicks it.
     */
    private fun tap(text: String) = first(hasText(text, substring = true) and hasClickAction()).performScrollTo().performClick()

    private fun add(label: String) = rule.onAllNodesWithText(label, useUnmergedTree = true).onFirst().performClick()

    private fun type(label: String, text: String) = first(hasSetTextAction() and hasText(label)).performScrollTo().performTextReplacement(text)

    private fun waitFor(text: String, present: Boolean = true) = rule.waitUntil(5_000) {
        rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() == present
    }

    private fun save() = first(hasText("Salva") and hasClickAction()).performClick()

    private fun back() = rule.onAllNodes(hasContentDescription("Indietro")).onFirst().performClick()

    /**
     * Clicks a button only inside the open dialog.
     */
    private fun inDialog(text: String) = first(hasText(text) and hasClickAction() and hasAnyAncestor(isDialog())).performClick()

    /**
     * The recipes currently in the repository.
     */
    private fun ricette() = runBlocking { repo.processiPvd.first() }

    /** A recipe with a grid step, P-16 and one layer, saved from a new sheet. */
    private fun nuovaRicetta(nome: String, materiale: String) {
        add("Nuova ricetta")
        type("Nome ricetta", nome)
        type("Fase", "Etching")
        // Adds P-16, so the saved recipe counts 16 steps.
        tap("Aggiungi P-16")
        tap("Strati")
        tap("Aggiungi strato")
        type("Materiale", materiale)
        save()
        waitFor("Ricetta salvata")
        back()
    }

    @Test
    fun lineaRicetteVarianteRipristino() {
        open(Section.PvdLinee)
        add("Nuova linea PVD")
        type("Nome linea PVD", "PVD Nord")
        save()
        tap("Tocca per aprire ricette")
        add("Nuova ricetta")
        save()
        // Saving a sheet without a name is refused with this message.
        waitFor("Il nome è obbligatorio.")
        back()
        nuovaRicetta("Oro rosa", "CrN")
        nuovaRicetta("Nero", "TiAlN")
        val oro = ricette().first { it.nome == "Oro rosa" }
        // Oro rosa belongs to PVD Nord, and its grid counts 16 steps.
        assertEquals("PVD Nord" to 16, oro.linea to pvdPassiConteggio(oro.griglia))
        // The first step keeps the fase Etching, and the only layer is CrN.
        assertEquals("Etching" to "CrN", decodePvdGriglia(oro.griglia)[0]["fase"] to decodePvdStrati(oro.stratiJson).single().materiale)

        tap("Oro rosa")
        // Duplicating opens the variant, which is titled after its base.
        tap("Duplica come variante")
        waitFor("Variante di Oro rosa")
        type("TARGET", "TiN")
        save()
        waitFor("Ricetta salvata")
        // An unsaved edit that the restore then undoes.
        type("TARGET", "ZrN")
        tap("Ripristina solo questa ricetta")
        inDialog("Ripristina")
        waitFor("Ricetta ripristinata")
        // The field shows the saved value TiN again.
        rule.onNode(hasSetTextAction() and hasText("TARGET")).assert(hasText("TiN"))
        // The variant is the recipe whose derivataDaId is Oro rosa's id.
        assertEquals("TiN", ricette().first { it.derivataDaId == oro.id }.target)

        tap("Elimina ricetta")
        inDialog("Elimina")
        // Deleting the variant leaves the two recipes saved earlier.
        rule.waitUntil(5_000) { ricette().size == 2 }
        waitFor("Variante di", present = false) // back on the base's sheet
        waitFor("Duplica come variante")
    }

    @Test
    fun cicloDellaLineaEProva() {
        runBlocking {
            // Seeds a line and a recipe named Bronzo on it before launch.
            repo.saveLineaPvd(LineaPvd(nome = "PVD Sud", updatedAt = 0))
            repo.savePvd(ProcessoPvd(data = "", ciclo = "", parametri = "", ricetta = "", controllo = "", stato = "", gas = "", temperatura = "",
                tempo = "", pressione = "", spessore = "", note = "", nome = "Bronzo", linea = "PVD Sud", updatedAt = 0))
        }
        open(Section.PvdLinee)
        tap("Tocca per aprire ricette")
        tap("Manutenzioni e produzione")
        // The editor takes its recipe choices from the screen's first reading of the recipes: reopen it until they are in.
        rule.waitUntil(5_000) {
            add("Nuovo — PVD Sud")
            // The lambda's value is the readiness flag: when Bronzo is listed the editor stays
            // open for the save, and otherwise its dialog is closed for the next try.
            rule.onAllNodes(hasText("Bronzo", substring = true)).fetchSemanticsNodes().isNotEmpty().also { pronto ->
                if (!pronto) first(hasContentDescription("Indietro") and hasAnyAncestor(isDialog())).performClick()
            }
        }
        save()
        // The cycle stores its line and the recipe label Bronzo.
        rule.waitUntil(5_000) { runBlocking { repo.cicliPvd.first() }.singleOrNull()?.let { it.linea to it.ricettaEtichetta } == ("PVD Sud" to "Bronzo") }
        // Three back steps return to the PVD hub, where the Prove tile is.
        repeat(3) { back() }
        openTile(Section.PvdProve)
        add("Nuova prova PVD")
        type("Campione", "C-7")
        save()
        waitFor("C-7")
        // A new test starts out as Da verificare.
        assertEquals("Da verificare", runBlocking { repo.provePvd.first() }.single().approvazione)
    }
}
