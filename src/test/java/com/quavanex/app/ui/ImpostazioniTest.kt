/*
 * Compose tests of the settings hub and its sections, launched past the gates by FakeNetson on a
 * tall screen. The helpers work by visible text: openHub and section scroll the current list to a
 * title and click it, tap clicks the first clickable node containing a text, and type fills a
 * field found by its label. Outcomes that are saved are checked through config keys read with cfg,
 * not only on screen. One test starts a local HTTP server to show that a saved server address is
 * used by the next call.
 */
package com.quavanex.app.ui

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.quavanex.app.FakeNetson
import com.quavanex.app.MainActivity
import com.quavanex.app.backup.AppLock
import com.quavanex.app.data.Utente
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Impostazioni and Manuale, opened from the home menu past the gates. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w480dp-h1800dp")
class ImpostazioniTest {
    /**
     * The outer rule, set up before the activity launches and torn down after it.
     */
    @get:Rule(order = 0) val netson = FakeNetson()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()
    /**
     * The repository that FakeNetson exposes, used here to seed users and read config.
     */
    private val repo get() = netson.repository

    private fun openHub() {
        rule.waitUntil(5_000) { rule.onAllNodes(hasScrollToNodeAction()).fetchSemanticsNodes().isNotEmpty() }
        // Scrolls the home list until the Impostazioni entry is composed, then clicks its
        // clickable node.
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(MainModule.Impostazioni.subtitle))
        rule.onNode(hasText(MainModule.Impostazioni.subtitle) and hasClickAction()).performClick()
    }

    private fun section(section: Section) {
        rule.waitUntil(5_000) { rule.onAllNodes(hasScrollToNodeAction()).fetchSemanticsNodes().isNotEmpty() }
        // Applies the same scroll-then-click to a section tile, after waiting up to 5 s for a
        // scrollable list.
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(section.title))
        rule.onNode(hasText(section.title) and hasClickAction()).performClick()
    }

    private fun tap(text: String) {
        waitFor(text)
        // Matches substrings, so a label such as "Bruno · Operatore" is found inside a longer
        // text; onFirst takes the first of several matches.
        val node = rule.onAllNodes(hasText(text, substring = true) and hasClickAction()).onFirst()
        // Scrolls only while no dialog is showing; inside a dialog the node is clicked where it
        // stands.
        if (rule.onAllNodes(isDialog()).fetchSemanticsNodes().isEmpty()) node.performScrollTo()
        node.performClick()
    }

    private fun type(label: String, text: String) {
        // Fields are found by their label text, and the wait gives the field up to 5 s to be
        // composed.
        rule.waitUntil(5_000) { rule.onAllNodes(hasSetTextAction() and hasText(label)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasSetTextAction() and hasText(label)).performScrollTo().performTextReplacement(text)
    }

    /**
     * Waits up to 5 s for any node containing the text and throws when the time runs out.
     */
    private fun waitFor(text: String) = rule.waitUntil(5_000) {
        rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * Clicks the first back button in the tree.
     */
    private fun back() = rule.onAllNodes(hasContentDescription("Indietro")).onFirst().performClick()

    /**
     * Reads a stored config value synchronously.
     */
    private fun cfg(key: String) = runBlocking { repo.getConfig(key) }

    /** Taps the bin of Anna's card in Utenti and answers the dialog that shows, returning its title. */
    private fun deleteAnna(): String {
        section(Section.Utenti)
        tap("Anna")
        // The bin shows once the card is open, and the first one is taken.
        rule.waitUntil(5_000) { rule.onAllNodes(hasContentDescription("Elimina")).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodes(hasContentDescription("Elimina")).onFirst().performClick()
        rule.waitUntil(5_000) { rule.onAllNodes(isDialog()).fetchSemanticsNodes().isNotEmpty() }
        // Read before answering, because a refusal dialog carries this text and a confirmation
        // does not.
        val refused = rule.onAllNodes(hasText("Operazione non consentita")).fetchSemanticsNodes().isNotEmpty()
        // Clicks OK on a refusal or Elimina on a confirmation, limited to the dialog so the
        // screen's own nodes are not hit.
        rule.onNode((hasText("OK") or hasText("Elimina")) and hasClickAction() and hasAnyAncestor(isDialog())).performClick()
        return if (refused) "rifiutata" else "consentita"
    }

    @Test
    fun activeUserRoleDecidesDelete() {
        runBlocking {
            // Seeds two active users with different roles; the active user is then picked in
            // Impostazioni.
            repo.saveUtente(Utente(nome = "Anna", ruolo = "Responsabile", telefono = "", attivo = "Sì", note = "", updatedAt = 0))
            repo.saveUtente(Utente(nome = "Bruno", ruolo = "Operatore", telefono = "", attivo = "Sì", note = "", updatedAt = 0))
        }
        openHub()
        section(Section.Impostazioni)
        tap("Bruno · Operatore")
        // The choice is stored as sessione.utenteRuolo, and waiting on it keeps the next step from
        // racing the save.
        rule.waitUntil(5_000) { cfg("sessione.utenteRuolo") == "Operatore" }
        back()
        // As Operatore, deleting Anna shows the refusal.
        assertEquals("rifiutata", deleteAnna())
        back()
        section(Section.Impostazioni)
        tap("Anna · Responsabile")
        rule.waitUntil(5_000) { cfg("sessione.utenteRuolo") == "Responsabile" }
        back()
        // After switching to Responsabile, the same deletion is allowed.
        assertEquals("consentita", deleteAnna())
    }

    @Test
    fun pinLockTimeoutCodesAndDisable() {
        openHub()
        section(Section.Impostazioni)
        tap("PIN")
        // The PIN and its confirmation match, both being 1234.
        type("Nuovo PIN", "1234")
        type("Conferma PIN", "1234")
        tap("Salva PIN")
        // Acknowledges the recovery codes shown after the PIN is saved.
        tap("Ho salvato i codici")
        assertTrue(runBlocking { AppLock.isEnabled(repo) })
        tap("30 minuti")
        // The 30-minute timeout is stored as the string "30".
        rule.waitUntil(5_000) { cfg(AppLock.CFG_TIMEOUT_MIN) == "30" }
        // Keeps the stored recovery hashes so the test can show that regenerating them changes
        // them.
        val codes = cfg(AppLock.CFG_RECOVERY_HASHES)
        tap("Genera nuovi codici di recupero")
        tap("Ho salvato i codici")
        assertTrue(cfg(AppLock.CFG_RECOVERY_HASHES) != codes)
        tap("Disattiva blocco")
        waitFor("Blocco disattivato.")
        // After disabling, AppLock reports the lock as off.
        assertFalse(runBlocking { AppLock.isEnabled(repo) })
    }

    @Test
    fun savedServerAddressIsUsedByTheNextCall() {
        val actions = mutableListOf<String>()
        // Port 0 takes a free port, and the handler records each request body and answers that no
        // update is available.
        val own = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { ex ->
                actions += ex.requestBody.readBytes().decodeToString()
                val body = """{"ok":true,"available":false}""".toByteArray()
                ex.sendResponseHeaders(200, body.size.toLong())
                ex.responseBody.use { it.write(body) }
            }
            start()
        }
        try {
            openHub()
            section(Section.Impostazioni)
            tap("Usa un server proprio")
            // Points the app at this server through the port it picked.
            type("URL API", "http://127.0.0.1:${own.address.port}/")
            type("Nota", "Deploy previsto venerdì")
            tap("Salva server")
            waitFor("Configurazione server salvata.")
            assertEquals("Deploy previsto venerdì", cfg("netson.note"))
            tap("Controlla aggiornamenti")
            waitFor("Nessun aggiornamento disponibile.")
            // single() proves that exactly one request reached the local server, and that it was
            // the update check.
            assertTrue(actions.single().contains("app_update_check"))
        } finally {
            // Stops the server even when an assertion fails.
            own.stop(0)
        }
    }

    @Test
    fun renameDeviceAndKeepTheOpenSectionOnRecreate() {
        openHub()
        section(Section.Impostazioni)
        type("Etichetta dispositivo", "Tablet reparto")
        tap("Salva etichetta")
        waitFor("Etichetta salvata.")
        assertEquals("Tablet reparto", cfg("device.label"))
        // Recreates the activity; the save button must show again, which proves the open section
        // survives.
        rule.activityRule.scenario.recreate()
        waitFor("Salva etichetta")
    }

    @Test
    fun tabletResolutionShowsTheRailOnAPhone() {
        openHub()
        section(Section.Impostazioni)
        // The clickable bottom-tab item labelled Altro marks the phone layout.
        val tabs = hasText(PhoneTab.Altro.label) and hasClickAction()
        rule.onAllNodes(tabs).onFirst().assertExists()
        tap("Tablet")
        // After Tablet is chosen the tabs go away and the rail, with the Cruscotto label, appears.
        rule.waitUntil(5_000) { rule.onAllNodes(tabs).fetchSemanticsNodes().isEmpty() }
        rule.onAllNodes(hasText(Section.Cruscotto.railLabel) and hasClickAction()).onFirst().assertExists()
    }

    @Test
    fun trialDaysAndSignOut() {
        // FakeNetson answers auth_check with this JSON, which reports 9 trial days left; the
        // activity is recreated so it asks again.
        netson.replies["auth_check"] = """{"ok":true,"logged_in":true,"stato":"attivo","allowed":true,"giorni_prova_rimasti":9}"""
        rule.activityRule.scenario.recreate()
        openHub()
        section(Section.Impostazioni)
        waitFor("ancora 9 giorni")
        tap("Esci dall'account")
        waitFor("Accedi o registrati.")
        // Signing out leaves the stored account session empty.
        assertEquals("", cfg("mg.accountSession"))
    }

    @Test
    fun manualeOpensEachChapter() {
        openHub()
        section(Section.Manuale)
        // Every chapter must open and then return to the chapter list.
        manualeCapitoli.forEach { capitolo ->
            tap(capitolo.titolo)
            // Waits for the first 40 characters of the first line of the chapter's body.
            waitFor(capitolo.corpo.substringBefore("\n").take(40))
            back()
            waitFor("Tocca un capitolo.")
        }
    }
}
