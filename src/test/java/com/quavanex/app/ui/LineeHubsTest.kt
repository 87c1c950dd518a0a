/*
 * Compose tests for the line hubs, each driving one hub through its editors and checking the
 * database and the alarms the app schedules. open goes from the home menu to a hub and then to a
 * section tile; the other helpers find nodes by visible text, by label or by content description.
 * twoLinesRenamed and maintenanceWithAlerts build the shared scenario, which leaves line C open
 * with one pending alert, and deleteLine removes that line. The AlarmManager shadow counts
 * scheduled alarms, and the repository's manutenzioni flow shows which line each record points at.
 */
package com.quavanex.app.ui

import android.app.AlarmManager
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isPopup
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
import com.quavanex.app.agenda.ManutenzioneAlerts
import com.quavanex.app.data.QuavaNexDatabase
import com.quavanex.app.data.QuavaNexRepository
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The line hubs (Galvanica, Verniciatura, Siti esterni), each opened from the home menu. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w480dp-h1800dp") // tall enough for every editor to fit without scrolling
class LineeHubsTest {
    @get:Rule(order = 0) val netson = FakeNetson()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()
    /**
     * The application context, so that repo and alarms exist before the activity launches.
     */
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val repo = QuavaNexRepository(QuavaNexDatabase.get(app))
    /**
     * Robolectric's AlarmManager shadow, whose scheduledAlarms list the tests count and compare.
     */
    private val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
    /**
     * Three days ahead, formatted the way the date editors take input.
     */
    private val due = formatEditorDate(LocalDate.now().plusDays(3))

    @After
    fun close() = QuavaNexDatabase.closeInstance()

