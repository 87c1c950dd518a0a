/*
 * Unit-checks the appointment alert helpers: date and time parsing, the alert instant derived from
 * an appointment, and that scheduling an alert already in the past posts its notification at once
 * instead of setting an alarm.
 */
package com.quavanex.app.agenda

import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.quavanex.app.data.Appuntamento
import com.quavanex.app.data.QuavaNexDatabase
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class AgendaAlertsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Closes the shared database instance so the next test opens one for its own application.
     */
    @After fun close() = QuavaNexDatabase.closeInstance()

    private fun appuntamento(data: String, ora: String, alert: String = "15", stato: String = "Programmata") =
        Appuntamento(id = 7, data = data, ora = ora, titolo = "Visita", riferimento = "", note = "", alertMinuti = alert, stato = stato, updatedAt = 0L)

    /**
     * Converts a local date and time to epoch milliseconds in the system zone, giving the expected
     * trigger times.
     */
    private fun millis(d: LocalDate, h: Int, m: Int) = LocalDateTime.of(d, LocalTime.of(h, m)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

    @Test
    fun datesAndTimesInTheAcceptedFormats() {
        val d = LocalDate.of(2025, 3, 5)
        listOf("05/03/2025", "5/3/2025", "2025-03-05", "05-03-2025", " 05/03/2025 ").forEach { assertEquals(it, d, AgendaAlerts.parseDate(it)) }
        // Empty, out-of-range or worded dates yield null.
        listOf("", "32/01/2025", "domani").forEach { assertNull(it, AgendaAlerts.parseDate(it)) }
        assertEquals(LocalTime.of(9, 30), AgendaAlerts.parseTime("9.30"))
        assertEquals(LocalTime.of(14, 5), AgendaAlerts.parseTime("14:05"))
        // A blank time falls back to 9:00.
        assertEquals(LocalTime.of(9, 0), AgendaAlerts.parseTime(" "))
        assertNull(AgendaAlerts.parseTime("25:00"))
    }

    @Test
    fun alertTimeIsTheAppointmentLessTheMinutes() {
        val d = LocalDate.of(2025, 3, 5)
        // 14:30 less the default 15 minutes gives 14:15 on the same day.
        assertEquals(millis(d, 14, 15), AgendaAlerts.triggerAtMillis(appuntamento("05/03/2025", "14:30")))
        assertEquals(millis(d, 9, 0), AgendaAlerts.triggerAtMillis(appuntamento("05/03/2025", "", alert = "0")))
        // 1:00 less 120 minutes crosses midnight to 23:00 on the day before, here with an ISO
        // date.
        assertEquals(millis(d.minusDays(1), 23, 0), AgendaAlerts.triggerAtMillis(appuntamento("2025-03-05", "1:00", alert = "120")))
        // Blank or non-numeric minutes, a done appointment or a missing date give no alert time.
        assertNull(AgendaAlerts.triggerAtMillis(appuntamento("05/03/2025", "14:30", alert = "")))
        assertNull(AgendaAlerts.triggerAtMillis(appuntamento("05/03/2025", "14:30", alert = "mezz'ora")))
        assertNull(AgendaAlerts.triggerAtMillis(appuntamento("05/03/2025", "14:30", stato = "Fatta")))
        assertNull(AgendaAlerts.triggerAtMillis(appuntamento("", "14:30")))
    }

    @Test
    fun anAlertAlreadyPastNotifiesAtOnceWithoutAlarm() {
        AgendaAlerts.schedule(app, appuntamento("01/01/2020", "10:00"))
        // The 2020 appointment is long past, so no alarm is set and a notification on the agenda
        // channel is posted instead.
        assertTrue(shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.isEmpty())
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single { it.channelId == AgendaAlerts.CHANNEL_ID }
        assertEquals(AgendaAlerts.CHANNEL_ID, posted.channelId)
    }
}
