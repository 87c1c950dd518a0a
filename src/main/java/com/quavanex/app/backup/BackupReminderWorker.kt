package com.quavanex.app.backup

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.quavanex.app.data.QuavaNexDatabase
import com.quavanex.app.data.QuavaNexRepository

/** Controllo settimanale del promemoria backup: valuta lo stato e notifica se scaduto. */
class BackupReminderWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        BackupReminder.evaluateAndNotify(applicationContext, QuavaNexRepository(QuavaNexDatabase.get(applicationContext)))
        return Result.success()
    }
}
