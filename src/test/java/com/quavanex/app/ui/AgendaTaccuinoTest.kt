/*
 * Drives the Agenda's appointment and note screens through MainActivity with Compose test
 * matchers. The netson rule is set up before the activity launches, and openAgenda sets the user
 * role before navigating from the home menu. The appointment test checks the alarms recorded by
 * Robolectric's AlarmManager shadow and fires a notification action. The note test decodes the ink
 * a pen note stores and counts its pixels. Every helper waits up to five seconds, because saves
 * and list refreshes reach the screen asynchronously.
 */
package com.quavanex.app.ui

import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.Base64
import androidx.compose.ui.geometry.Offset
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
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.quavanex.app.FakeNetson
import com.quavanex.app.MainActivity
import com.quavanex.app.agenda.AgendaAlerts
import com.quavanex.app.data.Cliente
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Agenda and Taccuino, opened from the home menu and worked through their screens. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w480dp-h1800dp") // tall enough for every editor to fit without scrolling
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the pen note's ink is drawn into real pixels
class AgendaTaccuinoTest {
    /**
     * order = 0 sets this rule up before the activity rule launches MainActivity.
     */
    @get:Rule(order = 0) val netson = FakeNetson()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val repo get() = netson.repository
    private val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
    /**
     * Tomorrow, so an alert 15 minutes before a 10:00 appointment is still in the future.
     */
    private val day = LocalDate.now().plusDays(1)

