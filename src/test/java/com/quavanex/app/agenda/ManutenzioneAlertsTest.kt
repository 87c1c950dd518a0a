/*
 * Tests the maintenance alert path end to end under Robolectric. It covers the trigger time
 * derived from a record's next due date, and a fired alarm posting a notification and opening the
 * ring screen. It also covers the 'Sì, fatta' choice marking the record done from either the
 * screen or the notification action, and rescheduling after a reboot. Records are saved through
 * the repository so the receivers and activities find them by id. waitFor bridges their
 * asynchronous work by idling the main looper and polling.
 */
package com.quavanex.app.agenda

import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.WorkManager
import com.quavanex.app.data.Manutenzione
import com.quavanex.app.data.QuavaNexDatabase
import com.quavanex.app.data.QuavaNexRepository
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class ManutenzioneAlertsTest {
    /**
     * The rule launches no activity; the test builds the ring activity itself and the rule finds
     * its composition.
     */
    @get:Rule val rule = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val repo = QuavaNexRepository(QuavaNexDatabase.get(app))
    private val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
    /**
     * Three days ahead keeps every expected trigger time in the future.
     */
    private val due = LocalDate.now().plusDays(3)
    /**
     * The next due date as day/month/year, with a two-digit day and month.
     */
    private val dueText = "%02d/%02d/%d".format(due.dayOfMonth, due.monthValue, due.year)

    private fun manutenzione(alert: String = "30", stato: String = "Programmata") = Manutenzione(
        data = "", impianto = "Linea A", intervento = "Pulizia anodi", stato = stato, prossima = dueText,
        note = "", lineaGalvanica = "Linea A", alertMinuti = alert, updatedAt = 0L,
    )

    /** The receivers' and activities' IO work outlives the test body: let it end before the database closes. */
    @After fun close() {
        Thread.sleep(500)
        QuavaNexDatabase.closeInstance()
    }

    /**
     * Returns the record with the id the repository assigned, which the alarm and receivers use to
     * find it.
     */
    private fun save(m: Manutenzione) = m.copy(id = runBlocking { repo.saveManutenzione(m) })

    /** Waits for work the app runs on Dispatchers.IO, idling the main looper meanwhile. */
    private fun waitFor(what: String, check: () -> Boolean) {
        // Up to 200 rounds of 25 ms, about five seconds, before failing.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out: $what")
    }

    @Test
    fun alertTimeIsEightOfTheDueDayLessTheMinutes() {
        val at = { m: Manutenzione -> ManutenzioneAlerts.triggerAtMillis(m) }
        val eight = LocalDateTime.of(due, java.time.LocalTime.of(8, 0)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        // The due day at 8:00 less 30 minutes gives 7:30.
        assertEquals(eight - 30 * 60_000L, at(manutenzione("30")))
        assertEquals(eight, at(manutenzione("0")))
        // An ISO date is accepted too; 120 minutes before 8:00 gives 6:00.
        assertEquals(eight - 120 * 60_000L, at(manutenzione("120").copy(prossima = due.toString())))
        assertNull(at(manutenzione("")))
        assertNull(at(manutenzione("30", stato = "Fatta")))
        assertNull(at(manutenzione("30").copy(prossima = "")))
    }

    @Test
    fun firedAlarmPostsLoudNotificationOpensRingScreenAndSiFattaMarksDone() {
        val m = save(manutenzione())
        ManutenzioneAlerts.schedule(app, m)
        val alarm = alarms.nextScheduledAlarm!!
        // Fires the alarm's PendingIntent by hand, as AlarmManager would at the trigger time.
        alarm.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()

        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single { it.channelId == ManutenzioneAlerts.CHANNEL_ID }
        assertEquals(ManutenzioneAlerts.CHANNEL_ID, posted.channelId)
        assertEquals("Sì, fatta", posted.actions.single().title)
        val ring = shadowOf(app).nextStartedActivity
        assertEquals(AlertRingActivity::class.java.name, ring.component?.className)

        Robolectric.buildActivity(AlertRingActivity::class.java, ring).setup()
        rule.onNodeWithText(ManutenzioneAlerts.bodyFor(m)).assertExists()
        // The ring screen's button starts MarkAlertDoneActivity, which is built next to run the
        // update.
        rule.onNodeWithText("Sì, fatta").performClick()
        val done = shadowOf(app).nextStartedActivity
        assertEquals(MarkAlertDoneActivity::class.java.name, done.component?.className)
        Robolectric.buildActivity(MarkAlertDoneActivity::class.java, done).setup()
        waitFor("marked done") { runBlocking { repo.getManutenzione(m.id) }?.stato == "Fatta" }
    }

    @Test
    fun notificationActionSiFattaReachesTheReceiver() {
        val m = save(manutenzione())
        ManutenzioneAlerts.showNotification(app, m.id, "t", "b")
        val nm = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Sends the notification's only action straight to its target, with no ring screen
        // involved.
        nm.allNotifications.single { it.channelId == ManutenzioneAlerts.CHANNEL_ID }.actions.single().actionIntent.send()
        waitFor("marked done") { runBlocking { repo.getManutenzione(m.id) }?.stato == "Fatta" }
        // The alert notification is looked up under 20_000 plus the record id.
        waitFor("alert notification dismissed") { nm.getNotification(20_000 + m.id.toInt()) == null }
    }

    @Test
    fun rebootReschedulesTheOpenOnes() {
        val open = save(manutenzione())
        save(manutenzione(stato = "Fatta"))
        // Only the first record is open with minutes set, so exactly one alarm is expected.
        save(manutenzione(alert = ""))
        // Robolectric starts no manifest provider: start WorkManager's as the platform would.
        if (!WorkManager.isInitialized()) Robolectric.setupContentProvider(InitializationProvider::class.java, "com.quavanex.app.androidx-startup")
        // The boot broadcast makes the app re-read the open records and set their alarms again.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        waitFor("alarm set") { alarms.scheduledAlarms.isNotEmpty() }
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(ManutenzioneAlerts.triggerAtMillis(open), alarm.triggerAtTime)
        assertEquals(open.id, shadowOf(alarm.operation).savedIntent.getLongExtra(ManutenzioneAlerts.EXTRA_ID, 0L))
    }
}
