/*
 * Runs on boot, locked boot or replacement of this app's package and ignores other actions. It
 * reschedules the agenda and maintenance alarms and the backup reminder on an IO coroutine, and
 * goAsync keeps the broadcast alive until that work ends.
 */
package com.quavanex.app.agenda

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.quavanex.app.backup.BackupReminder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Riprogramma gli allarmi di agenda e manutenzione dopo riavvio/aggiornamento. */
class AgendaBootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        val action = intent?.action ?: return
        if (action != Intent.ACTION_BOOT_COMPLETED &&
            action != Intent.ACTION_LOCKED_BOOT_COMPLETED &&
            action != Intent.ACTION_MY_PACKAGE_REPLACED) return
        // The calls below run one after another, so an exception in one skips the rest, but finish
        // in the finally block still releases the broadcast.
        val pending = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                AgendaAlerts.rescheduleAllSuspend(context.applicationContext)
                ManutenzioneAlerts.rescheduleAllSuspend(context.applicationContext)
                BackupReminder.ensureScheduledSuspend(context.applicationContext)
            } finally {
                pending.finish()
            }
        }
    }
}
