/*
 * Checks that, past the gates, the home lists the modules, that tapping the dashboard card opens
 * its hub with the Cruscotto section summary, and that starting the app enqueues the weekly backup
 * reminder as unique work.
 */
package com.quavanex.app

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.quavanex.app.ui.MainModule
import com.quavanex.app.ui.Section
import com.quavanex.app.ui.summary
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class HomeMenuTest {
    /** Past the gates: the first-offline licence allowance and a seeded session of a paid account. */
    @get:Rule(order = 0) val netson = FakeNetson()
    /**
     * Launches MainActivity itself; as order 1 it starts after the server rule has set the API
     * address and session.
     */
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun homeShowsModulesAndOpensAHub() {
        rule.waitUntil(5_000) { rule.onAllNodesWithText(MainModule.Dashboard.subtitle).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(MainModule.Consegne.title).assertExists()
        rule.onNodeWithText(MainModule.Dashboard.subtitle).performClick()
        rule.onNodeWithText(Section.Cruscotto.summary()).assertExists()
        // The start gives the weekly backup reminder its work.
        val reminder = WorkManager.getInstance(rule.activity).getWorkInfosForUniqueWork("quavanex_weekly_backup_reminder")
        // Polls up to 5 seconds until any work under that name is enqueued.
        rule.waitUntil(5_000) { reminder.get().any { it.state == WorkInfo.State.ENQUEUED } }
    }
}
