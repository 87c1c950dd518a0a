/*
 * Turns appointments into exact wake-up alarms and loud notifications. schedule computes the
 * trigger from the appointment's text date, time and minute offset, then arms an AlarmManager
 * broadcast whose extras carry the title and body. AgendaAlertReceiver later passes these to
 * showNotification. The notification's done action leads to markFattaFromNotification, which
 * updates the repository, cancels the alarm and removes the notification. Each appointment id maps
 * to fixed request codes and notification ids, so later calls replace or cancel the same entries.
 */
package com.quavanex.app.agenda

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.quavanex.app.MainActivity
import com.quavanex.app.R
import com.quavanex.app.data.Appuntamento
import com.quavanex.app.data.QuavaNexDatabase
import com.quavanex.app.data.QuavaNexRepository
import com.quavanex.app.ui.readableNoteField
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Promemoria Agenda con notifica e suono.
 */
object AgendaAlerts {
    const val CHANNEL_ID = "agenda_alert_v3"
    const val ACTION_ALERT = "com.quavanex.app.AGENDA_ALERT"
    const val ACTION_MARK_DONE = "com.quavanex.app.AGENDA_MARK_DONE"
    const val EXTRA_ID = "appuntamento_id"
    const val EXTRA_TITLE = "titolo"
    const val EXTRA_BODY = "corpo"

    /**
     * These offsets are added to the appointment id: 10000 + id is the notification id and 15000 +
     * id is the done action's request code, so id 7 gives 10007 and 15007.
     */
    private const val NotifyBase = 10000
    private const val DoneRequestBase = 15000

    private val dateFormats = listOf(
        DateTimeFormatter.ofPattern("dd/MM/yyyy"),
        DateTimeFormatter.ofPattern("d/M/yyyy"),
        DateTimeFormatter.ofPattern("yyyy-MM-dd"),
        DateTimeFormatter.ofPattern("dd-MM-yyyy")
    )
    private val timeFormats = listOf(
        DateTimeFormatter.ofPattern("HH:mm"),
        DateTimeFormatter.ofPattern("H:mm"),
        DateTimeFormatter.ofPattern("HH.mm"),
        DateTimeFormatter.ofPattern("H.mm")
    )

    fun ensureChannel(context: Context) {
        AlertNotify.ensureLoudChannel(
            context,
            CHANNEL_ID,
            "Agenda e promemoria",
            "Avvisi appuntamenti con suono e schermo acceso"
        )
    }

    /**
     * Returns null for blank or unparseable text. runCatching swallows each format's parse
     * exception, and the return inside it leaves on the first success, so a single-digit day and
     * month fails dd/MM/yyyy but is read by d/M/yyyy.
     */
    fun parseDate(raw: String): LocalDate? {
        val t = raw.trim()
        if (t.isBlank()) return null
        for (fmt in dateFormats) {
            runCatching { return LocalDate.parse(t, fmt) }
        }
        return null
    }

    /**
     * Unlike parseDate, blank input is read as 09:00, so an appointment without a time alerts
     * relative to nine in the morning.
     */
    fun parseTime(raw: String): LocalTime? {
        val t = raw.trim().ifBlank { "09:00" }
        for (fmt in timeFormats) {
            runCatching { return LocalTime.parse(t, fmt) }
        }
        return null
    }

    /**
     * Returns null when the appointment is Fatta, its date or time can't be parsed, or the offset
     * is blank or not an integer. Example: ora 14:30 with alertMinuti 15 yields 14:15 on that date
     * in the device's default zone, as epoch milliseconds.
     */
    fun triggerAtMillis(item: Appuntamento): Long? {
        if (item.stato.trim() == "Fatta") return null
        val date = parseDate(item.data) ?: return null
        val time = parseTime(item.ora) ?: return null
        val alertRaw = item.alertMinuti.trim()
        if (alertRaw.isEmpty()) return null
        val offsetMin = alertRaw.toIntOrNull() ?: return null
        return LocalDateTime.of(date, time)
            .minusMinutes(offsetMin.toLong())
            .atZone(ZoneId.systemDefault())
            .toInstant()
            .toEpochMilli()
    }

