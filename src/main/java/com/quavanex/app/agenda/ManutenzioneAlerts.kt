/*
 * Schedules, shows and clears maintenance alert notifications. schedule works out a trigger time
 * from the record's prossima date at 08:00 minus alertMinuti, then either notifies at once when
 * that time has passed or sets an alarm whose broadcast carries the title and body to
 * ManutenzioneAlertReceiver. The notification offers a mark-done broadcast, and
 * markFattaFromNotification updates the record, cancels the alarm and removes the notification.
 * Request codes and notification ids are fixed bases plus the record id, so cancel and
 * dismissNotification can rebuild matching values from the id alone.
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
import com.quavanex.app.data.Manutenzione
import com.quavanex.app.data.QuavaNexDatabase
import com.quavanex.app.data.QuavaNexRepository
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId

object ManutenzioneAlerts {
  /**
   * For record 7 these give alarm request code 20007, done-action request code 30007 and
   * notification id 20007.
   */
  private const val RequestBase = 20_000
  private const val DoneRequestBase = 30_000
  private const val NotifyBase = 20_000
  const val CHANNEL_ID = "manutenzione_alert_v3"

  const val ACTION_ALERT = "com.quavanex.app.MANUTENZIONE_ALERT"
  const val ACTION_MARK_DONE = "com.quavanex.app.MANUTENZIONE_MARK_DONE"
  const val EXTRA_ID = "manutenzione_id"
  const val EXTRA_TITLE = "titolo"
  const val EXTRA_BODY = "corpo"

  fun ensureChannel(context: Context) {
    AlertNotify.ensureLoudChannel(
      context,
      CHANNEL_ID,
      "Manutenzioni",
      "Avvisi manutenzioni con suono e schermo acceso",
    )
  }

  /**
   * Returns null unless stato is "Programmata", alertMinuti parses as an integer and prossima
   * parses as a date; alertMinuti "30" gives 07:30 local time on that date, and "0" gives 08:00.
   */
  fun triggerAtMillis(item: Manutenzione): Long? {
    if (item.stato.trim() != "Programmata") return null
    val alertMinutes = item.alertMinuti.trim().takeIf { it.isNotEmpty() }?.toIntOrNull() ?: return null
    val targetDate = AgendaAlerts.parseDate(item.prossima) ?: return null
    val atTime = LocalTime.of(8, 0)
    val targetDateTime = LocalDateTime.of(targetDate, atTime)
    val alertDateTime = targetDateTime.minusMinutes(alertMinutes.toLong())
    return alertDateTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
  }

  fun schedule(context: Context, item: Manutenzione) {
    ensureChannel(context)
    // Cancelling first ensures an edited or no-longer-programmed record keeps no stale alarm, even
    // when a check below returns early.
    cancel(context, item.id)
    if (item.id <= 0 || item.stato.trim() != "Programmata") return
    val triggerAt = triggerAtMillis(item) ?: return
    // A trigger time already passed is shown right away instead of being scheduled.
    if (triggerAt <= System.currentTimeMillis()) {
      showNotification(context, item.id, titleFor(item), bodyFor(item))
      return
    }
    val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    val alertIntent = pendingAlert(context, item)
    // setExactAndAllowWhileIdle can throw when exact alarms are not permitted. In that case an
    // inexact alarm is set instead.
    runCatching {
      alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, alertIntent)
    }.onFailure {
      runCatching { alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, alertIntent) }
    }
  }

  /**
   * PendingIntent matching ignores extras, so a placeholder record with the same id rebuilds an
   * equal alarm intent.
   */
  fun cancel(context: Context, id: Long) {
    if (id <= 0) return
    // Only the id matters for matching the scheduled PendingIntent.
    val item = Manutenzione(
      id = id,
      data = "",
      intervento = "",
      note = "",
      tipo = "",
      impianto = "",
      lineaPvd = "",
      prossima = "",
      stato = "",
      updatedAt = 0L,
    )
    (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(pendingAlert(context, item))
  }

  /**
   * Every stored record goes through schedule, so records that are not programmed lose their
   * alarms and overdue ones notify immediately.
   */
  suspend fun rescheduleAllSuspend(context: Context) {
    ensureChannel(context)
    val repository = QuavaNexRepository(QuavaNexDatabase.get(context))
    repository.allManutenzioni().forEach { item ->
      schedule(context, item)
    }
  }

  fun showNotification(context: Context, id: Long, title: String, body: String) {
    ensureChannel(context)
    // dismissNotification derives the same id, so both must keep NotifyBase.
    val notificationId = (NotifyBase + id).toInt()
    val openApp =
      Intent(context, MainActivity::class.java).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        putExtra("open_section", "Manutenzioni")
        putExtra(EXTRA_ID, id)
      }
    // Using the per-record id as request code keeps FLAG_UPDATE_CURRENT from overwriting another
    // record's open-app extras.
    val openIntent =
      PendingIntent.getActivity(
        context,
        notificationId,
        openApp,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
      )
    val markDone =
      Intent(context, ManutenzioneAlertReceiver::class.java).apply {
        action = ACTION_MARK_DONE
        putExtra(EXTRA_ID, id)
      }
    val markDonePending =
      PendingIntent.getBroadcast(
        context,
        (DoneRequestBase + id).toInt(),
        markDone,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
      )
    AlertNotify.buildLoudNotification(
      context = context,
      channelId = CHANNEL_ID,
      notifyId = notificationId,
      title = title.ifBlank { "Manutenzione" },
      body = body,
      kind = AlertNotify.KIND_MANUT,
      recordId = id,
      openSection = "Manutenzioni",
      contentIntent = openIntent,
      doneAction = markDonePending,
    )
  }

  fun dismissNotification(context: Context, id: Long) {
    NotificationManagerCompat.from(context).cancel((NotifyBase + id).toInt())
  }

  /**
   * The alarm and notification are cleared even when the update reports no change; the
   * confirmation appears only when markManutenzioneFatta returns true.
   */
  suspend fun markFattaFromNotification(context: Context, id: Long) {
    if (id <= 0) return
    val repository = QuavaNexRepository(QuavaNexDatabase.get(context))
    val updated = repository.markManutenzioneFatta(id)
    cancel(context, id)
    dismissNotification(context, id)
    if (updated) {
      showDoneToastNotification(context, id, "Manutenzione segnata come Fatta")
    }
  }

  private fun showDoneToastNotification(context: Context, id: Long, text: String) {
    ensureChannel(context)
    // Silent, auto-cancelling and removed after 4 seconds, so it serves as a brief confirmation.
    val toast =
      NotificationCompat.Builder(context, CHANNEL_ID)
        .setSmallIcon(R.mipmap.ic_launcher)
        .setContentTitle("QuavaNex")
        .setContentText(text)
        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
        .setSilent(true)
        .setAutoCancel(true)
        .setTimeoutAfter(4_000)
        .build()
    runCatching {
      // The offset differs from NotifyBase, so the confirmation does not replace the alert
      // notification for the same record.
      NotificationManagerCompat.from(context).notify((920_000L + id).toInt(), toast)
    }
  }

  fun titleFor(item: Manutenzione): String {
    val tipo = item.tipo.ifBlank { "Manutenzione" }
    // The first non-blank line wins in the order verniciatura, galvanica, PVD, then impianto; tipo
    // "Pulizia" with only lineaPvd "P2" gives "⚠ Pulizia · P2".
    val linea =
      item.lineaVerniciatura.takeIf { it.isNotBlank() }
        ?: item.lineaGalvanica.takeIf { it.isNotBlank() }
        ?: item.lineaPvd.takeIf { it.isNotBlank() }
        ?: item.impianto
    return "⚠ $tipo" + if (linea.isNotBlank()) " · $linea" else ""
  }

  fun bodyFor(item: Manutenzione): String {
    // Non-blank parts are joined with " — ", and impianto is left out when it equals any of the
    // three lines; with no parts, the fixed fallback text is used.
    return listOf(
      item.prossima.takeIf { it.isNotBlank() }?.let { "Scadenza $it" },
      item.numeroVasca.takeIf { it.isNotBlank() }?.let { "Vasca $it" },
      item.tipoVasca.takeIf { it.isNotBlank() },
      item.intervento.takeIf { it.isNotBlank() },
      item.note.takeIf { it.isNotBlank() },
      item.impianto.takeIf { impianto ->
        impianto.isNotBlank() &&
          impianto != item.lineaPvd &&
          impianto != item.lineaGalvanica &&
          impianto != item.lineaVerniciatura
      },
    ).filterNotNull().joinToString(" — ").ifBlank { "Manutenzione programmata QuavaNex" }
  }

  /**
   * Title and body are computed when the alarm is set, and FLAG_UPDATE_CURRENT replaces them when
   * the same record is rescheduled.
   */
  private fun pendingAlert(context: Context, item: Manutenzione): PendingIntent {
    val intent =
      Intent(context, ManutenzioneAlertReceiver::class.java).apply {
        action = ACTION_ALERT
        putExtra(EXTRA_ID, item.id)
        putExtra(EXTRA_TITLE, titleFor(item))
        putExtra(EXTRA_BODY, bodyFor(item))
      }
    return PendingIntent.getBroadcast(
      context,
      (RequestBase + item.id).toInt(),
      intent,
      PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
    )
  }
}
