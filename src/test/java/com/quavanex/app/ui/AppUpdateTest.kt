/*
 * Checks the update prompt from start to install. A local HTTP server serves a four-byte file, and
 * the fake backend's app_update_check reply offers version code 2 with a download URL on that
 * server. MainActivity then starts and shows the prompt. Rule order matters: the backend fake
 * comes first, the update rule fills its reply before the activity launches, and the server stops
 * after each test.
 */
package com.quavanex.app.ui

import android.content.Intent
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ApplicationProvider
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.quavanex.app.FakeNetson
import com.quavanex.app.MainActivity
import com.quavanex.app.backup.AppUpdateChecker
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** With an update on the server the prompt shows at start. */
@RunWith(AndroidJUnit4::class)
class AppUpdateTest {
    /**
     * Order 0, so the update rule below can write into its replies before anything reads them.
     */
    @get:Rule(order = 0) val netson = FakeNetson()
    /** Offers version 2 (the app is 1), its file served by a test-side server. */
    @get:Rule(order = 1) val update = object : ExternalResource() {
        // Port 0 lets the system pick a free port, which the download URL reads back from
        // files.address.
        val files = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        override fun before() {
            // Every path gets a 200 response with the four bytes of "APK!", matching the declared
            // length of 4, so the /updates/app.apk download succeeds.
            files.createContext("/") { ex ->
                ex.sendResponseHeaders(200, 4)
                ex.responseBody.use { it.write("APK!".toByteArray()) }
            }
            files.start()
            // Set in before() rather than at construction, because the URL needs the port of the
            // started server.
            netson.replies["app_update_check"] = """{"ok":true,"available":true,"version_code":2,"version_name":"1.1",""" +
                """"note":"Correzioni","download_url":"http://127.0.0.1:${files.address.port}/updates/app.apk"}"""
        }
        override fun after() = files.stop(0)
    }
    /**
     * Order 2: the activity launches only after the reply is in place, so its start-up check sees
     * the update.
     */
    @get:Rule(order = 2) val rule = createAndroidComposeRule<MainActivity>()

    private fun shown(text: String) = rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun laterHidesThatVersion() {
        rule.waitUntil(5_000) { shown("Aggiornamento disponibile") }
        rule.onNode(hasText("Più tardi") and hasClickAction()).performClick()
        rule.waitUntil(5_000) { !shown("Aggiornamento disponibile") }
        // Dismissing stores the offered version code, "2", under CFG_DISMISSED. A fresh check from
        // version 1 then reports nothing available.
        assertEquals("2", runBlocking { netson.repository.getConfig(AppUpdateChecker.CFG_DISMISSED) })
        assertEquals(false, runBlocking { AppUpdateChecker.check(netson.repository, 1).available })
    }

    @Test
    fun downloadHandsAnInstallIntent() {
        rule.waitUntil(5_000) { shown("Aggiornamento disponibile") }
        rule.onNode(hasText("Scarica e installa") and hasClickAction()).performClick()
        rule.waitUntil(5_000) { !shown("Aggiornamento disponibile") }
        // Robolectric records activity starts on the application shadow, and nextStartedActivity
        // returns the one that the download step launched.
        val intent = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The package-archive MIME type is what lets the system installer take the view intent.
        assertEquals("application/vnd.android.package-archive", intent.type)
    }
}
