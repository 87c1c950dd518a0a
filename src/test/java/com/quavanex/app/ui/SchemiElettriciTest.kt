/*
 * Checks the electrical-schema folders and files by driving MainActivity. Before each test,
 * openSchemi taps from home into that module's section. Folders are created through the editor,
 * and files are imported by answering the document picker with a FileProvider Uri. The results are
 * checked in the database through a repository built on QuavaNexDatabase. cartelle and files each
 * take the first emission of a flow with runBlocking, so they can be polled inside waitUntil. The
 * last test instead sets SchemiElettriciScreen as the content directly to check the focus filter.
 */
package com.quavanex.app.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasContentDescription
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
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.core.content.FileProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.quavanex.app.FakeNetson
import com.quavanex.app.MainActivity
import com.quavanex.app.data.Impianto
import com.quavanex.app.data.QuavaNexDatabase
import com.quavanex.app.data.QuavaNexRepository
import com.quavanex.app.data.SchemaCartella
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
class SchemiElettriciTest {
    // The database closes after the activity, whose flows still query it while the rule ends.
    /** Past the gates (first-offline licence allowance, paid account); closes the database after the activity. */
    @get:Rule(order = 0) val netson = FakeNetson()
    /**
     * Launched inside the FakeNetson rule, as the order shows.
     */
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()
    /**
     * A new repository object on each access, over the database QuavaNexDatabase.get returns for
     * the activity.
     */
    private val repo get() = QuavaNexRepository(QuavaNexDatabase.get(rule.activity))
    private fun cartelle() = runBlocking { repo.schemiCartelle.first() }
    /**
     * single() throws unless exactly one folder exists, so only the one-folder tests call it.
     */
    private fun files() = runBlocking { repo.schemiFileByCartella(cartelle().single().id).first() }

