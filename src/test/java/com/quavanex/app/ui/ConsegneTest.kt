/*
 * Runs ConsegneScreen alone in a plain activity and checks gold deliveries through the repository.
 * Two deliveries are added with a drawn signature, one is edited and one is deleted. After each
 * save the test polls the consegne flow rather than the screen, so it waits until the write has
 * landed.
 */
package com.quavanex.app.ui

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.quavanex.app.data.ConsegnaOro
import com.quavanex.app.data.QuavaNexDatabase
import com.quavanex.app.data.QuavaNexRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AndroidJUnit4::class)
class ConsegneTest {
    @get:Rule val rule = createEmptyComposeRule()
    private val repo = QuavaNexRepository(QuavaNexDatabase.get(ApplicationProvider.getApplicationContext()))

    @After fun close() = QuavaNexDatabase.closeInstance()

    private fun consegne(): List<ConsegnaOro> = runBlocking { repo.consegne.first() }

    /**
     * Polls the repository for up to 5 s, because a save reaches the flow only after the click
     * returns.
     */
    private fun waitFor(check: (List<ConsegnaOro>) -> Boolean) = rule.waitUntil(5_000) { check(consegne()) }

    /**
     * Scrolls first, because editor fields can lie below the visible area.
     */
    private fun type(label: String, text: String) = rule.onNode(hasSetTextAction() and hasText(label)).performScrollTo().performTextInput(text)

    /** Scrolls to the last "Salva" (under the pad) and draws a stroke on the pad just above it. */
    private fun signAndSave() {
        // Only the "Salva" inside a scrollable container, the editor's own, matches.
        val salva = rule.onNode(hasText("Salva") and hasAnyAncestor(hasScrollAction())).performScrollTo()
        // Coordinates are relative to the button, so negative y values (-150 to -40, x from 40 to
        // 200) draw above its top edge, on the pad.
        salva.performTouchInput { swipe(Offset(40f, -150f), Offset(200f, -40f)) }
        salva.performClick()
    }

    @Test
    fun addsTwoSignedDeliveriesEditsOneAndDeletesOne() {
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { ConsegneScreen(repo, onBack = {}) }
        listOf("Rossi" to "12,5", "Bianchi" to "8").forEach { (cliente, grammi) ->
            rule.onNodeWithText("Nuova consegna", useUnmergedTree = true).performClick()
            type("Cliente", cliente)
            type("Peso ricevuto (g)", grammi)
            signAndSave()
            // Waits for each delivery, so the second editor opens only after the first is stored.
            waitFor { list -> list.any { it.cliente == cliente } }
        }
        val rossi = consegne().single { it.cliente == "Rossi" }
        // With no net weight typed, the saved net weight equals the received 12,5 g.
        assertEquals("12,5" to "12,5", rossi.grammi to rossi.pesoNetto)
        // Both deliveries carry a signature and start in the state "In lavorazione".
        assertTrue(consegne().all { it.firma.isNotBlank() && it.stato == "In lavorazione" })

        rule.onNodeWithText("Rossi").performClick()
        type("Lotto", "L7")
        // Saves without drawing again; the equality below shows that the stored signature is kept.
        rule.onNode(hasText("Salva") and hasAnyAncestor(hasScrollAction())).performScrollTo().performClick()
        waitFor { list -> list.any { it.lotto == "L7" } }
        // updatedAt is zeroed on both sides because saving refreshes it. Apart from lotto, every
        // field must match the first save.
        assertEquals(rossi.copy(lotto = "L7", updatedAt = 0), consegne().single { it.id == rossi.id }.copy(updatedAt = 0))

        rule.onNodeWithText("Bianchi").assertExists()
        // Deletes through the first delete icon and the dialog's confirm. Which row goes is not
        // checked, only that one remains.
        rule.onAllNodesWithContentDescription("Elimina").onFirst().performClick()
        rule.onNodeWithText("Elimina").performClick()
        waitFor { it.size == 1 }
    }
}
