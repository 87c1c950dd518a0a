/*
 * Drives the running MainActivity from its home menu through the quality controls, the activity
 * register and the report export, and checks the screen and the repository behind it. The
 * FakeNetson rule holds the repository and config the activity works against, and open sets the
 * session role before tapping first the module and then the section. addControllo and delete fill
 * the editor and confirm dialogs. waitFor polls the semantics tree for up to five seconds, because
 * saves and deletions show up asynchronously. The first test ends by emptying the register; the
 * second seeds two controls, exports a PDF and reads it back with PDFBox.
 */
package com.quavanex.app.ui

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.quavanex.app.FakeNetson
import com.quavanex.app.MainActivity
import com.quavanex.app.data.ControlloQualita
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.apache.pdfbox.Loader
import org.apache.pdfbox.rendering.PDFRenderer
import org.apache.pdfbox.text.PDFTextStripper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Qualità, Report and Registro attività, opened from the home menu past the gates. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w480dp-h1800dp")
class QualitaReportTest {
    /**
     * Order 0 makes FakeNetson the outer rule, so it is set up before MainActivity launches and
     * torn down after it.
     */
    @get:Rule(order = 0) val netson = FakeNetson()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()
    /**
     * A getter, so each use reads netson.repository at that moment.
     */
    private val repo get() = netson.repository