    fun schedule(context: Context, item: Appuntamento) {
        ensureChannel(context)
        // Cancelling first means a re-save replaces any old alarm, and an appointment that is now
        // Fatta or has no alert is left with none.
        cancel(context, item.id)
        if (item.id <= 0L || item.stato.trim() == "Fatta") return
        val at = triggerAtMillis(item) ?: return
        // A trigger time already past posts the notification at once instead of arming an alarm,
        // so each call for an overdue appointment notifies again.
        if (at <= System.currentTimeMillis()) {
            showNotification(context, item.id, readableField(item.titolo, "Appuntamento"), bodyFor(item))
            return
        }
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val pi = pendingAlert(context, item)
        // RTC_WAKEUP with allow-while-idle fires even while the device idles, and if the exact
        // call throws, an inexact allow-while-idle alarm is armed instead.
        runCatching { am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, at, pi) }
            .onFailure { runCatching { am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, at, pi) } }
    }

    /**
     * Android matches PendingIntents by action, component and request code, ignoring extras, so a
     * placeholder appointment with the same id rebuilds an equal PendingIntent for cancel.
     */
    fun cancel(context: Context, id: Long) {
        if (id <= 0L) return
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        am.cancel(
            pendingAlert(
                context,
                Appuntamento(id, "", "", "", "", "", "", "appuntamento", "Programmata", 0L)
            )
        )
    }

    /**
     * Runs schedule for every stored appointment: future alerts are armed, ones no longer due are
     * cancelled, and overdue ones notify immediately.
     */
    suspend fun rescheduleAllSuspend(context: Context) {
        ensureChannel(context)
        val repo = QuavaNexRepository(QuavaNexDatabase.get(context))
        repo.allAppuntamenti().forEach { schedule(context, it) }
    }

    /**
     * Request codes come from the id, so each appointment's PendingIntents keep their own extras
     * under FLAG_UPDATE_CURRENT.
     */
    fun showNotification(context: Context, id: Long, title: String, body: String) {
        ensureChannel(context)
        val openIntent = Intent(context, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra("open_section", "Appuntamenti")
            putExtra(EXTRA_ID, id)
        }
        val openPi = PendingIntent.getActivity(
            context,
            id.toInt(),
            openIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val doneIntent = Intent(context, AgendaAlertReceiver::class.java).apply {
            action = ACTION_MARK_DONE
            putExtra(EXTRA_ID, id)
        }
        val donePi = PendingIntent.getBroadcast(
            context,
            (DoneRequestBase + id).toInt(),
            doneIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        AlertNotify.buildLoudNotification(
            context,
            CHANNEL_ID,
            (NotifyBase + id).toInt(),
            title.ifBlank { "Agenda" },
            body,
            AlertNotify.KIND_AGENDA,
            id,
            "Appuntamenti",
            openPi,
            donePi
        )
    }

    fun dismissNotification(context: Context, id: Long) {
        NotificationManagerCompat.from(context).cancel((NotifyBase + id).toInt())
    }

    /**
     * The alarm is cancelled and the notification dismissed even if the repository reports no
     * change, and only a successful update posts the confirmation.
     */
    suspend fun markFattaFromNotification(context: Context, id: Long) {
        if (id <= 0L) return
        val repo = QuavaNexRepository(QuavaNexDatabase.get(context))
        val ok = repo.markAppuntamentoFatto(id)
        cancel(context, id)
        dismissNotification(context, id)
        if (ok) {
            showDoneToastNotification(context, id, "Appuntamento segnato come Fatto")
        }
    }

    /**
     * The confirmation is posted under its own id, 910000 + id, auto-cancels on tap and times out
     * after four seconds, and a failing notify is ignored.
     */
    private fun showDoneToastNotification(context: Context, id: Long, text: String) {
        ensureChannel(context)
        val toast = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle("QuavaNex")
            .setContentText(text)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setSilent(true)
            .setAutoCancel(true)
            .setTimeoutAfter(4000L)
            .build()
        runCatching {
            NotificationManagerCompat.from(context).notify((910000 + id).toInt(), toast)
        }
    }

    private fun readableField(raw: String, inkFallback: String): String =
        readableNoteField(raw, inkFallback)

    /**
     * Joins date and time with " · ", then joins that line, the reference and the notes with " —
     * ", dropping blank parts, and falls back to fixed text when all are blank.
     */
    private fun bodyFor(item: Appuntamento): String {
        val dateLine = listOfNotNull(
            item.data.takeIf { it.isNotBlank() },
            item.ora.takeIf { it.isNotBlank() }
        ).joinToString(" · ")
        val rif = readableField(item.riferimento, "Cliente/luogo manoscritto")
        val notes = readableField(item.note, "Nota manoscritta")
        return listOfNotNull(
            dateLine.takeIf { it.isNotBlank() },
            rif.takeIf { it.isNotBlank() },
            notes.takeIf { it.isNotBlank() }
        ).joinToString(" — ").ifBlank { "Promemoria Agenda QuavaNex" }
    }

    /**
     * Title and body are computed here, so edits made after scheduling appear only once schedule
     * runs again.
     */
    private fun pendingAlert(context: Context, item: Appuntamento): PendingIntent {
        val intent = Intent(context, AgendaAlertReceiver::class.java).apply {
            action = ACTION_ALERT
            putExtra(EXTRA_ID, item.id)
            putExtra(EXTRA_TITLE, readableField(item.titolo, "Appuntamento"))
            putExtra(EXTRA_BODY, bodyFor(item))
        }
        return PendingIntent.getBroadcast(
            context,
            item.id.toInt(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }
}
