/*
 * Shows a Compose pad that draws the strokes held by a SignatureState over any previously saved
 * image. It also provides helpers that read and write a note field in three shapes: plain text,
 * one base64 PNG after NoteInkPrefix with optional typed text after the first newline, or a JSON
 * array of entries after NoteHistoryPrefix. While a gesture is in progress, the pad forwards
 * pointer events to state.onMotion and asks parent views not to intercept the touch. Saved images
 * travel as base64 PNG: decodeSignature turns one into an ImageBitmap for display, and
 * encodeSignature draws stroke lists, optionally over a centred background, into a new base64 PNG.
 */
package com.quavanex.app.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas as AndroidCanvas
import android.graphics.Color as AndroidColor
import android.graphics.Paint
import android.graphics.Path as AndroidPath
import android.graphics.Rect
import android.util.Base64
import android.view.MotionEvent
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.RequestDisallowInterceptTouchEvent
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.quavanex.app.ui.theme.navy
import kotlin.math.min
import kotlin.math.roundToInt
import org.json.JSONArray
import org.json.JSONObject

/**
 * Marks a note that starts with one base64 PNG; anything after the first newline is typed text.
 */
const val NoteInkPrefix = "MGINK:"
/**
 * Marks a note whose remainder is a JSON array of objects with id, at, typed and ink keys.
 */
const val NoteHistoryPrefix = "MGNOTES:"

/**
 * Keyed on initial, so a different initial string creates a fresh SignatureState instead of
 * reusing the previous one.
 */
@Composable
fun rememberSignatureState(initial: String): SignatureState =
    remember(initial) { SignatureState(initial) }

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SignaturePad(
    state: SignatureState,
    modifier: Modifier = Modifier,
    title: String = "Firma del cliente",
    hint: String = "Opzionale. Firma con dito o pennino.",
    padHeight: Dp = 180.dp,
    expandPad: Boolean = false,
) {
    // One instance is kept across recompositions, so the object handed to pointerInteropFilter is
    // the same one the handler invokes.
    val disallowIntercept = remember { RequestDisallowInterceptTouchEvent() }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            Text(title, style = MaterialTheme.typography.labelLarge)
            TextButton(onClick = { state.clear() }, content = SignaturePadTexts.clearButtonText)
        }
        if (hint.isNotBlank()) {
            Text(
                hint,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }

        // Recomputed only when kept or cleared change; after a clear the saved image is hidden,
        // and a blank or undecodable kept string also gives no background.
        val background =
            remember(state.kept, state.cleared) {
                if (state.cleared) null
                else state.kept.takeIf { it.isNotBlank() }?.let(::decodeSignature)
            }
        Canvas(
            modifier =
                if (expandPad) {
                    // With expandPad the pad takes the Column's remaining weight and fills its
                    // height, but never gets shorter than padHeight or 96 dp, whichever is larger.
                    Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .fillMaxHeight()
                        .heightIn(min = padHeight.coerceAtLeast(96.dp))
                } else {
                    // Fixed height is padHeight raised to at least 96 dp, so 60.dp becomes 96.dp.
                    Modifier
                        .fillMaxWidth()
                        .height(padHeight.coerceAtLeast(96.dp))
                }
                    .background(Color.White, RoundedCornerShape(8.dp))
                    .border(1.dp, navy, RoundedCornerShape(8.dp))
                    .clipToBounds()
                    .onSizeChanged { state.size = it }
                    .pointerInteropFilter(disallowIntercept) { event ->
                        when (event.actionMasked) {
                            // While a finger is down or moving, parents such as scroll containers
                            // are told not to take the gesture; this is released on up, cancel or
                            // a pointer lifting.
                            MotionEvent.ACTION_DOWN,
                            MotionEvent.ACTION_MOVE,
                            MotionEvent.ACTION_POINTER_DOWN,
                            -> disallowIntercept(true)

                            MotionEvent.ACTION_UP,
                            MotionEvent.ACTION_CANCEL,
                            MotionEvent.ACTION_POINTER_UP,
                            -> disallowIntercept(false)
                        }
                        // Every event, including kinds not matched above, reaches the state, and
                        // the Boolean from onMotion decides whether the event counts as consumed.
                        state.onMotion(event)
                    },
        ) {
            // Fits the saved image inside the pad, keeping its aspect ratio, and centres it: a
            // 720x360 image in a 360x240 pad gives scale min(0.5, 0.67) = 0.5, a draw size of
            // 360x180, and top (240-180)/2 = 30.
            background?.let { image ->
                val imageWidth = image.width.toFloat().coerceAtLeast(1f)
                val imageHeight = image.height.toFloat().coerceAtLeast(1f)
                val scale = min(size.width / imageWidth, size.height / imageHeight)
                val drawWidth = (imageWidth * scale).roundToInt().coerceAtLeast(1)
                val drawHeight = (imageHeight * scale).roundToInt().coerceAtLeast(1)
                val left = ((size.width - drawWidth) / 2f).roundToInt()
                val top = ((size.height - drawHeight) / 2f).roundToInt()
                drawImage(
                    image = image,
                    dstOffset = IntOffset(left, top),
                    dstSize = IntSize(drawWidth, drawHeight),
                )
            }

            // The line width is 5 dp in pixels. Finished strokes and the one being drawn are
            // painted alike, and a point list shorter than two draws nothing, so a single tap
            // leaves no mark.
            val stroke = Stroke(width = 5.dp.toPx(), cap = StrokeCap.Round)
            (state.strokes + listOf(state.drawing)).forEach { points ->
                if (points.size < 2) return@forEach
                val path =
                    Path().apply {
                        moveTo(points.first().x, points.first().y)
                        points.drop(1).forEach { lineTo(it.x, it.y) }
                    }
                drawPath(path, color = navy, style = stroke)
            }
        }
    }
}

