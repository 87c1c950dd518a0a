/*
 * Compose tests of the maintenance list that start MainActivity themselves rather than through the
 * rule, so data can be seeded first or a launch intent passed in. One test runs the new-record
 * wizard for a galvanic line and for a PVD line, then checks both records and the single alarm.
 * The other posts a notification and follows its tap into the record's editor. waitForRecords
 * polls the repository while pumping Compose and the main looper until the expected count is
 * stored.
 */
package com.quavanex.app.ui

import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.os.Looper
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.hasScrollAction
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.quavanex.app.FakeNetson
import com.quavanex.app.MainActivity
import com.quavanex.app.agenda.ManutenzioneAlerts
import com.quavanex.app.data.LineaGalvanica
import com.quavanex.app.data.LineaPvd
import com.quavanex.app.data.Manutenzione
import com.quavanex.app.data.QuavaNexDatabase
import com.quavanex.app.data.QuavaNexRepository
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class ManutenzioniScreenTest {
    /** Past the gates: the first-offline licence allowance and a seeded session of a paid account. */
    @get:Rule(order = 0) val netson = FakeNetson()
    /**
     * An empty rule that gives access to whatever Compose content the test's own activity shows.
     */
    @get:Rule(order = 1) val rule = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Built from the application context, so records can be seeded before any activity exists.
     */
    private val repo = QuavaNexRepository(QuavaNexDatabase.get(app))

    private fun waitForRecords(n: Int): List<Manutenzione> {
        // Makes up to 200 tries 25 ms apart, which is about 5 s of sleep in all.
        repeat(200) {
            rule.waitForIdle()
            // Runs pending main-thread work so the save can complete between checks.
            shadowOf(Looper.getMainLooper()).idle()
            val all = runBlocking { repo.allManutenzioni() }
            // Returns once the count equals n exactly, not when it reaches at least n.
            if (all.size == n) return all
            Thread.sleep(25)
        }
        throw AssertionError("expected $n records")
    }

    private fun wizard(vararg choices: String) {
        rule.onNodeWithText("Nuova manutenzione", useUnmergedTree = true).performClick()
        // Clicks each choice inside the dialog, in order: kind of line, then line, then type.
        choices.forEach { rule.onNode(hasText(it) and hasAnyAncestor(isDialog())).performClick() }
    }

    @Test
    fun wizardCreatesGalvanicAndPvdMaintenanceAndSetsTheAlert() {
        runBlocking {
            // The wizard picks from existing lines, so G1 and PVD 1 are saved before launch.
            repo.saveLineaGalvanica(LineaGalvanica(nome = "G1", note = "", updatedAt = 0))
            repo.saveLineaPvd(LineaPvd(nome = "PVD 1", note = "", updatedAt = 0))
        }
        // Starts the activity after seeding, and the rule reaches its Compose content.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        rule.waitUntil(5_000) { rule.onAllNodes(hasScrollAction()).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasScrollAction()).performScrollToNode(hasText(MainModule.Manutenzioni.subtitle))
        rule.onNodeWithText(MainModule.Manutenzioni.subtitle).performClick()
        rule.onNodeWithText(Section.Manutenzioni.summary()).performClick()

        val due = LocalDate.now().plusDays(5)
        wizard("Galvanica", "G1", "Straordinaria")
        rule.onNode(hasSetTextAction() and hasText("Scadenza prossima")).performTextReplacement(formatEditorDate(due))
        rule.onNodeWithContentDescription("Notifica").performClick()
        rule.onNodeWithText("30 minuti prima").performClick()
        rule.onNode(hasSetTextAction() and hasText("Intervento")).performTextInput("Pulizia anodi")
        // onLast picks the last Salva when more than one is shown.
        rule.onAllNodesWithText("Salva").onLast().performClick()
        val galv = waitForRecords(1).single()
        // The alert minutes are stored as the string "30".
        assertEquals(listOf("G1", "Straordinaria", "30", "Pulizia anodi"), listOf(galv.lineaGalvanica, galv.tipo, galv.alertMinuti, galv.intervento))

        wizard("PVD", "PVD 1", "Ordinaria")
        rule.onAllNodesWithText("Salva").onLast().performClick()
        val pvd = waitForRecords(2).single { it.id != galv.id }
        // No due date was typed for the PVD record, so prossima stays empty.
        assertEquals(listOf("PVD 1", "Ordinaria", ""), listOf(pvd.lineaPvd, pvd.tipo, pvd.prossima))
        rule.onNodeWithText("Pulizia anodi").assertExists()

        // single() shows that only one alarm was scheduled, and it belongs to the galvanic record.
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.single()
        // The expected time is the due day at 08:00 local minus 30 minutes, which is 07:30, or
        // 1,800,000 ms earlier.
        val eight = due.atTime(LocalTime.of(8, 0)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        assertEquals(eight - 30 * 60_000L, alarm.triggerAtTime)
    }

    @Test
    fun notificationTapOpensManutenzioniOnThatRecord() {
        val id = runBlocking {
            repo.saveManutenzione(
                Manutenzione(data = "", impianto = "PVD 2", intervento = "Cambio guarnizioni", stato = "Programmata", prossima = "", note = "", lineaPvd = "PVD 2", updatedAt = 0),
            )
        }
        // Posts the alert for the id of the saved record.
        ManutenzioneAlerts.showNotification(app, id, "t", "b")
        // The notification's content intent is what a tap would send.
        val tap = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single { it.channelId == ManutenzioneAlerts.CHANNEL_ID }.contentIntent
        // Launching with the PendingIntent's saved intent acts as the tap.
        Robolectric.buildActivity(MainActivity::class.java, shadowOf(tap).savedIntent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // The tap opens the editor of that record, identified by its intervento text.
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Modifica manutenzione").fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasSetTextAction() and hasText("Cambio guarnizioni")).assertExists()
    }
}
