/*
 * Fills each table through fillAllTables and adds an app-lock hash to config. It then checks that
 * the backup export holds one JSON array per table with exactly one row in each.
 */
package com.quavanex.app.data

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class BackupExportTest {
    @After
    fun close() = QuavaNexDatabase.closeInstance()

    @Test
    fun exportWritesEveryTableAndLeavesOutTheLockKeys() = runBlocking {
        val r = QuavaNexRepository(QuavaNexDatabase.get(ApplicationProvider.getApplicationContext()))
        fillAllTables(r)
        // The hash entry is written so that the config_app array can show it was left out: only
        // "ui.risoluzione" remains as its single row.
        r.setConfig("applock.hash", "segreto")
        val json = r.exportAllTablesForBackup()
        // 34 keys are expected, one per table, matching the 34 flows read in
        // RepositoryAllTablesTest.
        assertEquals(34, json.length())
        json.keys().forEach { key -> assertEquals(key, 1, json.getJSONArray(key).length()) }
        assertEquals("ui.risoluzione", json.getJSONArray("config_app").getJSONObject(0).getString("chiave"))
    }
}