@Composable
fun SignatureImage(
    base64: String,
    modifier: Modifier = Modifier,
) {
    // Remembered per base64 string; if decoding fails the composable emits nothing instead of an
    // empty Image.
    val image = remember(base64) { decodeSignature(base64) } ?: return
    Image(
        bitmap = image,
        contentDescription = "Manoscritto",
        modifier = modifier.padding(4.dp),
    )
}

/** Estrae il PNG dal campo note: plain text, MGINK singolo, o storico MGNOTES. */
fun noteInkBase64(testo: String): String? {
    // For a history note, returns the ink of the first entry that has non-blank ink, or null if
    // none has any.
    if (testo.startsWith(NoteHistoryPrefix)) {
        return decodeRicettaNoteHistory(testo).firstOrNull { it.inkBase64.isNotBlank() }?.inkBase64
    }
    if (testo.startsWith(NoteInkPrefix)) {
        // The image is the text up to the first newline; a bare prefix with nothing after it
        // yields null.
        return testo.removePrefix(NoteInkPrefix).substringBefore('\n').takeIf { it.isNotBlank() }
    }
    // Plain text carries no image.
    return null
}

/** Solo il testo da digitare/modificare (senza il PNG). */
fun notePlainText(testo: String): String {
    // Joins the trimmed typed parts of all history entries with newlines, dropping blank ones.
    if (testo.startsWith(NoteHistoryPrefix)) {
        return decodeRicettaNoteHistory(testo).mapNotNull { it.typed.trim().takeIf { t -> t.isNotBlank() } }
            .joinToString("\n")
    }
    if (testo.startsWith(NoteInkPrefix)) {
        val rest = testo.removePrefix(NoteInkPrefix)
        val nl = rest.indexOf('\n')
        // MGINK:abc\nhello gives hello; MGINK:abc with no newline gives an empty string.
        return if (nl >= 0) rest.substring(nl + 1) else ""
    }
    return testo
}

/**
 * Builds the single-ink form that noteInkBase64 and notePlainText read back. Ink with text gives
 * prefix, ink, a newline and the text; ink alone gets no newline; without ink the typed text is
 * returned unchanged, even if blank.
 */
fun encodeNoteTesto(inkBase64: String, typed: String): String =
    when {
        inkBase64.isNotBlank() && typed.isNotBlank() -> "$NoteInkPrefix$inkBase64\n$typed"
        inkBase64.isNotBlank() -> "$NoteInkPrefix$inkBase64"
        else -> typed
    }

/** Storico note ricetta (digitate + manoscritte). */
fun decodeRicettaNoteHistory(raw: String): List<RicettaNotaEntry> {
    // Input is trimmed first, so leading whitespace before a prefix is accepted here, while
    // noteInkBase64 and notePlainText test the untrimmed string.
    val text = raw.trim()
    if (text.isBlank()) return emptyList()
    if (text.startsWith(NoteHistoryPrefix)) {
        // Malformed JSON after the prefix yields an empty list instead of throwing.
        val array = runCatching { JSONArray(text.removePrefix(NoteHistoryPrefix)) }.getOrNull() ?: return emptyList()
        return buildList {
            for (i in 0 until array.length()) {
                // Elements that are not objects, and entries with neither typed text nor ink, are
                // skipped.
                val o = array.optJSONObject(i) ?: continue
                val typed = o.optString("typed", "")
                val ink = o.optString("ink", "")
                if (typed.isBlank() && ink.isBlank()) continue
                // A missing or blank id is built from the index and the at value: index 2 with at
                // 1700 gives n2-1700. A missing at becomes 0.
                add(
                    RicettaNotaEntry(
                        id = o.optString("id").ifBlank { "n$i-${o.optLong("at")}" },
                        createdAt = o.optLong("at", 0L),
                        typed = typed,
                        inkBase64 = ink,
                    ),
                )
            }
        }
    }
    // Formato legacy MGINK singola.
    val ink = noteInkBase64(text).orEmpty()
    // Text without the ink prefix becomes a single entry whose typed text is the whole trimmed
    // input, with id legacy and createdAt 0.
    val typed = if (text.startsWith(NoteInkPrefix)) notePlainText(text) else text
    if (ink.isBlank() && typed.isBlank()) return emptyList()
    return listOf(RicettaNotaEntry(id = "legacy", createdAt = 0L, typed = typed, inkBase64 = ink))
}

