/*
 * Renders RecordPage on its own with two fixed rows and checks its search, save validation,
 * permission-gated deletion and splitMultiValues. The onDelete and delete-logger callbacks append
 * to lists, so the tests can assert what was deleted and what was logged. onSave returns an error
 * text for a blank name and null otherwise. allowDelete is Compose state read inside the provider,
 * so a test can change it after page() and the screen recomposes without being rebuilt.
 */
package com.quavanex.app.ui

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AndroidJUnit4::class)
class RecordPageTest {
    // createComposeRule() needs ComponentActivity in a manifest; a built activity needs none.
    @get:Rule val rule = createEmptyComposeRule()

    /**
     * Row ids passed to onDelete, in call order.
     */
    private val deleted = mutableListOf<Long>()
    /**
     * Pairs of module and detail that the page reports through LocalDeleteLogger.
     */
    private val logged = mutableListOf<Pair<String, String>>()
    private var allowDelete by mutableStateOf(true)

    /**
     * Each call builds and sets up a new activity and sets its content; the empty compose rule
     * then finds that composition.
     */
    private fun page() = Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
        CompositionLocalProvider(
            LocalAllowDelete provides allowDelete,
            LocalDeleteLogger provides { modulo, dettaglio -> logged += modulo to dettaglio },
        ) {
            RecordPage(
                title = "Macchine",
                rows = listOf(
                    RecordRow(1, "Forno", "Linea 1", values = emptyMap()),
                    RecordRow(2, "Pompa", "Linea 2", status = "Ferma", values = emptyMap()),
                ),
                emptyText = "Nessuna macchina.",
                addLabel = "Nuova macchina",
                fields = { row -> listOf(EditorField("nome", "Nome", row?.title.orEmpty())) },
                onBack = {},
                onSave = { _, values -> if (values["nome"].isNullOrBlank()) "Il nome è obbligatorio." else null },
                onDelete = { deleted += it },
            )
        }
    }

    @Test
    fun searchFiltersRowsAndSaveErrorIsShown() {
        page()
        // Lower-case "ferma" matches Pompa's status "Ferma", while Forno has no status and is
        // filtered out.
        rule.onNode(hasSetTextAction()).performTextInput("ferma")
        rule.onNodeWithText("Pompa").assertExists()
        rule.onNodeWithText("Forno").assertDoesNotExist()

        rule.onNodeWithText("Nuova macchina", useUnmergedTree = true).performClick()
        // The new-record editor is saved with its empty name, so the error string from onSave must
        // appear.
        rule.onAllNodesWithText("Salva").onFirst().performClick()
        rule.onNodeWithText("Il nome è obbligatorio.").assertExists()
    }

    @Test
    fun deleteIsRefusedWithoutPermissionElseConfirmedAndLogged() {
        // Set before page(), so the very first composition denies deletion.
        allowDelete = false
        page()
        rule.onAllNodesWithContentDescription("Elimina").onFirst().performClick()
        rule.onNodeWithText("Operazione non consentita").assertExists()
        rule.onNodeWithText("OK").performClick()
        // Without permission the dialog only says no, and onDelete is never called.
        assertEquals(emptyList<Long>(), deleted)

        // Switched without rebuilding the page; the state change alone lets the next delete ask
        // for confirmation.
        allowDelete = true
        rule.onAllNodesWithContentDescription("Elimina").onFirst().performClick()
        rule.onNodeWithText("Confermare eliminazione?").assertExists()
        rule.onNodeWithText("Elimina").performClick()
        // Waits for the confirm click's callbacks before the lists are read.
        rule.waitForIdle()
        // The first Elimina belongs to Forno, id 1, and the logger received the page title with
        // that row's title.
        assertEquals(listOf(1L), deleted)
        assertEquals(listOf("Macchine" to "Forno"), logged)
    }

    @Test
    fun splitMultiValuesSplitsOnPipeCommaAndSemicolon() {
        // " 3, 5;; 7 | " splits on all three separators, is trimmed and drops the empty pieces,
        // which leaves "3", "5" and "7".
        assertEquals(listOf("3", "5", "7"), splitMultiValues(" 3, 5;; 7 | "))
    }
}
