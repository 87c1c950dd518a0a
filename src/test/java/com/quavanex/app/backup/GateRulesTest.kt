/*
 * Exercises the licence, account and app-lock gates directly, without the UI. The FakeNetson rule
 * supplies the repository and a replies map of canned JSON keyed by request name, and its config()
 * writes config entries. Between calls, the tests change replies and config and read back the
 * resulting UI state. Stored times are epoch-millisecond strings counted back from now.
 */
package com.quavanex.app.backup

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.quavanex.app.FakeNetson
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The rules behind the start-up gates: licence grace and block, account states, app-lock secrets. */
@RunWith(AndroidJUnit4::class)
class GateRulesTest {
    @get:Rule val netson = FakeNetson()
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val repo get() = netson.repository

    /**
     * Runs the licence check synchronously with app version "1.0". Every call reads the current
     * replies and config again.
     */
    private fun license() = runBlocking { LicenseGate.evaluate(context, repo, "1.0") }

    /**
     * Gives epoch milliseconds of now minus the given days, as a string. For example, daysAgo(3)
     * is 259,200,000 ms before now.
     */
    private fun daysAgo(days: Long) = (System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days)).toString()

    @Test
    fun licenceRefusalFallsBackToGraceDaysAndABlockSticks() {
        // With nothing set up beforehand, the state is expected to be "da_verificare".
        assertEquals("da_verificare", license().stato)
        netson.config("license.lastOkMs" to daysAgo(3))
        // A last success three days back gives OfflineGrace with 3 grace days left. Eight days
        // back gives Blocked.
        license().let { assertEquals(LicenseUiState.OfflineGrace, it.ui); assertEquals(3L, it.giorniGraziaRimanenti) }
        netson.config("license.lastOkMs" to daysAgo(8))
        assertEquals(LicenseUiState.Blocked, license().ui)
        netson.replies["license_check"] = """{"ok":true,"stato":"bloccato"}"""
        // A reply that itself states "bloccato" blocks as well.
        assertEquals(LicenseUiState.Blocked, license().ui)
        netson.replies["license_check"] = """{"ok":false}"""
        // Even with a refusing reply and a last success of today, the state stays Blocked, so a
        // block once reached sticks.
        netson.config("license.lastOkMs" to daysAgo(0))
        assertEquals(LicenseUiState.Blocked, license().ui)
    }

    @Test
    fun accountRepliesMapToGateStates() = runBlocking {
        // Splices the given members after a comma into an otherwise logged-in auth_check reply, so
        // each argument must be a JSON member list. It then runs the account check.
        fun check(reply: String): AccountStatus {
            netson.replies["auth_check"] = """{"ok":true,"logged_in":true,$reply}"""
            return runBlocking { AccountGate.check(context, repo, "1.0") }
        }
        assertEquals(AccountUiState.Blocked, check(""""stato":"bloccato"""").ui)
        assertEquals(AccountUiState.NeedUnlock, check(""""stato":"da_sbloccare"""").ui)
        // "attivo" with allowed=false maps to NeedPayment. "attivo" with trial days left maps to
        // Allowed and carries the count, here 5.
        assertEquals(AccountUiState.NeedPayment, check(""""stato":"attivo","allowed":false""").ui)
        check(""""stato":"attivo","giorni_prova_rimasti":5""").let {
            assertEquals(AccountUiState.Allowed, it.ui)
            assertEquals(5, it.giorniProvaRimasti)
        }
        netson.replies["account_login"] = """{"ok":false,"stato":"bloccato","error":"Bloccato"}"""
        // A refused login whose reply names "bloccato" still yields Blocked.
        assertEquals(AccountUiState.Blocked, AccountGate.login(context, repo, "mario", "x", "1.0").ui)
        netson.replies["auth_check"] = """{"ok":true,"logged_in":false}"""
        // A logged-out reply maps to NeedAuth, and the stored "mg.accountSession" is then expected
        // to be empty.
        assertEquals(AccountUiState.NeedAuth, AccountGate.check(context, repo, "1.0").ui)
        assertEquals("", repo.getConfig("mg.accountSession"))
    }

    @Test
    fun appLockVerifiesTimesOutAndTakesEachRecoveryCodeOnce() = runBlocking {
        // A PIN needs 4 to 6 digits; "12a4" holds a letter, so setLock returns this message
        // instead of codes.
        assertEquals("Il PIN deve avere 4–6 cifre.", AppLock.setLock(repo, AppLock.METHOD_PIN, "12a4").error)
        // A successful setLock returns the recovery codes. timeoutMin = 10 sets the idle span
        // checked below.
        val codes = AppLock.setLock(repo, AppLock.METHOD_PIN, "2468", timeoutMin = 10).recoveryCodes
        assertTrue(AppLock.verify(repo, "2468"))
        assertFalse(AppLock.verify(repo, "2469"))
        assertFalse(AppLock.needsUnlock(repo))
        // Backdating the last unlock by exactly 600,000 ms (10 minutes) makes needsUnlock true, so
        // an idle span equal to the timeout counts as expired.
        repo.setConfig(AppLock.CFG_LAST_UNLOCK_MS, (System.currentTimeMillis() - 10 * 60_000L).toString())
        assertTrue(AppLock.needsUnlock(repo))
        // The lowercased code is still accepted, and recovering turns the lock off.
        assertTrue(AppLock.recoverWithCode(repo, codes[0].lowercase()).first)
        assertFalse(AppLock.isEnabled(repo))
        // codes[1] was never used, yet it is refused once a new pattern lock is set, so codes from
        // an earlier lock do not carry over.
        AppLock.setLock(repo, AppLock.METHOD_PATTERN, "0-1-2-5")
        assertFalse(AppLock.recoverWithCode(repo, codes[1]).first)
    }
}
