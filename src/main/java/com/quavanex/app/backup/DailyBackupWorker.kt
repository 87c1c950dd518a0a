package com.quavanex.app.backup

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.quavanex.app.data.QuavaNexDatabase
import com.quavanex.app.data.QuavaNexRepository
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter

/** Backup locale giornaliero automatico. */
class DailyBackupWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        val repo = QuavaNexRepository(QuavaNexDatabase.get(applicationContext))
        // "booleano" in config = stringa "1"/"0".
        if (repo.getConfig("backup.autoDaily") != "1") return Result.success()

        // Controlla l'ora configurata (H:mm), non solo la data - parse sicuro: un orario
        // malformato non deve crashare il worker.
        val oraStr = repo.getConfig("backup.ora").ifBlank { "02:00" }
        // A malformed or out-of-range time falls back to 02:00 instead of failing the worker.
        val oraConfigurata = try {
            LocalTime.parse(oraStr, DateTimeFormatter.ofPattern("H:mm"))
        } catch (_: Throwable) {
            LocalTime.of(2, 0) // default
        }
        val adesso = LocalTime.now()
        // parte solo se e' l'ora configurata (margine 2h per non saltare)
        val fine = oraConfigurata.plusHours(2)
        // Example: at 23:00 the end is 01:00, which wraps. Then 00:30 is inside the window and
        // 12:00 is outside.
        val fuoriFascia = if (fine.isAfter(oraConfigurata)) {
            adesso.isBefore(oraConfigurata) || adesso.isAfter(fine)
        } else {
            // la fascia scavalca la mezzanotte
            adesso.isBefore(oraConfigurata) && adesso.isAfter(fine)
        }
        if (fuoriFascia) {
            // This returns success, not retry, so no backoff is triggered. The next periodic run
            // checks again.
            return Result.success()
        }

        // "ultimo salvataggio" in config: se e' di oggi, salta.
        val ultimoOk = repo.getConfig("backup.lastOk")
        val oggi = LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))
        // This is a prefix match, so backup.lastOk must start with the date in dd/MM/yyyy form, or
        // the backup runs again the same day.
        if (ultimoOk.startsWith(oggi)) return Result.success()

        val versione = try {
            applicationContext.packageManager
                .getPackageInfo(applicationContext.packageName, 0).versionName
        } catch (_: Throwable) {
            null
        }.orEmpty().ifBlank { "0" }
        val ris = LocalBackup.run(
            applicationContext, repo,
            requireConfiguredWifi = true, appVersion = versione, pushNetson = null
        )
        // On failure, retry lets WorkManager run it again with backoff.
        return if (ris.ok) Result.success() else Result.retry()
    }
}
