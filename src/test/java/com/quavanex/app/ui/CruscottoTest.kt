/*
 * Seeds baths, maintenance, deliveries, recipes and one activity entry, then shows CruscottoScreen
 * in a plain activity and checks its cards. Each card click reports a Section through
 * onOpenSection; the test collects these in opened and compares them in click order. show retries
 * scrolling until the text exists, because the cards fill in after the screen appears. The second
 * test calls sectionForAttivita directly.
 */
package com.quavanex.app.ui

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.quavanex.app.data.ConsegnaOro
import com.quavanex.app.data.ControlloVasca
import com.quavanex.app.data.Manutenzione
import com.quavanex.app.data.ParametroVasca
import com.quavanex.app.data.QuavaNexDatabase
import com.quavanex.app.data.QuavaNexRepository
import com.quavanex.app.data.Ricetta
import com.quavanex.app.data.Vasca
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AndroidJUnit4::class)
class CruscottoTest {
    @get:Rule val rule = createEmptyComposeRule()
    private val repo = QuavaNexRepository(QuavaNexDatabase.get(ApplicationProvider.getApplicationContext()))
    /**
     * Collects each section that the screen asks to open, in order.
     */
    private val opened = mutableListOf<Section>()

    @After fun close() = QuavaNexDatabase.closeInstance()

    private fun show(text: String) {
        rule.waitUntil(5_000) {
            // performScrollToNode throws while no node matches, so runCatching turns each failure
            // into another try, for up to 5 s.
            runCatching { rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text, substring = true)) }.isSuccess
        }
    }

    @Test
    fun showsWarningsLatestRecordsAndActivityOpensSectionsAndSwipeDeletes() {
        runBlocking {
            // The two maintenances differ only in state and line; only the programmed one is
            // expected on the dashboard.
            fun man(stato: String, linea: String) = Manutenzione(
                data = "01/03/2025", impianto = "", intervento = "Filtri", stato = stato, prossima = "10/03/2025",
                note = "", lineaGalvanica = linea, updatedAt = 0,
            )
            repo.saveVasca(Vasca(codice = "V1", nome = "Nichel", temperatura = "", ph = "", livello = "", stato = "Attiva", note = "", updatedAt = 0))
            val vascaId = repo.vasche.first().single().id
            // Sets pH limits of 4 to 5, so the control reading of pH 6 is above the maximum.
            repo.saveParametroVasca(ParametroVasca(0, vascaId, "V1", "pH", "", "", "4", "5", "", "Manuale", "", 0))
            repo.saveControlloVasca(ControlloVasca(0, vascaId, "V1", "05/03/2025", "", "pH 6", "", "OK", "", 0))
            repo.saveManutenzione(man("Programmata", "Linea oro"))
            repo.saveManutenzione(man("Fatta", "Linea rame"))
            listOf("Bianchi", "Rossi", "Verdi").forEach {
                repo.saveConsegna(ConsegnaOro(data = "", cliente = it, lotto = "", grammi = "", carati = "", stato = "", note = "", updatedAt = 0))
                // The short pause spaces the saves a few milliseconds apart, so their order in
                // time is distinct.
                Thread.sleep(5)
            }
            listOf("Nichel", "Rame", "Oro 18k").forEach {
                repo.saveRicetta(Ricetta(nome = it, descrizione = "", note = "", updatedAt = 0))
                Thread.sleep(5)
            }
            // Shown on the dashboard as "Backup · WiFi".
            repo.logAttivita("Backup", "WiFi", "Rete impostata")
        }
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            CruscottoScreen(repo, onBack = {}, onOpenSection = { opened += it })
        }
        rule.onNodeWithText("Oro · galvanica · PVD").assertExists()
        show("pH 6 sopra il massimo 5")
        // The warning card opens AllarmiBagno.
        rule.onNodeWithText("Vasca V1 · Nichel").performClick()
        show("Ordinaria · Linea oro")
        rule.onNodeWithText("Ordinaria · Linea oro").performClick()
        // The done maintenance on Linea rame must not appear.
        rule.onNode(hasText("Linea rame", substring = true)).assertDoesNotExist()
        show("Clienti")
        rule.onNodeWithText("Clienti").performClick()
        show("Backup · WiFi")
        rule.onNodeWithText("Backup · WiFi").performClick()
        // Verdi and Rossi, the two newest deliveries, are shown, and Bianchi, the oldest, is not.
        show("Verdi")
        show("Rossi")
        rule.onNodeWithText("Rossi").performClick()
        rule.onNodeWithText("Bianchi").assertDoesNotExist()
        show("Oro 18k")
        show("Rame")
        rule.onNodeWithText("Rame").performClick()
        // This is an exact match, so "Vasca V1 · Nichel" does not count; only the oldest recipe,
        // Nichel, must be hidden.
        rule.onNodeWithText("Nichel").assertDoesNotExist()
        // One section per click above, in click order.
        assertEquals(
            listOf(Section.AllarmiBagno, Section.Manutenzioni, Section.Clienti, Section.Backup, Section.ConsegnaOro, Section.Ricette),
            opened,
        )

        show("Backup · WiFi")
        // Swiping the activity row left deletes it from the log.
        rule.onNodeWithText("Backup · WiFi").performTouchInput { swipeLeft() }
        rule.waitUntil(5_000) { runBlocking { repo.registroAttivita.first().isEmpty() } }
        // With the log empty, the card shows its empty message.
        show("Nessuna attività registrata.")
    }

    @Test
    fun activityModuleOpensTheSectionOfItsTitleOrLabel() {
        // Activity names map to sections by module title or label, and "Altro" is expected to give
        // RegistroAttivita.
        assertEquals(Section.ConsegnaOro, sectionForAttivita("Consegne oro e metalli"))
        assertEquals(Section.PvdLinee, sectionForAttivita("PVD"))
        assertEquals(Section.Impostazioni, sectionForAttivita("Sicurezza"))
        assertEquals(Section.RegistroAttivita, sectionForAttivita("Altro"))
    }
}
