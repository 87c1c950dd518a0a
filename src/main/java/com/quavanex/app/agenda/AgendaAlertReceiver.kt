/*
 * Receives the two broadcasts built by AgendaAlerts. When the alarm fires, it wakes the screen,
 * vibrates and posts the appointment notification from the intent's extras. When the
 * notification's done action is tapped, it marks the appointment done off the main thread.
 */
package com.quavanex.app.agenda

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AgendaAlertReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        intent ?: return
        val action = intent.action ?: return
        val appContext = context.applicationContext

        when (action) {
            AgendaAlerts.ACTION_ALERT -> {
                // A missing id reads as 0, and the alert is still shown, unlike the done branch,
                // which requires an id above 0.
                val id = intent.getLongExtra(AgendaAlerts.EXTRA_ID, 0L)
                val title = intent.getStringExtra(AgendaAlerts.EXTRA_TITLE).orEmpty()
                val body = intent.getStringExtra(AgendaAlerts.EXTRA_BODY).orEmpty()
                AlertNotify.wakeScreenBriefly(appContext)
                AlertNotify.vibrateStrong(appContext)
                AgendaAlerts.showNotification(appContext, id, title, body)
            }

            AgendaAlerts.ACTION_MARK_DONE -> {
                val id = intent.getLongExtra(AgendaAlerts.EXTRA_ID, 0L)
                if (id > 0L) {
                    // goAsync keeps the broadcast alive until finish runs in the finally block, so
                    // the database update on the IO dispatcher isn't cut short.
                    val pending = goAsync()
                    CoroutineScope(Dispatchers.IO).launch {
                        try {
                            AgendaAlerts.markFattaFromNotification(appContext, id)
                        } finally {
                            pending.finish()
                        }
                    }
                }
            }
        }
    }
}