    private fun openAgenda() {
        // With the Responsabile role the delete dialog asks for confirmation.
        // AnagraficheSectionsTest shows an Operatore being refused.
        netson.config("sessione.utenteRuolo" to "Responsabile")
        // Waits for the home menu's scrollable list, scrolls to the Agenda entry by its subtitle
        // and taps it, then does the same for the Appuntamenti section.
        rule.waitUntil(5_000) { rule.onAllNodes(hasScrollToNodeAction()).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(MainModule.Agenda.subtitle))
        rule.onNode(hasText(MainModule.Agenda.subtitle) and hasClickAction()).performClick()
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(Section.Appuntamenti.title))
        rule.onAllNodes(hasText(Section.Appuntamenti.title) and hasClickAction()).onFirst().performClick()
        // The "Nuovo appuntamento" text is found only in the unmerged tree, so the wait looks
        // there.
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Nuovo appuntamento", useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
    }

    /**
     * Matches a substring and taps the first clickable node that holds it, such as a card, chip or
     * button.
     */
    private fun tap(text: String) = rule.onAllNodes(hasText(text, substring = true) and hasClickAction()).onFirst().performClick()
    private fun add(label: String) = rule.onAllNodesWithText(label, useUnmergedTree = true).onFirst().performClick()
    /**
     * Finds the one text field labelled [label] and replaces its whole content.
     */
    private fun type(label: String, text: String) = rule.onNode(hasSetTextAction() and hasText(label)).performTextReplacement(text)
    private fun save() = rule.onAllNodes(hasText("Salva") and hasClickAction()).onFirst().performClick()
    /**
     * Opens the dropdown found by the content description [field], then taps the option with that
     * text.
     */
    private fun pick(field: String, option: String) {
        rule.onNode(hasContentDescription(field) and hasClickAction()).performClick()
        rule.onNode(hasText(option) and hasClickAction()).performClick()
    }
    /**
     * Waits until a node containing [text] is present, or absent when present is false.
     */
    private fun waitFor(text: String, present: Boolean = true) = rule.waitUntil(5_000) {
        rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() == present
    }
    /**
     * Taps the bin inside the clickable card that contains [card], confirms in the dialog, and
     * waits for the card to go.
     */
    private fun delete(card: String) {
        rule.onAllNodes(hasContentDescription("Elimina") and hasAnyAncestor(hasText(card, substring = true) and hasClickAction())).onFirst().performClick()
        rule.onNode(hasText("Elimina") and hasClickAction() and hasAnyAncestor(isDialog())).performClick()
        waitFor(card, present = false)
    }

    @Test
    fun appointmentsWithAlertsEditDeleteAndMarkDone() {
        openAgenda()
        add("Nuovo appuntamento")
        save()
        // Saving with no title is refused with this message.
        waitFor("Il titolo è obbligatorio.")
        type("Data", formatEditorDate(day))
        type("Ora", "10:00")
        type("Titolo", "Visita cliente")
        save() // notifica di default: 15 minuti prima
        waitFor("Visita cliente")
        // The expected trigger is 10:00 tomorrow minus the default 15 minutes, so 09:45 in the
        // system zone, as epoch milliseconds.
        val at = LocalDateTime.of(day, LocalTime.of(9, 45)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        rule.waitUntil(5_000) { alarms.scheduledAlarms.isNotEmpty() }
        assertEquals(at, alarms.scheduledAlarms.single().triggerAtTime)

        add("Nuovo appuntamento")
        type("Data", formatEditorDate(day))
        type("Titolo", "Collaudo linea")
        // "Nessuna notifica" schedules no alarm for this appointment.
        pick("Notifica", "Nessuna notifica")
        save()
        waitFor("Collaudo linea")
        tap("Collaudo linea")
        type("Titolo", "Collaudo linea 2")
        save()
        waitFor("Collaudo linea 2")
        // The alarm count is still 1, Visita cliente's, so editing an appointment without an alert
        // adds none.
        assertEquals(1, alarms.scheduledAlarms.size)

        delete("Visita cliente")
        // Deleting the appointment cancels its alarm.
        rule.waitUntil(5_000) { alarms.scheduledAlarms.isEmpty() }

        // "Sì, fatta" on the appointment's notification reaches the receiver's MARK_DONE branch.
        val id = runBlocking { repo.allAppuntamenti().single().id }
        // After the delete only "Collaudo linea 2" remains, so single() gives its id for the
        // notification.
        AgendaAlerts.showNotification(app, id, "Collaudo linea 2", "")
        // Picks the notification on the agenda channel and sends its single action's
        // PendingIntent, as a tap would.
        shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single { it.channelId == AgendaAlerts.CHANNEL_ID }.actions.single().actionIntent.send()
        // The receiver's branch marks the appointment, and the list then shows "Fatta".
        waitFor("Fatta")
    }

    @Test
    fun typedAndPenNotesLinkedToACliente() {
        // Saved before the screens open so the Cliente picker lists it. Being the only cliente in
        // the database, it is checked below to have id 1.
        runBlocking { repo.saveCliente(Cliente(nome = "Orafa Rossi", telefono = "", email = "", indirizzo = "", note = "", updatedAt = 0L)) }
        openAgenda()
        tap(Section.Note.title)
        add("Nuova nota")
        type("Cosa è stato fatto", "Cambio anodi")
        // "Tastiera" switches the note to typed text; "Pennino" further down switches it to the
        // drawing pad.
        tap("Tastiera")
        type("Testo nota", "Anodi nuovi sulla vasca 3")
        save()
        waitFor("Cambio anodi")

        add("Nuova nota")
        type("Cosa è stato fatto", "Controllo pH")
        pick("Cliente", "Orafa Rossi")
        tap("Pennino")
        // The pad lies under its "Pulisci" button: a stroke drawn there is saved as the note's ink.
        rule.onNode(hasText("Pulisci") and hasClickAction()).performTouchInput {
            // The start point is 200 px left of the button and 100 px below its bottom edge, which
            // puts the stroke on the pad.
            swipe(Offset(-200f, bottom + 100f), Offset(100f, bottom + 250f))
        }
        save()
        waitFor("Cliente: Orafa Rossi")
        // Reads the pen note back from the repository; noteInkBase64 extracts the Base64 PNG held
        // in its testo.
        val pen = runBlocking { repo.note.first() }.single { it.titolo == "Controllo pH" }
        assertEquals(1L, pen.clienteId)
        val png = Base64.decode(noteInkBase64(pen.testo), Base64.DEFAULT)
        val ink = BitmapFactory.decodeByteArray(png, 0, png.size)
        val pixels = IntArray(ink.width * ink.height).also { ink.getPixels(it, 0, ink.width, 0, 0, ink.width, ink.height) }
        // More than 100 pixels of exactly the pen colour show that the swipe was drawn as ink.
        assertTrue(pixels.count { it == Color.parseColor("#0D3866") } > 100)

        // Editing the typed note keeps its card and changes only the title.
        tap("Cambio anodi")
        type("Cosa è stato fatto", "Cambio anodi vasca 3")
        save()
        waitFor("Cambio anodi vasca 3")
        delete("Controllo pH")
    }
}
