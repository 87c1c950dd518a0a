package com.quavanex.app.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import com.quavanex.app.ui.theme.navy
import com.quavanex.app.ui.theme.orange
import java.net.URLEncoder
import kotlin.math.hypot

@Composable
private fun patternPadBoxContent(
    onComplete: (List<Int>) -> Unit,
    maxSize: Dp,
    pattern: SnapshotStateList<Int>,
    lineFollowOffset: MutableState<Offset?>,
    boxScope: BoxWithConstraintsScope,
) {
    val density = LocalDensity.current
    val maxWpx = if (boxScope.constraints.hasBoundedWidth) boxScope.constraints.maxWidth else Int.MAX_VALUE
    val maxHpx = if (boxScope.constraints.hasBoundedHeight) boxScope.constraints.maxHeight else Int.MAX_VALUE
    // Side is the smallest of bounded width, bounded height and maxSize, and at least 1 so cell is
    // never zero. For example, width 900px, unbounded height and maxSize 300dp at density 2 give
    // 600px and a cell of 200.
    val sizePx = minOf(maxWpx, maxHpx, with(density) { maxSize.toPx() }.toInt()).toFloat().coerceAtLeast(1f)
    val cell = sizePx / 3f
    // A cell of 200 gives 28, and a 60px cell gives 8.4, raised to 14.
    val radius = (cell * 0.14f).coerceIn(14f, 28f)
    val sizeDp = with(density) { sizePx.toDp() }
    // Keyed on cell and onComplete so that a resize or a new callback rebuilds the handler, and
    // pointerInput restarts when drag changes.
    val drag = remember(cell, onComplete) {
        // A cancelled drag clears the trail but does not call onComplete. The partial pattern
        // stays drawn until the next drag start clears it.
        PointerInputEventHandler {
            // Collect the dots crossed by the drag and report the finished pattern.
            detectDragGestures(
                onDragStart = { start ->
                    pattern.clear()
                    patternPadHitIndex(cell, start)?.let { pattern.add(it) }
                    lineFollowOffset.patternPadSetOffset(start)
                },
                onDragEnd = {
                    lineFollowOffset.patternPadSetOffset(null)
                    onComplete(pattern.toList())
                },
                onDragCancel = {
                    lineFollowOffset.patternPadSetOffset(null)
                },
                onDrag = { change, _ ->
                    val point = change.position
                    lineFollowOffset.patternPadSetOffset(point)
                    patternPadHitIndex(cell, point)?.let { if (it !in pattern) pattern.add(it) }
                },
            )
        }
    }
    val drawPad = remember(cell, radius) { patternPadDraw(pattern, radius, cell, lineFollowOffset) }
    Canvas(Modifier.size(sizeDp).pointerInput(sizePx, drag)) { drawPad(this) }
}

/**
 * Indices run row by row, so index 5 is column 2, row 1, centred at (2.5, 1.5) cells.
 */
private fun patternPadCenter(cell: Float, index: Int) =
    Offset((index % 3 + 0.5f) * cell, (index / 3 + 0.5f) * cell)

private fun patternPadHitIndex(cell: Float, point: Offset): Int? =
    (0..8).firstOrNull {
        val center = patternPadCenter(cell, it)
        // Hit circles have a radius of 0.35 cell, so they never overlap and at most one dot
        // matches. Points between dots match none.
        hypot((point.x - center.x).toDouble(), (point.y - center.y).toDouble()) <= cell * 0.35
    }

private fun patternPadDraw(
    pattern: SnapshotStateList<Int>,
    radius: Float,
    cell: Float,
    lineFollowOffset: MutableState<Offset?>,
): DrawScope.() -> Unit = {
    (0..8).forEach { index ->
        val center = patternPadCenter(cell, index)
        drawCircle(color = if (index in pattern) orange else navy.copy(alpha = 0.35f), radius = radius, center = center)
    }
    for (index in 0 until pattern.lastIndex) {
        // Joins consecutive dots, so a pattern of zero or one dot draws no segment.
        drawLine(
            color = orange,
            start = patternPadCenter(cell, pattern[index]),
            end = patternPadCenter(cell, pattern[index + 1]),
            strokeWidth = (radius * 0.45f).coerceAtLeast(6f),
            cap = StrokeCap.Round,
        )
    }
    val trailStart = pattern.lastOrNull()
    val follow = patternPadPointerOffset(lineFollowOffset)
    if (trailStart != null && follow != null) {
        // Runs from the last dot to the pointer, and the offset is cleared at drag end or cancel.
        drawLine(
            color = orange.copy(alpha = 0.6f),
            start = patternPadCenter(cell, trailStart),
            end = follow,
            strokeWidth = (radius * 0.35f).coerceAtLeast(5f),
            cap = StrokeCap.Round,
        )
    }
}

/**
 * Form encoding turns a space into '+', not %20.
 */
private fun encodeUri(value: String) = URLEncoder.encode(value, Charsets.UTF_8.name())

private fun MutableState<Offset?>.patternPadSetOffset(offset: Offset?) { value = offset }

private fun androidx.compose.runtime.MutableState<String>.appLockGateSetText(t: String) { value = t }

private fun androidx.compose.runtime.MutableState<String>.appLockRecoverSetText(t: String) { value = t }

private fun androidx.compose.runtime.MutableState<LockRecoverMode>.appLockRecoverSetMode(t: LockRecoverMode) { value = t }

private fun androidx.compose.runtime.MutableState<String>.appLockSettingsSetText(t: String) { value = t }

private fun androidx.compose.runtime.MutableState<List<Int>>.appLockSettingsSetSelection(t: List<Int>) { value = t }
