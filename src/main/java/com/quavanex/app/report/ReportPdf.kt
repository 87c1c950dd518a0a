/*
 * Renders a one-page A4 PDF of counts taken from a ReportSnapshot and builds an Intent to share
 * it. buildFile creates a timestamped file in the app cache, lets draw paint the page, then writes
 * and closes the document. shareIntent wraps that file in a FileProvider content URI and grants
 * read access to it. draw keeps one running vertical cursor, y, which the nested row and
 * sectionTitle helpers advance, so items appear on the page in the order they are called.
 */
package com.quavanex.app.report

import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * Genera un PDF di sintesi delle attività di reparto (conteggi per modulo)
 * e permette di condividerlo tramite FileProvider.
 */
object ReportPdf {

    /**
     * 595 by 842 points is A4 at 72 points per inch, and all drawing coordinates use these units.
     */
    private const val PageW = 595   // A4 in punti a 72dpi
    private const val PageH = 842
    private const val Margin = 40f

    /** Costruisce il PDF e restituisce il file pronto alla condivisione. */
    @Throws(IOException::class)
    fun buildFile(context: Context, snap: ReportSnapshot): File {
        // The stamp only goes down to the minute, so two builds in the same minute get the same
        // name and the second overwrites the first file.
        val stamp = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd_HHmm"))
        // Files in cacheDir may be removed by the system when storage runs low, so the returned
        // file is meant for immediate sharing.
        val file = File(context.cacheDir, "QuavaNex_Report_$stamp.pdf")
        val document = PdfDocument()
        try {
            val page = document.startPage(PdfDocument.PageInfo.Builder(PageW, PageH, 1).create())
            draw(page.canvas, snap)
            // The page must be finished before writeTo, and the document is closed only after writing
            // so its native resources are released once the bytes are on disk or the write has failed.
            document.finishPage(page)
            // use closes the stream even if writeTo throws; the IOException then reaches the
            // caller after the finally block has closed the document.
            FileOutputStream(file).use { document.writeTo(it) }
        } finally {
            document.close()
        }
        return file
    }

    /** Crea l'Intent di condivisione (ACTION_SEND) per un file PDF. */
    fun shareIntent(context: Context, file: File): Intent {
        // getUriForFile throws IllegalArgumentException if no configured provider path covers this
        // file.
        val uri: Uri = FileProvider.getUriForFile(
            context, "${context.packageName}.fileprovider", file
        )
        return Intent(Intent.ACTION_SEND).apply {
            type = "application/pdf"
            putExtra(Intent.EXTRA_STREAM, uri)
            putExtra(Intent.EXTRA_SUBJECT, "QuavaNex — Report reparto")
            // Without this flag the receiving app gets the URI but no permission to read the PDF
            // behind it.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
    }

    private fun draw(canvas: Canvas, snap: ReportSnapshot) {
        val headingColor = 0xFF0B2F54.toInt()
        val title = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = headingColor; textSize = 20f
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        }
        val head = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = headingColor; textSize = 13f
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        }
        val body = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = 0xFF1A1A1A.toInt(); textSize = 11f
        }
        val small = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = 0xFF4A5866.toInt(); textSize = 10f
        }
        val line = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = 0xFFC8D0DA.toInt(); strokeWidth = 1f
        }
        val lineThick = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = 0xFFE07A1A.toInt(); strokeWidth = 3f
        }

        // y is the baseline of the next item and starts at the top margin; every draw adds a fixed
        // gap to it, with no wrapping or paging.
        var y = Margin
        canvas.drawLine(Margin, y, PageW - Margin, y, lineThick); y += 28f
        canvas.drawText("QuavaNex — Report di reparto", Margin, y, title); y += 18f
        canvas.drawText("Generato il ${LocalDateTime.now().format(whenFmt)}",
            Margin, y, small); y += 12f
        canvas.drawLine(Margin, y, PageW - Margin, y, line); y += 24f

        // The label goes at the left margin and the value at x = 40 + 435 = 475, which leaves 80
        // points before the right margin at 555; each row moves down 16 points.
        fun row(label: String, value: String) {
            canvas.drawText(label, Margin, y, body)
            canvas.drawText(value, Margin + 435f, y, body)
            y += 16f
        }
        // Adds 6 points above the heading, draws the rule 8 points below its baseline, then leaves
        // 16 points before the first row, so each section header takes 30 points.
        fun sectionTitle(t: String) {
            y += 6f
            canvas.drawText(t, Margin, y, head); y += 8f
            canvas.drawLine(Margin, y, PageW - Margin, y, line); y += 16f
        }

        sectionTitle("1. Produzione / consegne oro")
        row("Consegne totali", "${snap.consegne.size}")
        // Counts use exact string matches on stato, so a value spelled or cased differently lands
        // in no bucket and the per-state rows need not add up to the total.
        row("In lavorazione", "${snap.consegne.count { it.stato == "In lavorazione" }}")
        row("Consegnate", "${snap.consegne.count { it.stato == "Consegnata" }}")
        row("Da verificare", "${snap.consegne.count { it.stato == "Da verificare" }}")
        row("Anomalie", "${snap.consegne.count { it.stato == "Anomalia" }}")
        row("Grammature registrate", "${snap.grammature.size}")

        sectionTitle("2. Galvanica")
        row("Vasche", "${snap.vasche.size}")
        // Active means any stato other than "Ferma", so "Attenzione" tanks are counted both here
        // and in the next row.
        row("Attive", "${snap.vasche.count { it.stato != "Ferma" }}")
        row("Attenzione", "${snap.vasche.count { it.stato == "Attenzione" }}")
        row("Ferme", "${snap.vasche.count { it.stato == "Ferma" }}")
        row("Aggiunte prodotto", "${snap.aggiunte.size}")

        sectionTitle("3. PVD")
        row("Ricette", "${snap.pvd.size}")
        row("Ricette approvate", "${snap.pvd.count { it.statoRicetta == "Approvata" }}")
        row("Cicli", "${snap.cicli.size}")
        row("Cicli aperti", "${snap.cicli.count { it.stato == "Programmato" || it.stato == "In corso" }}")

        sectionTitle("4. Qualità")
        row("Controlli", "${snap.controlli.size}")
        row("Non conformi", "${snap.controlli.count { it.esito == "Non conforme" }}")
        row("Conformi", "${snap.controlli.count { it.esito == "Conforme" }}")

        sectionTitle("5. Magazzino / colori / manutenzioni")
        row("Movimenti magazzino", "${snap.movimenti.size}")
        row("Colori e finiture", "${snap.colori.size}")
        // Open and done split the maintenance list on stato == "Fatta", so these two rows always
        // add up to its size.
        row("Manutenzioni aperte", "${snap.manutenzioni.count { it.stato != "Fatta" }}")
        row("Manutenzioni fatte", "${snap.manutenzioni.count { it.stato == "Fatta" }}")

        y += 20f
        canvas.drawLine(Margin, y, PageW - Margin, y, line); y += 18f
        canvas.drawText("Documento generato da QuavaNex. I dati riflettono lo stato attuale del dispositivo.",
            Margin, y, small); y += 14f
        canvas.drawText("Licenza software proprietaria — uso solo su dispositivi autorizzati.",
            Margin, y, small); y += 14f
        canvas.drawText("Sviluppato da Mario Rossi — Tutti i diritti riservati",
            Margin, y, small)
    }

    /**
     * Although declared after draw, this field is initialised with the object, before any call to
     * draw can run.
     */
    private val whenFmt = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm")
}
