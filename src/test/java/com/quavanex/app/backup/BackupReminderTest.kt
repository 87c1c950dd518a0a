/*
 * Checks the backup reminder against the repository's config and Robolectric's notification
 * manager shadow. lastBackup writes the time of the last successful backup and blanks the stored
 * push time. The test then runs BackupReminder.evaluateAndNotify and reads back two things: the
 * posted notifications and the "backup.reminderPending" flag.
 */
package com.quavanex.app.backup

import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.quavanex.app.data.QuavaNexDatabase
import com.quavanex.app.data.QuavaNexRepository
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class BackupReminderTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val repo = QuavaNexRepository(QuavaNexDatabase.get(app))
    /**
     * This is a getter, so each read returns the shadow's current list; after cancelAll it comes
     * back empty.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    /**
     * Closes the database instance that QuavaNexDatabase.get handed out, so the next test opens it
     * again.
     */
    @After fun close() = QuavaNexDatabase.closeInstance()

    /**
     * Blanking "backup.reminderLastPushMs" means each call starts with no earlier push on record,
     * whatever the previous run stored.
     */
    private fun lastBackup(daysAgo: Long) = runBlocking {
        repo.setConfig("backup.lastOk", LocalDateTime.now().minusDays(daysAgo).format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm")))
        repo.setConfig("backup.reminderLastPushMs", "")
    }

    @Test
    fun remindsAfterSevenDaysWithoutABackupOnceAWeek() = runBlocking {
        lastBackup(6)
        BackupReminder.evaluateAndNotify(app, repo)
        assertEquals(0, notifications.size)
        assertEquals("0", repo.getConfig("backup.reminderPending"))

        lastBackup(8)
        BackupReminder.evaluateAndNotify(app, repo)
        val posted = notifications.single()
        // savedIntent is the Intent wrapped by the notification's content PendingIntent; it must
        // name the "Backup" section.
        assertEquals("Backup", shadowOf(posted.contentIntent).savedIntent.getStringExtra("open_section"))
        assertEquals("1", repo.getConfig("backup.reminderPending"))

        // Inside the cooldown the reminder stays pending but is not pushed again.
        app.getSystemService(NotificationManager::class.java)!!.cancelAll()
        // No lastBackup call comes before this run, so the push time stored by the previous run is
        // kept and the cooldown applies.
        BackupReminder.evaluateAndNotify(app, repo)
        assertEquals(0, notifications.size)
    }
}
