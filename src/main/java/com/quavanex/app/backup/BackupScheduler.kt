package com.quavanex.app.backup

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.quavanex.app.data.QuavaNexDatabase
import com.quavanex.app.data.QuavaNexRepository
import java.util.concurrent.TimeUnit

/** Schedula il backup automatico giornaliero (WorkManager). */
object BackupScheduler {

    /**
     * Enqueue and cancel both use this name, so renaming it would leave already scheduled work
     * running under the old name.
     */
    private const val UNIQUE = "quavanex_daily_backup"

    // getConfig e' suspend: serve una coroutine. "booleano" memorizzato come stringa "1"/"0".
    suspend fun ensureScheduledSuspend(context: Context) {
        val repo = QuavaNexRepository(QuavaNexDatabase.get(context))
        // Only the exact string "1" enables the backup. A missing or any other value cancels the
        // scheduled work.
        val auto = repo.getConfig("backup.autoDaily") == "1"
        reschedule(context, auto)
    }

    fun reschedule(context: Context, autoEnabled: Boolean) {
        val wm = WorkManager.getInstance(context.applicationContext)
        if (!autoEnabled) {
            wm.cancelUniqueWork(UNIQUE)
            return
        }
        // This fixes only the hourly period and the unmetered network. The time of day is checked
        // inside DailyBackupWorker; an hourly run falls inside its two-hour window every day.
        val req = PeriodicWorkRequestBuilder<DailyBackupWorker>(1, TimeUnit.HOURS)
            .setConstraints(
                Constraints.Builder().setRequiredNetworkType(NetworkType.UNMETERED).build()
            )
            .build()
        // With UPDATE, repeated calls change the existing periodic work instead of adding a second
        // one.
        wm.enqueueUniquePeriodicWork(UNIQUE, ExistingPeriodicWorkPolicy.UPDATE, req)
    }

    /** Versione sincrona: non esegue alcuna operazione. */
    fun ensureScheduled(context: Context) {
        // Non fare nulla di bloccante qui.
    }
}
