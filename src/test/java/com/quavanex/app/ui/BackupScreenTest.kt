/*
 * Drives BackupScreen against a Python server script that runs as a separate process on a free
 * local port, using the app's own database. Setup registers the user mario on that server, points
 * the netson.apiUrl setting at it and saves the client Rossi. The backup tests then add Bianchi
 * after a backup and check that a local or server restore brings back only Rossi. The login test
 * checks that a rejected password stores no session. Teardown kills the process and closes the
 * database instance.
 */
package com.quavanex.app.ui

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.quavanex.app.backup.LocalBackup
import com.quavanex.app.backup.NetsonApi
import com.quavanex.app.data.Cliente
import com.quavanex.app.data.QuavaNexDatabase
import com.quavanex.app.data.QuavaNexRepository
import java.io.File
import java.net.ServerSocket
import java.net.Socket
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The Backup screen against the stand-in server (stubs/netson_stub.py). */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w480dp-h2400dp")
class BackupScreenTest {
    @get:Rule val rule = createEmptyComposeRule()
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * This is a getter, so each use builds a repository over whatever instance
     * QuavaNexDatabase.get returns at that moment. Reads after a restore that reopened the
     * database go to the new instance.
     */
    private val repo get() = QuavaNexRepository(QuavaNexDatabase.get(app))
    private lateinit var stub: Process
    private lateinit var url: String

    @Before
    fun startStandIn() {
        // Binding port 0 and closing at once yields a free port number for the script to bind.
        val port = ServerSocket(0).use { it.localPort }
        // The script's output and errors go together into target/netson_stub_backup.log.
        stub = ProcessBuilder("python3", "stubs/netson_stub.py", "--port", "$port").redirectErrorStream(true)
            .redirectOutput(File("target/netson_stub_backup.log")).start()
        // Polls up to 100 times, 50 ms apart (about 5 s), until a connection succeeds, so no
        // request is sent before the script listens. On timeout it goes on, and the next call
        // fails.
        for (i in 1..100) if (runCatching { Socket("127.0.0.1", port).close() }.isSuccess) break else Thread.sleep(50)
        url = "http://127.0.0.1:$port/"
        // Creates the account that the login steps use; the wrong-password test relies on this
        // user existing.
        NetsonApi.post(url, "", JSONObject().put("action", "register").put("username", "mario").put("email", "m@x.it").put("password", "segreta"))
        runBlocking {
            repo.setConfig("netson.apiUrl", url)
            repo.saveCliente(cliente("Rossi"))
        }
    }

    @After
    fun stop() {
        stub.destroy()
        QuavaNexDatabase.closeInstance()
    }

    private fun cliente(nome: String) = Cliente(nome = nome, telefono = "", email = "", indirizzo = "", note = "", updatedAt = 0)
    private fun clienti() = runBlocking { repo.clienti.first().map { it.nome }.sorted() }
    /**
     * A plain ComponentActivity hosts only the screen, and its back callback does nothing.
     */
    private fun show() = Robolectric.buildActivity(ComponentActivity::class.java).setup().get().apply { setContent { BackupScreen(repo) {} } }
    /**
     * Allows 15 s, because these steps make real HTTP round trips to the script process.
     */
    private fun waitText(text: String) = rule.waitUntil(15_000) { rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Marks the active network as Wi-Fi with internet on the shadow ConnectivityManager. Only the
     * upload test calls it; the local test waits for the local result alone.
     */
    private fun online() {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    @Test
    fun backupNowRestoredLocallyGivesBackTheOldRecords() {
        val activity = show()
        rule.onNodeWithText("Esegui backup ora").performClick()
        // The local copy is written before Bianchi is added, so it holds Rossi only.
        waitText("LOCALE salvato")
        runBlocking { repo.saveCliente(cliente("Bianchi")) }
        // The restore reopens the database and then restarts the app: the screen is left first, as the restart would.
        activity.setContent {}
        // single() also checks that exactly one local backup file exists.
        assertTrue(restoreLocalBackupFile(app, LocalBackup.listBackups(app).single()).ok)
        assertEquals(listOf("Rossi"), clienti())
    }

    @Test
    fun uploadedBackupIsListedDownloadedAndRestored() {
        online()
        show()
        rule.onNodeWithText("Esegui backup ora").performClick()
        waitText("SERVER Prolab3D OK")
        // Added after the upload, so a restore from the server must drop it.
        runBlocking { repo.saveCliente(cliente("Bianchi")) }
        rule.onNodeWithText("Utente o email").performTextInput("mario")
        rule.onNodeWithText("Password").performTextInput("segreta")
        rule.onNodeWithText("Accedi").performClick()
        waitText("Scarica e ripristina")
        // Once logged in, the uploaded backup is listed as entry #1.
        rule.onNodeWithText("#1", substring = true).assertExists()
        rule.onNodeWithText("Scarica e ripristina").performClick()
        // Several nodes read "Ripristina", and the last one is clicked to confirm.
        rule.onAllNodesWithText("Ripristina").onLast().performClick()
        waitText("L’app si riavvia")
        assertEquals(listOf("Rossi"), clienti())
    }

    @Test
    fun wrongOperatorPasswordShowsTheError() {
        show()
        rule.onNodeWithText("Utente o email").performTextInput("mario")
        rule.onNodeWithText("Password").performTextInput("sbagliata")
        rule.onNodeWithText("Accedi").performClick()
        waitText("Utente o password errati.")
        // A rejected login leaves the stored session token blank.
        assertTrue(runBlocking { repo.getConfig("prolab.sessionToken") }.isBlank())
    }
}
