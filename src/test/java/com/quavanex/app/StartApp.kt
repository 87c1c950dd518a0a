package com.quavanex.app

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.drawToBitmap
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import com.quavanex.app.data.QuavaNexDatabase
import com.quavanex.app.data.QuavaNexRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.net.ServerSocket
import java.net.Socket

/**
 * The program's start here: the stand-in server (stubs/netson_stub.py) is started on a free port and set as
 * `netson.apiUrl`, Robolectric hosts MainActivity (create, resume, wait until idle), then the texts on screen
 * are printed, a screenshot is saved to target/screen.png and the stand-in's log is printed.
 * Run with `mvn test -Dtest=StartApp` (README).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartApp {
    private val log = File("target/netson_stub.log")
    private lateinit var stub: Process

    @Before
    fun startStandIn() {
        val port = ServerSocket(0).use { it.localPort }
        stub = ProcessBuilder("python3", "stubs/netson_stub.py", "--port", "$port").redirectErrorStream(true).redirectOutput(log).start()
        for (i in 1..100) if (runCatching { Socket("127.0.0.1", port).close() }.isSuccess) break else Thread.sleep(50)
        val repository = QuavaNexRepository(QuavaNexDatabase.get(ApplicationProvider.getApplicationContext()))
        runBlocking { repository.setConfig("netson.apiUrl", "http://127.0.0.1:$port/") }
    }

    @After
    fun stopStandIn() {
        stub.destroy()
        println("---- stand-in server log ----")
        println(log.readText())
    }

    @Test
    fun start() {
        // The host runs no content providers by itself: androidx.startup's, as a device runs it before the app.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.quavanex.app.androidx-startup")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(50) }
        val root = activity.window.decorView
        println("---- on screen ----")
        composeViews(root).forEach { view ->
            val owner = view.getChildAt(0) as androidx.compose.ui.node.RootForTest
            texts(owner.semanticsOwner.unmergedRootSemanticsNode).forEach { println(it) }
        }
        val out = File(System.getProperty("screen.file", "target/screen.png"))
        out.outputStream().use { root.drawToBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("---- screenshot: ${out.absolutePath} ----")
    }

    private fun composeViews(v: View): List<ComposeView> = when (v) {
        is ComposeView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { composeViews(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            node.children.flatMap { texts(it) }
}