    @Before
    fun openSchemi() {
        rule.waitUntil(5_000) { rule.onAllNodes(hasScrollToNodeAction()).fetchSemanticsNodes().isNotEmpty() }
        // Scrolls the first scrollable node until the module entry is composed and can be tapped.
        rule.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText(MainModule.SchemiElettrici.subtitle))
        rule.onNodeWithText(MainModule.SchemiElettrici.subtitle).performClick()
        rule.onNodeWithText(Section.SchemiElettrici.summary()).performClick()
    }

    private fun newFolder(nome: String, impianto: String? = null) {
        rule.onNodeWithContentDescription("Nuova cartella").performClick()
        // The first text field of the folder editor takes the name.
        rule.onAllNodes(hasSetTextAction())[0].performTextReplacement(nome)
        if (impianto != null) {
            // Opens the Impianto picker and chooses the entry shown with that name.
            rule.onNodeWithContentDescription("Impianto").performClick()
            rule.onNodeWithText(impianto).performClick()
        }
        rule.onAllNodesWithText("Salva").onLast().performClick()
        // Polls the repository with waitUntil's default timeout until the folder is stored.
        rule.waitUntil { cartelle().any { it.nome == nome } }
    }

    /** Opens the folder, taps +, and answers the document picker with a content Uri of a file named [nome]. */
    private fun importFile(nome: String) {
        // Known contents, so importsTwoFiles can check that each stored file is a copy.
        val source = File(rule.activity.cacheDir, nome).apply { writeText("schema $nome") }
        rule.onNodeWithContentDescription("Carica file").performClick()
        // Takes the intent the upload button started, which must be a document picker.
        val started = shadowOf(rule.activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, started.intent.action)
        // The same authority that opensAFileWithItsMimeType expects on the view intent.
        val uri = FileProvider.getUriForFile(rule.activity, "com.quavanex.app.fileprovider", source)
        // Delivers RESULT_OK with the Uri as data to the pending result, as a real picker would.
        shadowOf(rule.activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(uri))
        // The imported row must show nome, the file name the FileProvider Uri reports.
        rule.waitUntil { rule.onAllNodesWithText(nome).fetchSemanticsNodes().isNotEmpty() }
    }

    private fun folderWithFiles(vararg nomi: String) {
        newFolder("Quadro L1")
        // The folder is opened first, because the upload button is used from inside it.
        rule.onNodeWithText("Quadro L1").performClick()
        nomi.forEach(::importFile)
    }

    @Test
    fun createsTwoFolders() {
        newFolder("Quadro L1")
        newFolder("Quadro L2")
        // Compared as sets, since the list order is not asserted.
        assertEquals(setOf("Quadro L1", "Quadro L2"), cartelle().map { it.nome }.toSet())
    }

    @Test
    fun linksAFolderToAnImpianto() {
        // saveImpianto returns the id that the folder linked through the picker must store.
        val id = runBlocking { repo.saveImpianto(Impianto(codice = "F1", nome = "Forno", tipo = "", ubicazione = "", note = "", updatedAt = 0)) }
        newFolder("Quadro forno", "Forno")
        assertEquals(id, cartelle().single().impiantoId)
        // The folder card must also show its linked impianto.
        rule.onNodeWithText("Impianto Forno").assertExists()
    }

    @Test
    fun importsTwoFiles() {
        folderWithFiles("quadro.pdf", "carichi.xlsx")
        assertEquals(setOf("quadro.pdf", "carichi.xlsx"), files().map { it.nome }.toSet())
        files().forEach { assertEquals("schema ${it.nome}", File(it.filePath).readText()) }
    }

    @Test
    fun renamesAFile() {
        folderWithFiles("quadro.pdf")
        rule.onNodeWithText("Rinomina").performClick()
        // The rename dialog's field is taken as the last text field on screen.
        rule.onAllNodes(hasSetTextAction()).onLast().performTextReplacement("Quadro generale.pdf")
        rule.onNodeWithText("Salva").performClick()
        rule.waitUntil { files().single().nome == "Quadro generale.pdf" }
    }

    @Test
    @Config(qualifiers = "w560dp-h900dp") // room for the file's name beside its buttons
    fun opensAFileWithItsMimeType() {
        folderWithFiles("quadro.pdf")
        rule.onNodeWithText("quadro.pdf").performClick()
        // Tapping the file starts a chooser wrapping an ACTION_VIEW intent, whose type and Uri
        // authority are checked below.
        val chooser = shadowOf(rule.activity).nextStartedActivity
        val view = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("application/pdf", view.type)
        assertEquals("com.quavanex.app.fileprovider", view.data!!.authority)
    }

    @Test
    fun deletesAFile() {
        folderWithFiles("quadro.pdf", "carichi.xlsx")
        // The first Elimina icon opens the dialog, and the last "Elimina" text is its confirm
        // button.
        rule.onAllNodes(hasContentDescription("Elimina")).onFirst().performClick()
        rule.onAllNodesWithText("Elimina").onLast().performClick()
        // One of the two files must remain.
        rule.waitUntil { files().size == 1 }
    }

    @Test
    fun focusOnAnImpiantoShowsOnlyItsFolder() {
        runBlocking {
            // impiantoId 7 belongs to no saved impianto; the focus filter is checked by id alone.
            repo.saveSchemaCartella(SchemaCartella(nome = "Quadro forno", impiantoId = 7, createdAt = 0, updatedAt = 0))
            repo.saveSchemaCartella(SchemaCartella(nome = "Quadro vasca", createdAt = 0, updatedAt = 0))
        }
        // The whole content is replaced by the screen, with an empty back handler and focus on
        // impianto 7.
        rule.activity.setContent { SchemiElettriciScreen(repo, {}, focusImpiantoId = 7) }
        rule.waitUntil { rule.onAllNodesWithText("Quadro forno").fetchSemanticsNodes().isNotEmpty() }
        // The folder without that impianto must be filtered out.
        rule.onNodeWithText("Quadro vasca").assertDoesNotExist()
    }
}
