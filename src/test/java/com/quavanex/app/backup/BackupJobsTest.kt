/*
 * Tests the backup jobs against the real database and WorkManager. A full export restored into a
 * freshly deleted database must come back table for table. With the device on the configured
 * Wi-Fi, the daily worker must make no copy before its hour and one local copy when run twice
 * inside it. runDaily runs the worker as one-time work and waits for it; BackupScheduler then
 * enqueues and cancels the periodic job.
 */
package com.quavanex.app.backup

import android.app.Application
import android.net.wifi.WifiManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.quavanex.app.data.QuavaNexDatabase
import com.quavanex.app.data.QuavaNexRepository
import com.quavanex.app.data.exportAllTablesForBackup
import com.quavanex.app.data.fillAllTables
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWifiInfo

@RunWith(AndroidJUnit4::class)
class BackupJobsTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * A getter, so every use builds a repository on the current database instance and keeps
     * working after closeInstance.
     */
    private val repo get() = QuavaNexRepository(QuavaNexDatabase.get(app))

    @Before
    fun workManager() {
        // WorkManager as the app's start-up would build it, for this test's application (the library keeps
        // the first one built in a static).
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, Configuration.Builder().build()))
    }

    @After
    fun close() = QuavaNexDatabase.closeInstance()

    @Test
    fun restoreIntoAnEmptyDatabaseGivesBackEveryTable() = runBlocking {
        fillAllTables(repo)
        val before = repo.exportAllTablesForBackup()
        // Closing and deleting the file makes the restore write into an empty database.
        QuavaNexDatabase.closeInstance()
        app.deleteDatabase("quavanex.db")
        val result = withContext(Dispatchers.IO) { BackupRestore.applySnapshot(app, repo, before, 7) }
        assertTrue(result.message, result.ok)
        val after = repo.exportAllTablesForBackup()
        // Each row as its JSON text; the lists compare in order.
        fun rows(json: JSONObject, table: String) = json.getJSONArray(table).let { a -> (0 until a.length()).map { a.getJSONObject(it).toString() } }
        before.keys().forEach { table ->
            // The restore adds its own log line and this device's keys; every other table comes back as it was.
            if (table == "registro_attivita" || table == "config_app") assertTrue(table, rows(after, table).containsAll(rows(before, table)))
            else assertEquals(table, rows(before, table), rows(after, table))
        }
    }

    @Test
    fun dailyWorkerBacksUpOnceInsideItsHourAndNotOutside() {
        val wifi = app.getSystemService(WifiManager::class.java)
        // The connected SSID matches backup.wifiSsid set below.
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID("Officina") })
        val hour = DateTimeFormatter.ofPattern("H:mm")
        // Three hours ahead puts the run outside the worker's hour, so nothing is backed up and
        // backup.lastOk stays empty.
        config("backup.autoDaily" to "1", "backup.wifiSsid" to "Officina", "backup.ora" to LocalTime.now().plusHours(3).format(hour))
        runDaily()
        assertEquals("", runBlocking { repo.getConfig("backup.lastOk") })
        // Five minutes ago falls inside the hour; the two runs below must still yield one backup
        // and one log entry.
        config("backup.ora" to LocalTime.now().minusMinutes(5).format(hour))
        runDaily()
        runDaily()
        assertEquals(1, LocalBackup.listBackups(app).size)
        assertEquals(1, runBlocking { repo.registroAttivita.first() }.count { it.azione == "Copia LOCALE" })

        val wm = WorkManager.getInstance(app)
        // true enqueues the unique periodic work, and false cancels it.
        BackupScheduler.reschedule(app, true)
        val scheduled = wm.getWorkInfosForUniqueWork("quavanex_daily_backup").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, scheduled.state)
        // The worker's window is two hours wide, so the period must not be longer.
        assertTrue(scheduled.periodicityInfo!!.repeatIntervalMillis <= TimeUnit.HOURS.toMillis(2))
        BackupScheduler.reschedule(app, false)
        assertEquals(WorkInfo.State.CANCELLED, wm.getWorkInfosForUniqueWork("quavanex_daily_backup").get().single().state)
    }

    private fun config(vararg pairs: Pair<String, String>) = runBlocking { pairs.forEach { (k, v) -> repo.setConfig(k, v) } }

    /**
     * Runs the worker once as one-time work, idling the main looper while polling for up to 10
     * seconds; a run that backs nothing up must still succeed.
     */
    private fun runDaily() {
        val request = OneTimeWorkRequestBuilder<DailyBackupWorker>().build()
        val wm = WorkManager.getInstance(app)
        wm.enqueue(request).result.get()
        val end = System.currentTimeMillis() + 10_000
        // Loops until the work reaches a finished state; the assertion below then requires
        // SUCCEEDED.
        while (wm.getWorkInfoById(request.id).get()?.state?.isFinished != true) {
            check(System.currentTimeMillis() < end) { "daily worker did not finish" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(WorkInfo.State.SUCCEEDED, wm.getWorkInfoById(request.id).get()?.state)
    }
}