    private fun open(module: MainModule, section: Section) {
        netson.config("sessione.utenteRuolo" to "Responsabile")
        // onNode below needs exactly one scrollable node, so it waits until the home list has been
        // composed.
        rule.waitUntil(5_000) { rule.onAllNodes(hasScrollToNodeAction()).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(module.subtitle))
        rule.onNode(hasText(module.subtitle) and hasClickAction()).performClick()
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(section.title))
        // onFirst, since more than one clickable node may carry the section title.
        rule.onAllNodes(hasText(section.title) and hasClickAction()).onFirst().performClick()
    }

    /**
     * Matching by substring lets a short text such as "Lotto B" match the whole card "Spessore ·
     * Lotto B". With present = false it waits for the text to vanish instead. On timeout,
     * waitUntil throws.
     */
    private fun waitFor(text: String, present: Boolean = true) = rule.waitUntil(5_000) {
        rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() == present
    }

    private fun addControllo(riferimento: String) {
        // The label is searched in the unmerged tree, where its text node stands apart from the
        // button that contains it.
        rule.onAllNodesWithText("Nuovo controllo", useUnmergedTree = true).onFirst().performClick()
        rule.onNode(hasSetTextAction() and hasText("Riferimento (pezzo / ordine / consegna)")).performTextReplacement(riferimento)
        // Takes the last clickable "Salva" when several exist.
        rule.onAllNodes(hasText("Salva") and hasClickAction()).onLast().performClick()
    }

    private fun delete(card: String) {
        // Picks the Elimina icon whose clickable ancestor card contains the text. The second
        // Elimina is told apart by its dialog ancestor.
        rule.onAllNodes(hasContentDescription("Elimina") and hasAnyAncestor(hasText(card, substring = true) and hasClickAction())).onFirst().performClick()
        rule.onNode(hasText("Elimina") and hasClickAction() and hasAnyAncestor(isDialog())).performClick()
        waitFor(card, present = false)
    }

    @Test
    fun qualitaControlsAndTheRegisterOfTheirDeletions() {
        open(MainModule.Qualita, Section.Qualita)
        // Saving with an empty reference must leave the editor open and show the validation
        // message. The next two lines then fill in and save that same form.
        addControllo("")
        waitFor("Indica il riferimento del controllo.")
        rule.onNode(hasSetTextAction() and hasText("Riferimento (pezzo / ordine / consegna)")).performTextReplacement("Lotto A")
        rule.onAllNodes(hasText("Salva") and hasClickAction()).onLast().performClick()
        waitFor("Spessore · Lotto A")
        addControllo("Lotto B")
        waitFor("Spessore · Lotto B")
        // Tapping the card reopens its record; replacing the reference with "Lotto C" edits it, so
        // only B and C remain to delete.
        rule.onNode(hasText("Spessore · Lotto A") and hasClickAction()).performClick()
        rule.onNode(hasSetTextAction() and hasText("Riferimento (pezzo / ordine / consegna)")).performTextReplacement("Lotto C")
        rule.onAllNodes(hasText("Salva") and hasClickAction()).onLast().performClick()
        waitFor("Spessore · Lotto C")
        delete("Lotto B")
        delete("Lotto C")
        // The repository must be empty, which shows that the edit replaced Lotto A rather than
        // adding a third record.
        assertEquals(emptyList<ControlloQualita>(), runBlocking { repo.controlli.first() })

        // The register lists both deletions; one is deleted, then the rest after confirming.
        repeat(2) { // section, then module, back to the home
            // The back dispatcher is driven on the UI thread, and waitForIdle lets each navigation
            // settle before the next one.
            rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
            rule.waitForIdle()
        }
        open(MainModule.Impostazioni, Section.RegistroAttivita)
        // Exactly two entries, one per deletion, so the saves and the edit logged nothing under
        // that label.
        rule.waitUntil(5_000) { rule.onAllNodes(hasText("Qualità · Eliminazione")).fetchSemanticsNodes().size == 2 }
        // The same helper deletes the register entry whose card mentions Lotto B.
        delete("Lotto B")
        rule.onNode(hasText("Svuota intero registro") and hasClickAction()).performClick()
        rule.onNode(hasText("Svuota tutto") and hasClickAction()).performClick()
        // The register is polled in the repository, not on screen, until clearing it has been
        // stored.
        rule.waitUntil(5_000) { runBlocking { repo.registroAttivita.first() }.isEmpty() }
    }

    @Test
    fun reportTotalsAndTheirPdf() {
        runBlocking {
            // Seeded straight through the repository before navigating: two controls, one "Non
            // conforme", so the report should show 2 in total, 1 non-conforming and 1 conforming.
            repo.saveControllo(ControlloQualita(data = "01/12/2026", riferimento = "A", controllo = "Spessore", esito = "Non conforme", dettaglio = "", note = "", updatedAt = 0))
            repo.saveControllo(ControlloQualita(data = "02/12/2026", riferimento = "B", controllo = "Adesione", esito = "Conforme", dettaglio = "", note = "", updatedAt = 0))
        }
        open(MainModule.Report, Section.Report)
        waitFor("Controlli: 2")
        waitFor("Non conformi: 1")
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Esporta PDF"))
        rule.onNode(hasText("Esporta PDF") and hasClickAction()).performClick()
        waitFor("PDF creato")

        // The export's share goes out as a chooser, and its EXTRA_INTENT carries the actual send
        // intent with the PDF type.
        val chooser = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("application/pdf", send.type)
        // Reads the shared file back through the content resolver from the Uri in EXTRA_STREAM.
        val bytes = rule.activity.contentResolver.openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!)!!.use { it.readBytes() }
        Loader.loadPDF(bytes).use { pdf ->
            val text = PDFTextStripper().getText(pdf).lines()
            // The lines are compared whole, so "Controlli 2" must be a line of its own. On
            // failure, the message prints every extracted line.
            assertTrue(text.toString(), "Controlli 2" in text && "Non conformi 1" in text && "Conformi 1" in text)
            // The page renders: the figures are drawn in ink on white.
            val page = PDFRenderer(pdf).renderImageWithDPI(0, 72f)
            // getRGB returns ARGB, and opaque white is 0xFFFFFFFF, which is -1, so this counts
            // every pixel that is not white.
            val inked = (0 until page.width).sumOf { x -> (0 until page.height).count { y -> page.getRGB(x, y) != -1 } }
            assertTrue(inked > 1_000)
        }
        // The export must also leave an "Export PDF" entry in the activity register.
        assertTrue(runBlocking { repo.registroAttivita.first() }.any { it.azione == "Export PDF" })
    }
}