fun encodeRicettaNoteHistory(entries: List<RicettaNotaEntry>): String {
    if (entries.isEmpty()) return ""
    val array = JSONArray()
    // Entries with neither typed text nor ink are dropped, matching the filter applied on decode.
    entries.forEach { e ->
        if (e.typed.isBlank() && e.inkBase64.isBlank()) return@forEach
        array.put(
            JSONObject()
                .put("id", e.id)
                .put("at", e.createdAt)
                .put("typed", e.typed)
                .put("ink", e.inkBase64),
        )
    }
    // If every entry was empty, the result is an empty string instead of a prefix followed by an
    // empty array.
    if (array.length() == 0) return ""
    // JSONArray.toString gives compact JSON, so the prefix and array form a single line.
    return "$NoteHistoryPrefix$array"
}

/** Riga leggibile (senza base64). */
fun readableNoteField(raw: String, inkFallback: String): String {
    val text = raw.trim()
    if (text.isBlank()) return ""
    val history = decodeRicettaNoteHistory(text)
    if (history.isNotEmpty()) {
        // Typed parts are joined with a middle dot; when there are none, inkFallback stands in if
        // any entry carries ink.
        val typed = history.mapNotNull { it.typed.trim().takeIf { t -> t.isNotBlank() } }.joinToString(" · ")
        return when {
            typed.isNotBlank() -> typed
            history.any { it.inkBase64.isNotBlank() } -> inkFallback
            else -> ""
        }
    }
    // Reached for a history prefix with unparsable or all-empty JSON, or a bare ink prefix; such
    // input falls through to the trimmed text itself.
    val plain = notePlainText(text)
    if (plain.isNotBlank()) return plain
    if (noteInkBase64(text) != null) return inkFallback
    return text
}

/**
 * Any failure becomes null, whether from bad base64 or from bytes that BitmapFactory cannot read.
 */
private fun decodeSignature(base64: String): ImageBitmap? =
    runCatching {
        val bytes = Base64.decode(base64, Base64.DEFAULT)
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.asImageBitmap()
    }.getOrNull()

/** Dito, stilo, gomma e strumento sconosciuto scrivono; il mouse no. */
internal fun isWritableTool(toolType: Int): Boolean =
    toolType == MotionEvent.TOOL_TYPE_FINGER ||
        toolType == MotionEvent.TOOL_TYPE_STYLUS ||
        toolType == MotionEvent.TOOL_TYPE_ERASER ||
        toolType == MotionEvent.TOOL_TYPE_UNKNOWN

/**
 * Draws the strokes onto a new white bitmap of width by height and returns it as base64 PNG
 * without line breaks. Points are used as pixel coordinates without scaling, so they must already
 * be in the bitmap's space.
 */
internal fun encodeSignature(
    strokes: List<List<Offset>>,
    width: Int,
    height: Int,
    backgroundBase64: String? = null,
): String {
    // Bitmap.createBitmap throws when width or height is zero or negative, so a measured size is
    // required.
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = AndroidCanvas(bitmap)
    canvas.drawColor(AndroidColor.WHITE)
    if (!backgroundBase64.isNullOrBlank()) {
        // Uno sfondo non decodificabile viene ignorato.
        runCatching {
            val bytes = Base64.decode(backgroundBase64, Base64.DEFAULT)
            val bg = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            if (bg != null) {
                // Uses the same fit as the on-screen pad, but centres with integer division: a
                // 360x180 background into 720x480 gives scale 2, a draw size of 720x360, and top
                // 60.
                val scale = min(width.toFloat() / bg.width, height.toFloat() / bg.height)
                val drawWidth = (bg.width * scale).roundToInt().coerceAtLeast(1)
                val drawHeight = (bg.height * scale).roundToInt().coerceAtLeast(1)
                val left = (width - drawWidth) / 2
                val top = (height - drawHeight) / 2
                canvas.drawBitmap(
                    bg,
                    null,
                    Rect(left, top, left + drawWidth, top + drawHeight),
                    null,
                )
                // The decoded background is recycled right after drawing, since only this block
                // holds it.
                bg.recycle()
            }
        }
    }
    val paint =
        Paint().apply {
            color = AndroidColor.parseColor("#0D3866") // Blu navy.
            // Stroke width grows with bitmap width relative to 360 px and never drops below 6.5:
            // 720 px gives 13, and 300 px stays 6.5.
            strokeWidth = 6.5f * (width / 360f).coerceAtLeast(1f)
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            isAntiAlias = true
        }
    strokes.forEach { points ->
        if (points.size < 2) return@forEach
        val path =
            AndroidPath().apply {
                moveTo(points.first().x, points.first().y)
                points.drop(1).forEach { lineTo(it.x, it.y) }
            }
        canvas.drawPath(path, paint)
    }
    val output = java.io.ByteArrayOutputStream()
    // PNG is lossless, so the quality value has no effect; the bitmap is recycled only after
    // compression has read it.
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
    bitmap.recycle()
    return Base64.encodeToString(output.toByteArray(), Base64.NO_WRAP)
}
