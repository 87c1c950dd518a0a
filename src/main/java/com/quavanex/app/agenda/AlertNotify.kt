/*
 * Raises a loud alert for an agenda or maintenance record. buildLoudNotification creates the
 * alarm-sound channel if it is missing, wakes the screen, vibrates and starts AlertRingActivity
 * directly. It then posts a notification whose full-screen intent opens the same activity and
 * whose "Sì, fatta" button opens MarkAlertDoneActivity. Both intents carry the EXTRA_ keys, so the
 * activities must read those names. Waking, vibrating, launching and posting each catch their own
 * exceptions, so one failing step does not stop the others.
 */
package com.quavanex.app.agenda

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.quavanex.app.R

/** Notifica a schermo intero + vibrazione + suono per alert ad alta priorità (agenda / manutenzione). */
object AlertNotify {
    /**
     * Starts with 0 ms delay, then alternates on and off: three 700 ms pulses with 250 ms gaps and
     * a final 900 ms pulse, 3750 ms in all. The same array is used for the channel, the direct
     * vibration and the builder.
     */
    private val vibePattern = longArrayOf(0, 700, 250, 700, 250, 700, 250, 900)

    fun ensureLoudChannel(context: Context, channelId: String, name: String, description: String) {
        val mgr = context.getSystemService(NotificationManager::class.java) ?: return
        // An existing channel is left as it is. Android keeps a channel's sound, vibration and
        // importance once it is created, so changes here only reach new channel ids.
        if (mgr.getNotificationChannel(channelId) != null) return
        // Falls back to the default notification tone when no default alarm sound is available.
        val ringUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
            ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val attrs = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_ALARM)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()
        val ch = NotificationChannel(
            channelId,
            name,
            NotificationManager.IMPORTANCE_HIGH,
        ).apply {
            this.description = description
            enableVibration(true)
            vibrationPattern = vibePattern
            enableLights(true)
            lightColor = Color.RED
            setSound(ringUri, attrs)
            setBypassDnd(true)
            lockscreenVisibility = android.app.Notification.VISIBILITY_PUBLIC
        }
        mgr.createNotificationChannel(ch)
    }

    @Suppress("DEPRECATION")
    fun wakeScreenBriefly(context: Context) {
        try {
            val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            // ACQUIRE_CAUSES_WAKEUP turns the screen on, and ON_AFTER_RELEASE keeps it lit briefly
            // after release. FULL_WAKE_LOCK is deprecated, hence the suppression.
            val wl = pm.newWakeLock(
                PowerManager.FULL_WAKE_LOCK or
                    PowerManager.ACQUIRE_CAUSES_WAKEUP or
                    PowerManager.ON_AFTER_RELEASE,
                "quavanex:alert",
            )
            // The lock is never released by hand, so the 15-second timeout is what releases it.
            wl.acquire(15_000)
        } catch (_: Throwable) {
            /* ignore */
        }
    }

    fun vibrateStrong(context: Context) {
        try {
            // On API 31 and above the vibrator comes from VibratorManager; older versions use
            // VIBRATOR_SERVICE.
            val vib: Vibrator? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                context.getSystemService(VibratorManager::class.java)?.defaultVibrator
            } else {
                @Suppress("DEPRECATION")
                context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
            }
            // A repeat index of -1 plays the pattern once instead of looping.
            vib?.vibrate(VibrationEffect.createWaveform(vibePattern, -1))
        } catch (_: Throwable) {
            /* ignore */
        }
    }

    /** Apre la schermata grande "è stato fatto?" immediatamente (in primo piano). */
    fun launchRingScreen(
        context: Context,
        kind: String,
        recordId: Long,
        title: String,
        body: String,
        openSection: String,
    ) {
        try {
            val ring = Intent(context, AlertRingActivity::class.java).apply {
                // NEW_TASK is required because the context may not be an Activity. CLEAR_TOP with
                // SINGLE_TOP reuses a running AlertRingActivity instead of stacking another.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
                putExtra(EXTRA_KIND, kind)
                putExtra(EXTRA_ID, recordId)
                putExtra(EXTRA_TITLE, title)
                putExtra(EXTRA_BODY, body)
                putExtra(EXTRA_OPEN_SECTION, openSection)
            }
            context.startActivity(ring)
        } catch (_: Throwable) {
            /* il promemoria resta in tendina + full-screen notification */
        }
    }

    fun buildLoudNotification(
        context: Context,
        channelId: String,
        notifyId: Int,
        title: String,
        body: String,
        kind: String,
        recordId: Long,
        openSection: String,
        contentIntent: PendingIntent,
        doneAction: PendingIntent? = null,
    ) {
        // KIND_MANUT gets the maintenance channel name; every other kind gets the agenda name.
        ensureLoudChannel(
            context,
            channelId,
            if (kind == KIND_MANUT) "Manutenzioni (suono)" else "Agenda (suono)",
            "Avvisi con suono, vibrazione e schermo acceso",
        )
        // The wake, vibration and direct launch happen before the notification is posted.
        wakeScreenBriefly(context)
        vibrateStrong(context)
        launchRingScreen(context, kind, recordId, title, body, openSection)
        val fullIntent = Intent(context, AlertRingActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra(EXTRA_KIND, kind)
            putExtra(EXTRA_ID, recordId)
            putExtra(EXTRA_TITLE, title)
            putExtra(EXTRA_BODY, body)
            putExtra(EXTRA_OPEN_SECTION, openSection)
        }
        // Using notifyId as the request code gives each alert its own PendingIntent.
        // FLAG_UPDATE_CURRENT refreshes the extras when an id is reused.
        val fullPi = PendingIntent.getActivity(
            context, notifyId, fullIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
        // With a blank body this yields "Promemoria QuavaNex", an empty line, then the prompt.
        val merged = listOf(
            body.ifBlank { "Promemoria QuavaNex" },
            "",
            "È stato fatto? Tocca «Sì, fatta» per chiudere l'alert.",
        ).joinToString("\n")
        val ringUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
            ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val doneIntent = Intent(context, MarkAlertDoneActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra(EXTRA_KIND, kind)
            putExtra(EXTRA_ID, recordId)
        }
        // The request code is offset by 17. For example, notifyId 5 gives 5 for the full-screen
        // intent and 22 for the done intent.
        val donePi = PendingIntent.getActivity(
            context, notifyId + 17, doneIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
        // Sound, vibration, lights and priority set here affect pre-Oreo devices; from Oreo on,
        // the channel settings apply. Auto-cancel dismisses the notification when it is tapped.
        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(title.ifBlank { "QuavaNex" })
            .setContentText("È stato fatto?")
            .setStyle(NotificationCompat.BigTextStyle().bigText(merged))
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setCategory(NotificationCompat.CATEGORY_ALARM)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setAutoCancel(true)
            .setContentIntent(contentIntent)
            .setFullScreenIntent(fullPi, true)
            .setSound(ringUri)
            .setVibrate(vibePattern)
            .setLights(Color.RED, 800, 400)
            .setOngoing(false)
            .setOnlyAlertOnce(false)
        // A caller-supplied doneAction takes precedence over the default MarkAlertDoneActivity
        // intent.
        builder.addAction(0, "Sì, fatta", doneAction ?: donePi)
        try {
            NotificationManagerCompat.from(context).notify(notifyId, builder.build())
        } catch (_: Throwable) {
            /* ignore */
        }
    }

    /**
     * Keys shared by the ring, full-screen and done intents.
     */
    const val EXTRA_KIND = "alert_kind"
    const val EXTRA_ID   = "alert_id"
    const val EXTRA_TITLE = "alert_title"
    const val EXTRA_BODY  = "alert_body"
    const val EXTRA_OPEN_SECTION = "alert_open_section"
    /**
     * Kind values compared in buildLoudNotification to pick the channel name.
     */
    const val KIND_AGENDA = "agenda"
    const val KIND_MANUT  = "manutenzione"
}
