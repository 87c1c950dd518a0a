package com.quavanex.app.backup

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.quavanex.app.MainActivity
import com.quavanex.app.R
import com.quavanex.app.data.QuavaNexDatabase
import com.quavanex.app.data.QuavaNexRepository
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.concurrent.TimeUnit

/**
 * Promemoria settimanale per i backup.
 *
 * Condizioni eval: impostazione attiva + ultimo backup riuscito assente
 * o più vecchio di 7 giorni. In tal caso lo stato pending viene impostato
 * e viene mostrata una notifica, applicando un cooldown di 6,5 giorni tra
 * notifiche successive.
 *
 * Operatività:
 *   - [ensureScheduledSuspend] pianifica il worker e valuta subito lo stato
 *   - [evaluateAndNotify] valuta lo stato e notifica se necessario
 *   - [onBackupSucceeded] clear pending + cooldown reset
 */
object BackupReminder {

  const val CHANNEL_ID = "backup_reminder"
  private const val WORK_UNIQUE = "quavanex_weekly_backup_reminder"
  private const val NOTIFY_ID = 71001
  private const val WEEK_MS = 7L * 24L * 3600L * 1000L
  private val lastOkFmt = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm")

  fun ensureChannel(context: Context) {
    val nm = context.getSystemService(NotificationManager::class.java) ?: return
    // An existing channel is left as it is.
    if (nm.getNotificationChannel(CHANNEL_ID) != null) return
    val ch = NotificationChannel(
      CHANNEL_ID,
      "Promemoria backup",
      NotificationManager.IMPORTANCE_DEFAULT,
    ).apply {
      description = "Ricorda di fare il backup almeno una volta a settimana"
    }
    nm.createNotificationChannel(ch)
  }

  suspend fun isEnabled(repo: QuavaNexRepository): Boolean {
    val v = repo.getConfig("backup.reminderWeekly")
    // A blank value counts as enabled, and any value other than "1" disables.
    return v.isBlank() || v == "1"
  }

  suspend fun isPending(repo: QuavaNexRepository): Boolean =
    repo.getConfig("backup.reminderPending") == "1"

  suspend fun clearPending(repo: QuavaNexRepository) {
    repo.setConfig("backup.reminderPending", "0")
  }

  /** Backup riuscito: azzera pending e riavvia il cooldown. */
  suspend fun onBackupSucceeded(repo: QuavaNexRepository) {
    clearPending(repo)
    // The cooldown restarts from the backup time, so a later overdue state waits 6.5 days before
    // pushing.
    repo.setConfig("backup.reminderLastPushMs", System.currentTimeMillis().toString())
  }

  /** Giorni trascorsi dall'ultimo backup; `null` se assente o non leggibile. */
  fun daysSinceLastBackup(lastOkText: String, now: LocalDateTime = LocalDateTime.now()): Long? {
    if (lastOkText.isBlank()) return null
    val parsed = runCatching {
      LocalDateTime.parse(lastOkText.trim(), lastOkFmt)
    }.getOrNull() ?: return null
    // A lastOk in the future gives 0 days, which is not due.
    return ChronoUnit.DAYS.between(parsed, now).coerceAtLeast(0L)
  }

  /** true se il promemoria è attivo e sono passati almeno 7 giorni (o nessun backup). */
  suspend fun shouldRemind(repo: QuavaNexRepository): Boolean {
    if (!isEnabled(repo)) return false
    val last = repo.getConfig("backup.lastOk")
    val days = daysSinceLastBackup(last)
    // No backup, or a lastOk not matching dd/MM/yyyy HH:mm, counts as due.
    return days == null || days >= 7L
  }

  /**
   * Valuta stato e, se scaduto, notifica rispettando il cooldown.
   * Imposta sempre pending=1 se scaduto.
   */
  suspend fun evaluateAndNotify(context: Context, repo: QuavaNexRepository) {
    ensureChannel(context)
    if (!isEnabled(repo)) {
      clearPending(repo)
      return
    }
    if (!shouldRemind(repo)) {
      clearPending(repo)
      return
    }
    // Pending is set before the cooldown check, so it stays "1" even when no notification is
    // shown.
    repo.setConfig("backup.reminderPending", "1")
    val lastPush = repo.getConfig("backup.reminderLastPushMs").toLongOrNull() ?: 0L
    val now = System.currentTimeMillis()
    // Cooldown is WEEK_MS minus 12 h (43,200,000 ms), so 6.5 days: a push at day 0 allows the next
    // one from day 6.5. A missing or unparseable stamp reads as 0 and notifies at once. If the
    // clock moves back before lastPush, the difference is negative and the push is skipped.
    if (lastPush > 0L && now - lastPush < WEEK_MS - 43_200_000L) return
    showNotification(context)
    // The stamp is written even if notify threw, because showNotification swallows that failure.
    repo.setConfig("backup.reminderLastPushMs", now.toString())
  }

  fun showNotification(context: Context) {
    ensureChannel(context)
    val open = Intent(context, MainActivity::class.java).apply {
      flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
      putExtra("open_section", "Backup")
    }
    val pendingFlags = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    // The fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
    // extras.
    val contentIntent = PendingIntent.getActivity(context, NOTIFY_ID, open, pendingFlags)
    val notif = NotificationCompat.Builder(context, CHANNEL_ID)
      .setSmallIcon(R.mipmap.ic_launcher)
      .setContentTitle("Promemoria backup QuavaNex")
      .setContentText("È passata una settimana: fai un backup dei dati.")
      .setStyle(
        NotificationCompat.BigTextStyle()
          .bigText("Non risulta un backup recente. Tocca per aprire la schermata Backup."),
      )
      .setPriority(NotificationCompat.PRIORITY_DEFAULT)
      .setAutoCancel(true)
      .setContentIntent(contentIntent)
      .build()
    runCatching { NotificationManagerCompat.from(context).notify(NOTIFY_ID, notif) }
  }

  fun scheduleWeekly(context: Context, enabled: Boolean) {
    val wm = WorkManager.getInstance(context.applicationContext)
    if (!enabled) {
      wm.cancelUniqueWork(WORK_UNIQUE)
      return
    }
    val req = PeriodicWorkRequest.Builder(BackupReminderWorker::class.java, 7L, TimeUnit.DAYS).build()
    // UPDATE keeps an already-enqueued schedule instead of restarting its period.
    wm.enqueueUniquePeriodicWork(WORK_UNIQUE, ExistingPeriodicWorkPolicy.UPDATE, req)
  }

  suspend fun ensureScheduledSuspend(context: Context) {
    val db = QuavaNexDatabase.get(context)
    val repo = QuavaNexRepository(db)
    val enabled = isEnabled(repo)
    scheduleWeekly(context, enabled)
    // Valuta subito lo stato e notifica se già scaduto.
    evaluateAndNotify(context, repo)
  }
}