    private fun open(module: MainModule, section: Section) {
        rule.waitUntil(5_000) { rule.onAllNodes(hasScrollToNodeAction()).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(module.subtitle))
        rule.onNode(hasText(module.subtitle) and hasClickAction()).performClick()
        // The hub has its own scrollable list, which is scrolled to the section tile.
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(section.title))
        // Uses onFirst because the title may match more than one clickable node.
        rule.onAllNodes(hasText(section.title) and hasClickAction()).onFirst().performClick()
    }

    private fun tap(text: String) {
        val node = hasText(text, substring = true) and hasClickAction()
        rule.waitUntil(5_000) { rule.onAllNodes(node).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodes(node).onFirst().performClick()
    }

    /**
     * Searches the unmerged tree, so the label is found even inside a merged button.
     */
    private fun add(label: String) = rule.onAllNodesWithText(label, useUnmergedTree = true).onFirst().performClick()

    private fun type(label: String, text: String) =
        rule.onNode(hasSetTextAction() and hasText(label)).performTextReplacement(text)

    /** Picks [option] in the menu of the option field [label]. */
    private fun choose(label: String, option: String) {
        // Option fields are opened through their content description.
        rule.onNode(hasContentDescription(label) and hasClickAction()).performClick()
        // Restricted to the popup, so the option is not confused with the same text elsewhere on
        // screen.
        rule.onNode(hasText(option, substring = true) and hasAnyAncestor(isPopup())).performClick()
    }

    private fun waitFor(text: String, present: Boolean = true) = rule.waitUntil(5_000) {
        // With present set to false, this waits until no node contains the text.
        rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() == present
    }

    private fun save() = rule.onAllNodes(hasText("Salva") and hasClickAction()).onFirst().performClick()

    private fun back() = rule.onAllNodes(hasContentDescription("Indietro")).onFirst().performClick()

    /**
     * Waits up to 5 s for exactly n scheduled alarms.
     */
    private fun waitAlarms(n: Int) = rule.waitUntil(5_000) { alarms.scheduledAlarms.size == n }

    /** Adds lines A and B (each opens once saved), renames B to C: C's page is open. */
    private fun twoLinesRenamed(addLabel: String, nameLabel: String, admin: String) {
        for (nome in listOf("Linea A", "Linea B")) {
            add(addLabel)
            type(nameLabel, nome)
            save()
            // The text of the admin button shows once the saved line's page is open.
            waitFor(admin)
            back()
        }
        // Opens B's editor from the list; after the save, C's page is the one open.
        tap("Modifica «Linea B»")
        type(nameLabel, "Linea C")
        save()
        waitFor(admin)
    }

    /** On the open line: an Ordinaria with a 30-minute alert and a Straordinaria, both due in 3 days; the latter is marked done. */
    private fun maintenanceWithAlerts() {
        tap("Ordinaria")
        type("Scadenza prossima", due)
        // Gives the Ordinaria a 30-minute alert, while the Straordinaria gets no explicit choice.
        choose("Notifica", "30 minuti prima")
        save()
        waitFor("ALERT Ordinaria")
        tap("Straordinaria")
        type("Scadenza prossima", due)
        type("Intervento", "Ripristino dopo anomalia")
        save()
        waitFor("ALERT Straordinaria")
        // Two records due in 3 days give two alarms.
        waitAlarms(2)
        val ordinaria = runBlocking { repo.manutenzioni.first() }.single { it.tipo == "Ordinaria" }
        // The earliest alarm fires at the time ManutenzioneAlerts computes for the Ordinaria.
        assertEquals(ManutenzioneAlerts.triggerAtMillis(ordinaria), alarms.scheduledAlarms.minOf { it.triggerAtTime })
        tap("ALERT Straordinaria")
        // Marking the Straordinaria as done removes its alert label and its alarm, which leaves
        // one.
        choose("Stato", "Fatta")
        save()
        waitFor("ALERT Straordinaria", present = false)
        waitAlarms(1)
    }

    private fun deleteLine(button: String) {
        tap(button)
        // Confirms inside the dialog.
        rule.onNode(hasText("Elimina") and hasClickAction() and hasAnyAncestor(isDialog())).performClick()
        // Linea A is still listed while Linea C is gone.
        waitFor("Linea A")
        waitFor("Linea C", present = false)
    }

    @Test
    fun galvanica() {
        open(MainModule.Galvanica, Section.Galvaniche)
        twoLinesRenamed("Nuova galvanica", "Nome galvanica", "Elimina galvanica")
        maintenanceWithAlerts()
        // Every record points at Linea C, the renamed line.
        assertEquals(listOf("Linea C"), runBlocking { repo.manutenzioni.first() }.map { it.lineaGalvanica }.distinct())
        deleteLine("Elimina galvanica")
    }

    @Test
    fun verniciaturaMaintenanceFollowsTheRename() {
        open(MainModule.Galvanica, Section.Verniciature)
        twoLinesRenamed("Nuova verniciatura", "Nome verniciatura", "Elimina linea")
        maintenanceWithAlerts()
        // Renames a line that already has records, which must then follow the new name.
        tap("Modifica linea")
        type("Nome verniciatura", "Linea C2")
        save()
        waitFor("Ripristino dopo anomalia")
        // Both records now name Linea C2.
        assertEquals(listOf("Linea C2"), runBlocking { repo.manutenzioni.first() }.map { it.lineaVerniciatura }.distinct())
        deleteLine("Elimina linea")
    }

    @Test
    fun sitoWithMaintenanceAndSpareParts() {
        open(MainModule.ClientiEImpianti, Section.SitiImpianti)
        add("Nuovo sito")
        type("Nome sito", "Officina Nord")
        save()
        tap("Manutenzione ordinaria")
        add("Nuova Ordinaria")
        type("Scadenza prossima", due)
        type("Intervento", "Controllo generale impianto")
        save()
        // The record shows its due date.
        waitFor("Scadenza $due")
        // One alarm is scheduled for the site's maintenance.
        waitAlarms(1)
        back()
        tap("Pezzi, ricambi")
        for (pezzo in listOf("Filtro aria", "Guarnizione")) {
            add("Nuovo pezzo")
            type("Pezzo / ricambio", pezzo)
            save()
            // Each saved part is listed with a quantity of 1.
            waitFor("$pezzo · 1 pz")
        }
        back()
        // The site page summarises two parts and one maintenance sheet with one alert.
        waitFor("2 registrazioni")
        waitFor("1 schede · 1 alert")
        // The single maintenance record belongs to the site by its name.
        assertEquals("Officina Nord", runBlocking { repo.manutenzioni.first() }.single().lineaSito)
    }
}
