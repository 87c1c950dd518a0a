/*
 * Builds a PDF report from the current values of the given list states, opens a share chooser for
 * the file, records the export in the activity log and reports the outcome through message. The
 * states are bundled by reportSnapshot and handed to ReportPdf.buildFile. The steps run in order,
 * and an exception in any step skips the steps after it. busy is cleared when the function ends,
 * whatever the outcome.
 */
package com.quavanex.app.ui

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.quavanex.app.data.AggiuntaProdotto
import com.quavanex.app.data.CicloPvd
import com.quavanex.app.data.ColoreFinitura
import com.quavanex.app.data.ConsegnaOro
import com.quavanex.app.data.ControlloQualita
import com.quavanex.app.data.Grammatura
import com.quavanex.app.data.Manutenzione
import com.quavanex.app.data.QuavaNexRepository
import com.quavanex.app.data.MovimentoMagazzino
import com.quavanex.app.data.ProcessoPvd
import com.quavanex.app.data.Vasca
import com.quavanex.app.report.ReportPdf
import kotlin.coroutines.cancellation.CancellationException

suspend fun exportReportPdf(
    context: Context,
    repository: QuavaNexRepository,
    consegne: State<List<ConsegnaOro>>,
    vasche: State<List<Vasca>>,
    aggiunte: State<List<AggiuntaProdotto>>,
    controlli: State<List<ControlloQualita>>,
    grammature: State<List<Grammatura>>,
    pvd: State<List<ProcessoPvd>>,
    cicli: State<List<CicloPvd>>,
    movimenti: State<List<MovimentoMagazzino>>,
    colori: State<List<ColoreFinitura>>,
    manutenzioni: State<List<Manutenzione>>,
    message: MutableState<String>,
    busy: MutableState<Boolean>
) {
    try {
        val file = ReportPdf.buildFile(
            context,
            reportSnapshot(
                consegne = consegne,
                vasche = vasche,
                aggiunte = aggiunte,
                controlli = controlli,
                grammature = grammature,
                pvd = pvd,
                cicli = cicli,
                movimenti = movimenti,
                colori = colori,
                manutenzioni = manutenzioni
            )
        )
        context.startActivity(Intent.createChooser(ReportPdf.shareIntent(context, file), "Condividi PDF report"))
        // Logging follows the chooser launch, so a failed build or share is never recorded as an
        // export.
        repository.logAttivita("Report", "Export PDF", file.name)
        message.value = "PDF creato: ${file.name}"
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine ends as cancelled instead of being shown as a
        // PDF error by the Throwable branch below.
        throw e
    } catch (e: Throwable) {
        // Throwable catches every other failure in building, sharing or logging, and the cause
        // is shown in the message.
        message.value = "Errore nella creazione del PDF: ${e.localizedMessage ?: e.javaClass.simpleName}"
    } finally {
        // Runs after success, error and cancellation alike, so this function never leaves busy set
        // to true.
        busy.value = false
    }
}
