/*
 * Drives MainActivity under Robolectric into or past each start-up gate: the licence lock, login,
 * payment and the PIN or pattern app lock. Each test first sets the server replies or config
 * through the FakeNetson rule, starts the activity, then waits for a screen text. The lock tests
 * also write the lock settings into the repository, then pause and resume the activity so the lock
 * is checked again.
 */
package com.quavanex.app

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.quavanex.app.backup.AppLock
import com.quavanex.app.ui.MainModule
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/** The start-up gates through the root composable, against a test-side server ([FakeNetson]). */
@RunWith(AndroidJUnit4::class)
class GatesTest {
    /**
     * Order 0 makes this the outer rule, so the server and seeded config exist before composition
     * starts, and it shuts down last.
     */
    @get:Rule(order = 0) val netson = FakeNetson()
    @get:Rule(order = 1) val rule = createEmptyComposeRule()

    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup()

    /**
     * Polls up to 5 seconds for any node whose text contains the given string, and fails the test
     * on timeout.
     */
    private fun waitFor(text: String) =
        rule.waitUntil(5_000) { rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    private val home = MainModule.Dashboard.subtitle

    @Test
    fun blockedLicenceShowsTheLicenceLock() {
        // Unlike the default refused licence, which the first-offline allowance lets through, a
        // recognised but blocked licence must lock the app.
        netson.replies["license_check"] = """{"ok":true,"stato":"bloccato"}"""
        start()
        waitFor("QUAVANEX BLOCCATO")
    }

    @Test
    fun loginOfAnUnpaidAccountEndsAtPaymentAndLogoutReturnsToLogin() {
        // An empty session sends the start to the login screen.
        netson.config("mg.accountSession" to "")
        netson.replies["account_login"] =
            """{"ok":true,"session_token":"s1","stato":"attivo","requires_payment":true,"email":"m@x.it","allowed":false}"""
        start()
        waitFor("Password dimenticata?")
        rule.onAllNodes(hasSetTextAction())[0].performTextInput("mario")
        rule.onAllNodes(hasSetTextAction())[1].performTextInput("segreta")
        // Index 1 takes the second node showing this text, since more than one does.
        rule.onAllNodesWithText("Accedi")[1].performClick()
        waitFor("ABBONAMENTO RICHIESTO")
        rule.onNodeWithText("Esci dall'account").performClick()
        waitFor("Password dimenticata?")
    }

    @Test
    fun paymentRetryLetsAPaidAccountIn() {
        netson.replies["auth_check"] = """{"ok":true,"logged_in":true,"stato":"attivo","requires_payment":true}"""
        start()
        waitFor("ABBONAMENTO RICHIESTO")
        // The reply is swapped before the retry, so the next auth_check answers as a paid account.
        netson.replies["auth_check"] = """{"ok":true,"logged_in":true,"stato":"attivo","allowed":true,"pagamento_ok":true}"""
        rule.onNodeWithText("Ho pagato — verifica di nuovo").performClick()
        waitFor(home)
    }

    @Test
    fun pinLockClosesTheHomeAfterTheTimeoutAndTheRightPinOpensIt() {
        val app = start()
        waitFor(home)
        runBlocking {
            AppLock.setLock(netson.repository, AppLock.METHOD_PIN, "2468", timeoutMin = 10)
            // Eleven minutes since the last unlock passes the ten-minute timeout, so resuming
            // locks the app.
            netson.repository.setConfig(AppLock.CFG_LAST_UNLOCK_MS, (System.currentTimeMillis() - 11 * 60_000L).toString())
        }
        app.pause().resume()
        waitFor("Inserisci il PIN per sbloccare.")
        rule.onNode(hasSetTextAction()).performTextInput("1111")
        rule.onNodeWithText("Sblocca").performClick()
        waitFor("PIN non corretto.")
        // Replacement clears the wrong PIN rather than appending to it.
        rule.onNode(hasSetTextAction()).performTextReplacement("2468")
        rule.onNodeWithText("Sblocca").performClick()
        waitFor(home)
    }

    @Test
    fun patternLockClosesTheHomeAndARecoveryCodeOpensIt() {
        val app = start()
        waitFor(home)
        val code = runBlocking {
            AppLock.setLock(netson.repository, AppLock.METHOD_PATTERN, "0-1-2-5", timeoutMin = 10).recoveryCodes.first()
                .also { netson.repository.setConfig(AppLock.CFG_LAST_UNLOCK_MS, "1") }
        }
        app.pause().resume()
        waitFor("Disegna la sequenza per sbloccare.")
        rule.onNodeWithText("Recupero o assistenza").performClick()
        rule.onNodeWithText("Codice di recupero").performClick()
        rule.onNode(hasSetTextAction()).performTextInput(code)
        rule.onAllNodesWithText("Sblocca").onFirst().performClick()
        waitFor(home)
    }
}
