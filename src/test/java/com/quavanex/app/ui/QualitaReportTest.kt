package com.quavanex.app.ui

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.quavanex.app.data.ControlloQualita
import com.quavanex.app.data.QuavaNexDatabase
import com.quavanex.app.data.QuavaNexRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class QualitaReportTest {
    @get:Rule val rule = createEmptyComposeRule()
    private val repository = QuavaNexRepository(QuavaNexDatabase.get(ApplicationProvider.getApplicationContext()))

    @After
    fun close() = QuavaNexDatabase.closeInstance()

    private fun show(content: @androidx.compose.runtime.Composable () -> Unit): ComponentActivity =
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().also { it.setContent { content() } }

    private fun addControllo(riferimento: String) {
        rule.onNodeWithText("Nuovo controllo", useUnmergedTree = true).performClick()
        if (riferimento.isNotEmpty()) rule.onNodeWithText("Riferimento (pezzo / ordine / consegna)").performTextInput(riferimento)
        rule.onAllNodesWithText("Salva").onLast().performClick()
        rule.waitForIdle()
    }

    @Test
    fun qualitaAddsEditsAndDeletesControls() {
        show { QualitaScreen(repository) {} }
        addControllo("")
        rule.onNodeWithText("Indica il riferimento del controllo.").assertExists()
        rule.onAllNodesWithContentDescription("Indietro").onLast().performClick()
        addControllo("Lotto A")
        addControllo("Lotto B")
        rule.onNodeWithText("Spessore · Lotto A").performClick()
        rule.onNodeWithText("Riferimento (pezzo / ordine / consegna)").performTextReplacement("Lotto C")
        rule.onAllNodesWithText("Salva").onLast().performClick()
        rule.waitForIdle()
        rule.onAllNodesWithContentDescription("Elimina").onFirst().performClick()
        rule.onNodeWithText("Elimina").performClick()
        rule.waitForIdle()
        val left = runBlocking { repository.controlli.first() }
        assertEquals(1, left.size)
        assertEquals("Spessore", left.single().controllo)
    }

    @Test
    fun reportShowsTotalsAndSharesThem() {
        runBlocking {
            repository.saveControllo(ControlloQualita(data = "01/12/2026", riferimento = "A", controllo = "Spessore", esito = "Non conforme", dettaglio = "", note = "", updatedAt = 0))
            repository.saveControllo(ControlloQualita(data = "02/12/2026", riferimento = "B", controllo = "Adesione", esito = "Conforme", dettaglio = "", note = "", updatedAt = 0))
        }
        val activity = show { ReportScreen(repository) {} }
        rule.waitUntil(5_000) { runBlocking { repository.controlli.first() }.size == 2 }
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("Non conformi: 1"))
        rule.onNodeWithText("Controlli: 2").assertExists()
        // Robolectric has no PdfDocument backend, so the host shares the text summary here.
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("Condividi riepilogo testo"))
        rule.onNodeWithText("Condividi riepilogo testo").performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(shared.contains("- Controlli: 2") && shared.contains("- Non conformi: 1"))
        rule.waitUntil(5_000) { runBlocking { repository.registroAttivita.first() }.any { it.azione == "Export testo" } }
    }

    @Test
    fun registroDeletesOneAndClearsAllAfterConfirm() {
        runBlocking {
            repository.logAttivita("Qualità", "Eliminazione", "Lotto A")
            repository.logAttivita("Clienti", "Eliminazione", "Rossi")
            repository.logAttivita("Sessione", "Accesso", "Mario")
        }
        show { RegistroAttivitaScreen(repository) {} }
        rule.onNodeWithText("Clienti · Eliminazione").assertExists()
        rule.onAllNodesWithContentDescription("Elimina").onFirst().performClick()
        rule.onNodeWithText("Elimina").performClick()
        rule.waitForIdle()
        assertEquals(2, runBlocking { repository.registroAttivita.first() }.size)
        rule.onNodeWithText("Svuota intero registro").performClick()
        rule.onNodeWithText("Svuotare il registro?").assertExists()
        rule.onNodeWithText("Svuota tutto").performClick()
        rule.waitForIdle()
        assertEquals(emptyList<Any>(), runBlocking { repository.registroAttivita.first() })
    }
}
