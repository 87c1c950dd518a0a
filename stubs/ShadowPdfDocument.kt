/*
 * Host stand-in, not the app's code: Robolectric gives android.graphics.pdf.PdfDocument no native
 * backend (its natives do nothing, so every document reads as closed). This shadow, registered in
 * src/test/resources/robolectric.properties, lends it one through Apache PDFBox: each page's canvas
 * writes the text and lines drawn on it into a real PDF. Only the Canvas calls the app makes on a
 * PDF page (drawText, drawLine) are carried over; the document's own checks stay the real ones.
 */
package stubs

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.pdf.PdfDocument
import java.io.OutputStream
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.apache.pdfbox.pdmodel.font.PDType1Font
import org.apache.pdfbox.pdmodel.font.Standard14Fonts
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@Implements(PdfDocument::class)
class ShadowPdfDocument {
    @RealObject private lateinit var real: PdfDocument
    private val pdf = PDDocument()
    private var canvas: PageCanvas? = null

    @Implementation
    protected fun nativeCreateDocument(): Long = 1L

    /** The real startPage, with a PDFBox page behind the canvas instead of a native one. */
    @Implementation
    protected fun startPage(pageInfo: PdfDocument.PageInfo): PdfDocument.Page {
        ReflectionHelpers.callInstanceMethod<Unit>(real, "throwIfClosed")
        ReflectionHelpers.callInstanceMethod<Unit>(real, "throwIfCurrentPageNotFinished")
        val height = pageInfo.pageHeight.toFloat()
        val page = PDPage(PDRectangle(pageInfo.pageWidth.toFloat(), height)).also(pdf::addPage)
        val pageCanvas = PageCanvas(PDPageContentStream(pdf, page), height).also { canvas = it }
        val current = ReflectionHelpers.callConstructor(
            PdfDocument.Page::class.java,
            ClassParameter.from(Canvas::class.java, pageCanvas),
            ClassParameter.from(PdfDocument.PageInfo::class.java, pageInfo),
        )
        ReflectionHelpers.setField(real, "mCurrentPage", current)
        return current
    }

    @Implementation
    protected fun nativeFinishPage(document: Long) {
        canvas?.stream?.close()
        canvas = null
    }

    @Implementation
    protected fun nativeWriteTo(document: Long, out: OutputStream, chunk: ByteArray) = pdf.save(out)

    @Implementation
    protected fun nativeClose(document: Long) = pdf.close()

    /** PDF space grows upwards from the page's foot, Android's downwards from its head. */
    private class PageCanvas(val stream: PDPageContentStream, private val height: Float) : Canvas() {
        override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
            stream.beginText()
            stream.setFont(PDType1Font(Standard14Fonts.FontName.HELVETICA), paint.textSize)
            stream.setNonStrokingColor(java.awt.Color(paint.color))
            stream.newLineAtOffset(x, height - y)
            stream.showText(text)
            stream.endText()
        }

        override fun drawLine(startX: Float, startY: Float, stopX: Float, stopY: Float, paint: Paint) {
            stream.setStrokingColor(java.awt.Color(paint.color))
            stream.setLineWidth(paint.strokeWidth)
            stream.moveTo(startX, height - startY)
            stream.lineTo(stopX, height - stopY)
            stream.stroke()
        }
    }
}
