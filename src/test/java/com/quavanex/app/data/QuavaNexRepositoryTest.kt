/*
 * Tests repository rules that go beyond plain reads and writes, against a real Room database under
 * Robolectric. Results are read back either through the repository or straight through the DAOs of
 * the same database, which bypasses any repository-side mapping. The shared instance is closed
 * after each test, which also lets the upgrade test rewrite the file on disk and reopen it.
 */
package com.quavanex.app.data

import android.database.sqlite.SQLiteDatabase
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.quavanex.app.ui.saveLineaVerniciaturaAction
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class QuavaNexRepositoryTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val db = QuavaNexDatabase.get(context)
    private val repo = QuavaNexRepository(db)

    @After
    fun close() = QuavaNexDatabase.closeInstance()

    /**
     * Builds a Manutenzione with its id left at the default and alertMinuti "15". Tests copy it to
     * change single fields.
     */
    private fun manutenzione(clienteId: Long = 0) = Manutenzione(
        data = "01/02/2025", impianto = "L1", intervento = "Filtri", stato = "Programmata",
        prossima = "", note = "", clienteId = clienteId, alertMinuti = "15", updatedAt = 0,
    )

    @Test
    fun saveInsertsAtIdZeroUpdatesOtherwiseAndStampsUpdatedAt() = runBlocking {
        // With the id left at its default, the save inserts, and the returned id must equal the
        // generated one read from the DAO.
        val id = repo.saveLineaGalvanica(LineaGalvanica(nome = "G1", note = "", updatedAt = 0))
        val first = db.lineaGalvanicaDao().getAll().single()
        assertEquals(id, first.id)
        assertTrue(first.updatedAt > 0)
        // Saving a row that already has an id updates it in place and returns the same id; the
        // table still holds a single row.
        assertEquals(id, repo.saveLineaGalvanica(first.copy(nome = "G2")))
        assertEquals(listOf("G2"), db.lineaGalvanicaDao().getAll().map { it.nome })
        repo.saveConsegna(ConsegnaOro(data = "d", cliente = "c", lotto = "l", grammi = "1", carati = "18", stato = "s", note = "", updatedAt = 0))
        assertTrue(repo.consegne.first().single().updatedAt > 0)
    }

    @Test
    fun savingManutenzioneLinksItsIdToTheClienteOnceAndDeletingUnlinksIt() = runBlocking {
        // manutenzioniIds starts in a mixed form: comma and semicolon separators and a repeated 5.
        repo.saveCliente(Cliente(nome = "Rossi", telefono = "", email = "", indirizzo = "", note = "", manutenzioniIds = "3, 5;5", updatedAt = 0))
        val clienteId = db.clienteDao().getAll().single().id
        val manId = repo.saveManutenzione(manutenzione(clienteId))
        assertNotEquals(0L, manId)
        // Saving the same manutenzione a second time must not add its id again. The list ends as
        // "3 | 5 | id": separators become " | ", the duplicate 5 is dropped, and the new id
        // appears once.
        repo.saveManutenzione(repo.getManutenzione(manId)!!.copy(note = "bis"))
        assertEquals("3 | 5 | $manId", db.clienteDao().getById(clienteId)!!.manutenzioniIds)
        // Deleting removes only that id and keeps the rest in the normalised form.
        repo.deleteManutenzione(manId)
        assertEquals("3 | 5", db.clienteDao().getById(clienteId)!!.manutenzioniIds)
    }

    @Test
    fun renamingALineRenamesOnlyTheLeadingNameInImpiantoAndMovesItsSchemaFolders() = runBlocking {
        val linea = LineaVerniciatura(nome = "V", tipoVerniciatura = "Vernice liquida", updatedAt = 0)
        // The impianto text starts with the line name before " · ". The rename must change only
        // that leading part.
        repo.saveManutenzione(manutenzione().copy(impianto = "V · Vernice liquida", lineaVerniciatura = "V"))
        repo.saveManutenzione(manutenzione().copy(impianto = "N · Vasca 3 · Nichel", lineaGalvanica = "N"))
        val values = mapOf("tipoVerniciatura" to linea.tipoVerniciatura)
        // Saves the line first to get its id, then runs the screen's save action to rename it from
        // "V" to "V2".
        saveLineaVerniciaturaAction(linea.copy(id = repo.saveLineaVerniciatura(linea)), "V2", values, repo, "V", mutableStateOf(false), mutableStateOf(null), mutableStateOf(0L))
        repo.saveSchemaCartella(SchemaCartella(nome = "Quadro N", lineaGalvanica = "N", createdAt = 0, updatedAt = 0))
        repo.saveSchemaCartella(SchemaCartella(nome = "Quadro P", lineaPvd = "P", createdAt = 0, updatedAt = 0))
        // The galvanic and PVD renames go straight through the repository. The "Vasca 3" and
        // "Nichel" parts of the N row must survive.
        repo.rinominaLineaGalvanica("N", "N2")
        repo.rinominaLineaPvd("P", "P2")
        assertEquals(setOf("V2 · Vernice liquida", "N2 · Vasca 3 · Nichel"), repo.allManutenzioni().map { it.impianto }.toSet())
        // The schema folders are found under the new line names, so the renames also move their
        // line links.
        assertEquals(listOf("Quadro N"), repo.schemiByLineaGalvanica("N2").first().map { it.nome })
        assertEquals(listOf("Quadro P"), repo.schemiByLineaPvd("P2").first().map { it.nome })
    }

    @Test
    fun markManutenzioneFattaClosesTheAlertOrReportsAMissingId() = runBlocking {
        // An id with no row returns false.
        assertFalse(repo.markManutenzioneFatta(99))
        val id = repo.saveManutenzione(manutenzione())
        assertTrue(repo.markManutenzioneFatta(id))
        val done = repo.getManutenzione(id)!!
        // Marking a manutenzione done sets stato "Fatta" and clears alertMinuti to "".
        assertEquals("Fatta" to "", done.stato to done.alertMinuti)
        // A second call on an already-done row still returns true. The next line shows it does not
        // restamp updatedAt.
        assertTrue(repo.markManutenzioneFatta(id))
        assertEquals(done.updatedAt, repo.getManutenzione(id)!!.updatedAt)
    }

    @Test
    fun duplicatesNumberVariantsOfTheBaseUnderTheMutex() = runBlocking {
        val baseId = repo.savePvd(
            ProcessoPvd(data = "", ciclo = "", parametri = "", ricetta = "", controllo = "", stato = "Approvata", gas = "",
                temperatura = "", tempo = "", pressione = "", spessore = "", note = "", numero = "R7", nome = "Oro rosa",
                lotto = "L9", updatedAt = 0)
        )
        val base = repo.getPvd(baseId)!!
        (1..3).map { async { repo.duplicatePvdFrom(base) } }.awaitAll()
        // Above, three duplicates ran concurrently on runBlocking's single thread. This one
        // duplicates from a variant, yet the result still derives from the base, so the base ends
        // with four variants numbered 1 to 4 with no repeats.
        val fromVariant = repo.getPvd(repo.duplicatePvdFrom(db.processoPvdDao().getAll().first { it.derivataDaId == baseId }))!!
        val varianti = db.processoPvdDao().getAll().filter { it.derivataDaId == baseId }
        assertEquals((1..4).map { "Oro rosa (variante $it)" }.toSet(), varianti.map { it.nome }.toSet())
        // A copy comes back as "Bozza" with an empty lotto, but it keeps numero "R7".
        assertEquals(listOf("Bozza", "", "R7"), listOf(fromVariant.stato, fromVariant.lotto, fromVariant.numero))
        // Deleting the base also removes every variant derived from it, leaving the table empty.
        repo.deletePvd(baseId)
        assertTrue(db.processoPvdDao().getAll().isEmpty())
    }

    @Test
    fun aVersion32DatabaseUpgradesTo34KeepingItsRows() = runBlocking {
        val id = repo.saveManutenzione(manutenzione())
        // Closing releases the file so raw SQLite can edit it below.
        QuavaNexDatabase.closeInstance()
        // Turn the file back into version 32: no schemi tables, manutenzioni without alertMinuti.
        SQLiteDatabase.openDatabase(context.getDatabasePath("quavanex.db").path, null, SQLiteDatabase.OPEN_READWRITE).use { old ->
            old.execSQL("DROP TABLE schemi_cartelle")
            old.execSQL("DROP TABLE schemi_file")
            old.execSQL("ALTER TABLE manutenzioni DROP COLUMN alertMinuti")
            // Sets SQLite's user_version to 32, so Room runs its migrations on the next open.
            old.version = 32
        }
        val upgraded = QuavaNexRepository(QuavaNexDatabase.get(context))
        val kept = upgraded.getManutenzione(id)!!
        // The row survives the upgrade, and the re-added alertMinuti column reads "0" instead of
        // its earlier "15".
        assertEquals("Filtri" to "0", kept.intervento to kept.alertMinuti)
    }
}
