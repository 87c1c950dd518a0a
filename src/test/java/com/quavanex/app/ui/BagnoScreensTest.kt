/*
 * Walks MainActivity through the plating sections. Each test enters through the Galvanica module
 * card and a section card, fills editors by field label and saves, then checks the screen or the
 * repository. One repository over the shared database both seeds baths before the UI opens and
 * reads back what the UI saved. addAndDelete bundles the common editor flow: save empty to see the
 * validation error, pick a bath if needed, fill, save, wait for the entry, delete through the
 * confirm dialog and wait for it to vanish.
 */
package com.quavanex.app.ui

import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.quavanex.app.FakeNetson
import com.quavanex.app.MainActivity
import com.quavanex.app.data.ControlloVasca
import com.quavanex.app.data.ParametroVasca
import com.quavanex.app.data.QuavaNexDatabase
import com.quavanex.app.data.QuavaNexRepository
import com.quavanex.app.data.Vasca
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class BagnoScreensTest {
    /** Past the gates: the first-offline licence allowance and a seeded session of a paid account. */
    @get:Rule(order = 0) val netson = FakeNetson()
    /**
     * Order 1, after the backend fake, so the activity starts with its replies and session in
     * place.
     */
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()
    /**
     * Built at field init over the database returned by QuavaNexDatabase.get, the same one the
     * activity opens.
     */
    private val repository = QuavaNexRepository(QuavaNexDatabase.get(ApplicationProvider.getApplicationContext()))

    private fun open(section: Section) {
        // Waits until a scrollable list exists, which shows that the home screen is past the
        // start-up gates.
        rule.waitUntil(5_000) { rule.onAllNodes(hasScrollToNodeAction()).fetchSemanticsNodes().isNotEmpty() }
        // Scrolls before clicking, since the module card can sit below the visible area.
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(MainModule.Galvanica.subtitle))
        rule.onNodeWithText(MainModule.Galvanica.subtitle).performClick()
        // Inside the module, the section card is reached by its summary text in the same way.
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(section.summary()))
        rule.onNodeWithText(section.summary()).performClick()
    }

    /**
     * Matches an editable node that carries the label text, so an empty field is still found by
     * its label.
     */
    private fun field(label: String): SemanticsNodeInteraction = rule.onNode(hasSetTextAction() and hasText(label))
    /**
     * Types into the fields in the given order. A label that matches no field, or several, makes
     * the call fail.
     */
    private fun fill(vararg pairs: Pair<String, String>) = pairs.forEach { (label, text) -> field(label).performTextInput(text) }
    /** The editor's "Salva" (by its action: a long editor can be taller than the screen). */
    private fun save() = rule.onAllNodesWithText("Salva").onFirst().performSemanticsAction(SemanticsActions.OnClick)
    /**
     * With present = false it waits for the text to vanish, as after a delete.
     */
    private fun waitText(text: String, present: Boolean = true) =
        rule.waitUntil(5_000) { rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() == present }
    private fun click(text: String) = rule.onNodeWithText(text).performClick()

    /**
     * Saves a bath and reads it back from the vasche flow to get its generated id. first throws if
     * no bath with that code is listed.
     */
    private fun vasca(codice: String) = runBlocking {
        repository.saveVasca(Vasca(codice = codice, nome = "", temperatura = "", ph = "", livello = "", stato = "Attiva", note = "", updatedAt = 0))
        repository.vasche.first().first { it.codice == codice }
    }

    /** Picks the bath [codice]; the editor takes the baths loaded when it opened, so it reopens until they are there. */
    private fun chooseVasca(codice: String, addLabel: String) = rule.waitUntil(10_000) {
        // Opens the bath picker, found by its content description.
        rule.onAllNodesWithContentDescription("Vasca").onFirst().performClick()
        val option = rule.onAllNodesWithText(codice, substring = true)
        // Returning true ends the wait right after clicking the first matching option.
        if (option.fetchSemanticsNodes().isNotEmpty()) option.onFirst().performClick().let { true } else {
            // Otherwise it leaves the editor by the last back button and reopens it through
            // addLabel, so the next try sees the freshly loaded baths.
            rule.onAllNodesWithContentDescription("Indietro").onLast().performSemanticsAction(SemanticsActions.OnClick)
            rule.onNodeWithText(addLabel, useUnmergedTree = true).performClick()
            false
        }
    }

    /** Add through the page's editor (an empty required field first shows [error]), then delete. */
    private fun addAndDelete(section: Section, addLabel: String, error: String, title: String, vararg pairs: Pair<String, String>, vasca: String? = null) {
        open(section)
        rule.onNodeWithText(addLabel, useUnmergedTree = true).performClick()
        // Saving the empty editor must show the validation message and keep the editor open.
        save()
        rule.onNodeWithText(error).assertExists()
        // Only editors that belong to a bath get the vasca argument.
        if (vasca != null) chooseVasca(vasca, addLabel)
        fill(*pairs)
        save()
        waitText(title)
        // Clicks the first row's delete icon; the dialog's button with the same text then
        // confirms.
        rule.onAllNodesWithContentDescription("Elimina").onFirst().performClick()
        click("Elimina")
        waitText(title, present = false)
    }

    @Test
    fun vascheSheetSavesBathAndItsChildren() {
        open(Section.Vasche)
        // Each code goes through a fresh editor, which first rejects the empty code.
        for (codice in listOf("V1", "V2")) {
            rule.onNodeWithText("Nuova vasca", useUnmergedTree = true).performClick()
            save()
            rule.onNodeWithText("Il codice è obbligatorio.").assertExists()
            fill("Codice" to codice)
            save()
            waitText(codice)
        }
        // Opens the sheet for V1; the tabs below add children to this bath.
        click("V1")
        click("Parametri"); click("Aggiungi")
        // Sets limits of 4 to 6, though only the maximum is checked later.
        fill("Parametro" to "pH", "Limite minimo" to "4", "Limite massimo" to "6"); save()
        click("Controlli")
        // Adds two controls to the same bath: one inside the limits and one above the maximum.
        for (r in listOf("pH 5", "pH 8")) { click("Aggiungi"); fill("Risultati" to r); save() }
        click("Aggiunte"); click("Aggiungi"); fill("Prodotto" to "Brillantante"); save()
        click("Analisi"); click("Aggiungi"); fill("Risultati" to "pH 5,5"); save()
        click("Manutenzioni"); click("Aggiungi"); fill("Intervento" to "Cambio filtro"); save()
        waitText("Cambio filtro")
        runBlocking {
            val v1 = repository.vasche.first().first { it.codice == "V1" }
            // Both baths exist. Each child checked below is either filtered by V1's id or is the
            // only record of its kind.
            assertEquals(listOf("V1", "V2"), repository.vasche.first().map { it.codice }.sorted())
            assertEquals(listOf("6"), repository.parametriVasca.first().filter { it.vascaId == v1.id }.map { it.limiteMax })
            assertEquals(listOf("pH 5", "pH 8"), repository.controlliVasca.first().filter { it.vascaId == v1.id }.map { it.risultati }.sorted())
            assertEquals("Brillantante", repository.aggiunte.first().single().prodotto)
            assertEquals("pH 5,5", repository.analisiVasca.first().single().risultati)
            // The maintenance added from V1's sheet carries that bath's code.
            assertEquals("V1", repository.manutenzioni.first().single().numeroVasca)
        }
    }

    @Test
    fun allarmiBagnoListsTheBathOutOfRangeAndOpensIt() {
        // Only A1 gets a parameter and a control. A2 has neither, so it must not be listed.
        val fuori = vasca("A1")
        vasca("A2")
        runBlocking {
            // Sets pH limits of 4 to 6 on A1.
            repository.saveParametroVasca(ParametroVasca(0, fuori.id, "A1", "pH", "", "", "4", "6", "", "", "", 0))
            // A reading of pH 9 is above the maximum of 6 while the status is "OK", so the alarm
            // must come from the value.
            repository.saveControlloVasca(ControlloVasca(0, fuori.id, "A1", "01/03/2025", "", "pH 9", "", "OK", "", 0))
        }
        open(Section.AllarmiBagno)
        waitText("pH 9")
        // The alarm text joins the reading, the limit and the control's date.
        rule.onNodeWithText("pH 9 sopra il massimo 6 (controllo 01/03/2025)").assertExists()
        rule.onNodeWithText("A2").assertDoesNotExist()
        click("A1")
        // "Anagrafica" belongs to the bath's sheet, which shows that the click opened it.
        waitText("Anagrafica")
    }

    @Test
    fun controlliBagnoAddsAndDeletesAControl() {
        vasca("C1")
        addAndDelete(Section.ControlliBagno, "Nuovo controllo", "Scegli la vasca.", "Rame 20", "Risultati" to "Rame 20", vasca = "C1")
    }

    @Test
    fun ricetteAddsAndDeletesARecipe() =
        addAndDelete(Section.Ricette, "Nuova ricetta", "Il nome è obbligatorio.", "Oro lucido", "Nome" to "Oro lucido")

    @Test
    fun aggiunteAddsAndDeletesAnAddition() {
        vasca("G1")
        addAndDelete(Section.Aggiunte, "Nuova aggiunta", "Scegli la vasca.", "Sale", "Prodotto" to "Sale", vasca = "G1")
    }

    @Test
    fun volumiAddsAndDeletesAVolume() {
        vasca("L1")
        // The list title joins bath code and litres, so 250 litres on L1 reads "L1 · 250 l".
        addAndDelete(Section.Volumi, "Nuovo volume", "Scegli la vasca.", "L1 · 250 l", "Volume in litri" to "250", vasca = "L1")
    }

    @Test
    fun grammaturaAddsAndDeletesARecord() =
        addAndDelete(Section.Grammatura, "Nuova grammatura", "Il riferimento è obbligatorio.", "Lotto 7", "Riferimento lotto" to "Lotto 7")
}
