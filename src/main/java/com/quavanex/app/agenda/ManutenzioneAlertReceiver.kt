/*
 * Reacts to two broadcast actions and ignores any other action or a null intent. The alert action
 * wakes the screen, vibrates, then posts a notification from the id, title and body extras. The
 * mark-done action marks the item by id on an IO coroutine.
 */
package com.quavanex.app.agenda

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ManutenzioneAlertReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        val action = intent?.action ?: return
        val app = context.applicationContext
        when (action) {
            ManutenzioneAlerts.ACTION_ALERT -> {
                val id = intent.getLongExtra(ManutenzioneAlerts.EXTRA_ID, 0L)
                val titolo = intent.getStringExtra(ManutenzioneAlerts.EXTRA_TITLE).orEmpty()
                val corpo = intent.getStringExtra(ManutenzioneAlerts.EXTRA_BODY).orEmpty()
                AlertNotify.wakeScreenBriefly(app)
                AlertNotify.vibrateStrong(app)
                ManutenzioneAlerts.showNotification(app, id, titolo, corpo)
            }

            ManutenzioneAlerts.ACTION_MARK_DONE -> {
                val id = intent.getLongExtra(ManutenzioneAlerts.EXTRA_ID, 0L)
                // An absent id reads as 0 and stops here.
                if (id <= 0L) return
                // goAsync keeps the broadcast alive after onReceive returns; the finally block
                // releases it even if marking throws.
                val pending = goAsync()
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        ManutenzioneAlerts.markFattaFromNotification(app, id)
                    } finally {
                        pending.finish()
                    }
                }
            }
        }
    }
}
