/*
 * Screenless activity opened from an alert notification. It reads the alert kind and id from the
 * intent, marks that alert as done on an IO coroutine, then shows a short toast on the main thread
 * and closes.
 */
package com.quavanex.app.agenda

import android.app.Activity
import android.os.Bundle
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MarkAlertDoneActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val kind = intent.getStringExtra(AlertNotify.EXTRA_KIND).orEmpty()
        val id = intent.getLongExtra(AlertNotify.EXTRA_ID, 0L)
        // A missing id extra reads as 0, so any id of zero or below closes the activity without
        // touching either alert store.
        if (id <= 0L) {
            finish()
            return
        }
        val app = applicationContext
        CoroutineScope(Dispatchers.IO).launch {
            // Any other kind, including a missing one read as empty, goes to the agenda alerts.
            if (kind == AlertNotify.KIND_MANUT) {
                ManutenzioneAlerts.markFattaFromNotification(app, id)
            } else {
                AgendaAlerts.markFattaFromNotification(app, id)
            }
            withContext(Dispatchers.Main) {
                Toast.makeText(
                    app,
                    if (kind == AlertNotify.KIND_MANUT)
                        "Manutenzione segnata come Fatta"
                    else
                        "Appuntamento segnato come Fatto",
                    Toast.LENGTH_SHORT
                ).show()
                finish()
            }
        }
    }
}
