/*
 * Robolectric Compose tests for the photo section of MainActivity, driven through the real UI.
 * openFoto gives the device a camera, grants CAMERA and navigates from the home menu into Foto
 * before each test. takePhoto stands in for the camera app: it takes the capture intent the screen
 * started, writes three bytes through its EXTRA_OUTPUT Uri, returns RESULT_OK and then leaves the
 * detail screen. Each test checks the outcome through the repository's fotoReparto flow or through
 * the intents the activity started.
 */
package com.quavanex.app.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.quavanex.app.FakeNetson
import com.quavanex.app.MainActivity
import com.quavanex.app.data.QuavaNexDatabase
import com.quavanex.app.data.QuavaNexRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class FotoRepartoTest {
    // The database closes after the activity, whose flows still query it while the rule ends.
    /** Past the gates (first-offline licence allowance, paid account); closes the database after the activity. */
    @get:Rule(order = 0) val netson = FakeNetson()
    /**
     * Launches MainActivity inside the FakeNetson rule, because order 1 runs within order 0.
     */
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()
    /**
     * A getter, so each access wraps the activity's database in a new repository; it needs the
     * activity that the rule started.
     */
    private val repo get() = QuavaNexRepository(QuavaNexDatabase.get(rule.activity))
    /**
     * Blocks for the first value of the flow, which is the current list of saved photos.
     */
    private fun foto() = runBlocking { repo.fotoReparto.first() }

    @Before
    fun openFoto() {
        // Done before navigating, so the capture flow runs as on a device that has a camera and
        // already holds the permission.
        shadowOf(rule.activity.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        shadowOf(rule.activity.application).grantPermissions(Manifest.permission.CAMERA)
        // The home menu is ready once a node that can scroll to a child exists, with 5 s as the
        // limit.
        rule.waitUntil(5_000) { rule.onAllNodes(hasScrollToNodeAction()).fetchSemanticsNodes().isNotEmpty() }
        // Brings the Foto module into view in the first scrollable list before clicking it; its
        // section summary then opens the photo list.
        rule.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText(MainModule.Foto.subtitle))
        rule.onNodeWithText(MainModule.Foto.subtitle).performClick()
        rule.onNodeWithText(Section.Foto.summary()).performClick()
    }

    /** Taps +, writes the shot through the camera intent's output Uri and returns the camera's OK. */
    private fun takePhoto() {
        rule.onNodeWithContentDescription("Scatta foto").performClick()
        // The shadow records intents started for a result, and this takes the capture request.
        val started = shadowOf(rule.activity).nextStartedActivityForResult
        val out = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
        // The output Uri must be served under the app's FileProvider authority.
        assertEquals("com.quavanex.app.fileprovider", out.authority)
        // Three bytes stand for the image, and the tests compare file sizes to 3.
        rule.activity.contentResolver.openOutputStream(out)!!.use { it.write(byteArrayOf(1, 2, 3)) }
        // Delivers OK with an empty Intent, as a camera writing to EXTRA_OUTPUT returns no data.
        shadowOf(rule.activity).receiveResult(started.intent, Activity.RESULT_OK, Intent())
        // Saving opens the detail screen, and going back returns to the list so the next call
        // finds the capture button.
        rule.waitUntil { rule.onAllNodesWithText("Dettaglio foto").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription("Indietro").performClick()
    }

    @Test
    fun addsTwoPhotos() {
        takePhoto()
        takePhoto()
        val saved = foto()
        assertEquals(2, saved.size)
        // Each record's file holds the 3 bytes written through the Uri, so the shot landed where
        // filePath points.
        saved.forEach { assertEquals(3L, java.io.File(it.filePath).length()) }
    }

    @Test
    fun renamesAndAnnotatesAPhoto() {
        takePhoto()
        // single() also asserts that there is exactly one photo, and its name is the row to open.
        rule.onNodeWithText(foto().single().nome).performClick()
        // The first editable field is the name and the second is the note, by their order in the
        // semantics tree.
        rule.onAllNodes(hasSetTextAction())[0].performTextReplacement("Vasca 3")
        rule.onAllNodes(hasSetTextAction())[1].performTextReplacement("Livello basso")
        rule.onNodeWithText("Salva").performClick()
        // Polls the repository until the new name is stored, because the test does not wait on the
        // save itself.
        rule.waitUntil { foto().single().nome == "Vasca 3" }
        assertEquals("Livello basso", foto().single().note)
    }

    @Test
    fun sharesAPhotoThroughTheFileProvider() {
        takePhoto()
        rule.onNodeWithText(foto().single().nome).performClick()
        rule.onNodeWithText("Condividi").performScrollTo().performClick()
        // Sharing starts a chooser whose EXTRA_INTENT wraps the SEND intent.
        val chooser = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("com.quavanex.app.fileprovider", uri.authority)
        // The shared Uri reads back the 3 bytes that takePhoto wrote.
        assertEquals(3, rule.activity.contentResolver.openInputStream(uri)!!.use { it.readBytes().size })
    }

    @Test
    fun deletesAPhoto() {
        takePhoto()
        takePhoto()
        // Opens the first saved photo, using onFirst in case its name shows on more than one node.
        rule.onAllNodesWithText(foto().first().nome).onFirst().performClick()
        rule.onNodeWithText("Elimina").performScrollTo().performClick()
        rule.onNodeWithText("Eliminare la foto?").assertExists()
        // With the dialog open there are two Elimina nodes, and the last one confirms.
        rule.onAllNodesWithText("Elimina").onLast().performClick()
        // Waits until the deletion reaches the database and one photo is left.
        rule.waitUntil { foto().size == 1 }
    }
}
