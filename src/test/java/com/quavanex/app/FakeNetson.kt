package com.quavanex.app

import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import com.quavanex.app.data.QuavaNexDatabase
import com.quavanex.app.data.QuavaNexRepository
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.rules.ExternalResource

/**
 * Test-side server for `netson.apiUrl`: answers each action with the JSON set in [replies]. By default it refuses
 * the licence, as the stand-in does (the app's first-offline allowance lets a new install in), and the seeded
 * session belongs to an allowed, paid account, so the gates open on the home.
 */
class FakeNetson : ExternalResource() {
    val replies = mutableMapOf(
        "license_check" to """{"ok":false,"error":"Licenza non riconosciuta"}""",
        "auth_check" to """{"ok":true,"logged_in":true,"stato":"attivo","allowed":true,"pagamento_ok":true,"username":"mario"}""",
    )
    val repository by lazy { QuavaNexRepository(QuavaNexDatabase.get(ApplicationProvider.getApplicationContext())) }
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    override fun before() {
        // FileProvider keeps its roots per authority in a static cache; each test has new files and cache dirs.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // The host runs no content providers, so WorkManager is built here as androidx.startup builds it on a device;
        // the library keeps it in a static, and each test has a new application.
        WorkManagerImpl.setDelegate(WorkManagerImpl(ApplicationProvider.getApplicationContext(), Configuration.Builder().build()))
        server.createContext("/") { ex ->
            val action = JSONObject(ex.requestBody.readBytes().decodeToString()).optString("action")
            val body = (replies[action] ?: """{"ok":true}""").toByteArray()
            ex.responseHeaders.add("Content-Type", "application/json")
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.start()
        config("netson.apiUrl" to "http://127.0.0.1:${server.address.port}/", "mg.accountSession" to "sessione-test")
    }

    override fun after() {
        server.stop(0)
        QuavaNexDatabase.closeInstance()
    }

    fun config(vararg pairs: Pair<String, String>) = runBlocking { pairs.forEach { (k, v) -> repository.setConfig(k, v) } }
}
