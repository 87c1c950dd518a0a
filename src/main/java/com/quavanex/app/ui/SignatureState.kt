package com.quavanex.app.ui

import android.view.MotionEvent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize

/**
 * Holds the in-progress signature drawing.
 *
 * Pen events are handled in [onMotion] so that a second, simultaneous
 * touch (usually the palm resting on the screen while drawing with the
 * stylus) is ignored instead of being merged into the current stroke.
 *
 * This only ever tracks a single active pointer (the one that started the
 * current drawing) and ignores any other non-stylus pointer that arrives
 * while one is already active.
 */
class SignatureState(initial: String) {
    val strokes = mutableStateListOf<List<Offset>>()
    /**
     * The stroke currently being drawn. Kept as its own state (rather than part
     * of [strokes]) so the in-progress line can be drawn separately from the
     * finished strokes.
     */
    var drawing by mutableStateOf<List<Offset>>(emptyList())

    /**
     * True once the user has explicitly erased the whole signature with
     * [clear]. Distinct from merely not having drawn anything yet: while
     * an earlier signature is held in [kept] (loaded via [load]) and nothing
     * has been drawn, [result] returns that signature untouched. Only an
     * explicit clear allows the result to be blank.
     */
    var cleared by mutableStateOf(false)

    var size by mutableStateOf(IntSize.Zero)

    var kept = initial
    /**
     * -1 means no pointer is drawing. Pointer ids are never negative, so the checks below use >= 0
     * to mean a stroke is in progress.
     */
    private var activePointerId = -1
    private val activeStroke = mutableListOf<Offset>()

    fun clear() {
        strokes.clear()
        drawing = emptyList()
        cleared = true
        kept = ""
        activePointerId = -1
        activeStroke.clear()
    }

    /**
     * Discards any drawn strokes and keeps [base64] as the previously saved
     * signature, which [result] returns as long as nothing new is drawn.
     */
    fun load(base64: String) {
        strokes.clear()
        drawing = emptyList()
        // Resetting cleared makes result return the loaded value again.
        cleared = false
        kept = base64
        activePointerId = -1
        activeStroke.clear()
    }

    /**
     * The Base64 signature to persist. With nothing drawn (or no canvas size
     * yet) this is "" after an explicit [clear], otherwise the kept signature.
     * Drawn strokes are encoded via [encodeSignature], which also receives the
     * kept signature unless it was cleared or is blank.
     */
    fun result(): String {
        val all = strokes.toMutableList()
        // A single point in progress, such as a bare down, is not encoded.
        if (drawing.size > 1) all.add(drawing)
        // Without a canvas size the strokes cannot be encoded, so the result falls back to the
        // same value as with nothing drawn.
        if (all.isEmpty() || size.width <= 0 || size.height <= 0) {
            return if (cleared) "" else kept
        }
        // This is null after clear or when kept is blank.
        val unchangedOriginal = kept.takeIf { !cleared && it.isNotBlank() }
        return encodeSignature(all, size.width, size.height, unchangedOriginal)
    }

    fun onMotion(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
                val index = event.actionIndex
                val toolType = event.getToolType(index)
                // Events from tools that isWritableTool rejects are not consumed, so they can
                // reach other handlers.
                if (!isWritableTool(toolType)) return false

                // If a stylus lands while a stroke is in progress, the points gathered so far are
                // dropped, not saved into strokes.
                if (activePointerId >= 0 && toolType != MotionEvent.TOOL_TYPE_STYLUS) {
                    // User is drawing and another non-stylus touch (e.g. the
                    // palm) hit the screen — ignore it entirely instead of
                    // discarding the in-progress stroke over it.
                    return true
                }

                // No active pointer yet, or a stylus came down: (re)start
                // cleanly from this event instead of merging two drags into one.
                activePointerId = event.getPointerId(index)
                activeStroke.clear()
                activeStroke.add(Offset(event.getX(index), event.getY(index)))
                // A copy is published because activeStroke keeps changing after this, and the
                // drawing value must not change with it.
                drawing = activeStroke.toList()
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                // Moves with no active pointer are not consumed.
                if (activePointerId < 0) return false
                val index = event.findPointerIndex(activePointerId)
                // The active pointer is not in this event, so no points are added, but the event
                // is still consumed.
                if (index < 0) return true
                // Add the batched historical samples first so the stroke keeps
                // its curve instead of jumping straight to the latest point.
                for (history in 0 until event.historySize) {
                    activeStroke.add(
                        Offset(
                            event.getHistoricalX(index, history),
                            event.getHistoricalY(index, history),
                        ),
                    )
                }
                activeStroke.add(Offset(event.getX(index), event.getY(index)))
                drawing = activeStroke.toList()
                return true
            }

            MotionEvent.ACTION_POINTER_UP, MotionEvent.ACTION_UP -> {
                val index = event.actionIndex
                val pointerId = event.getPointerId(index)

                // A lift from any other pointer is consumed only while a stroke is active.
                if (pointerId != activePointerId) {
                    // Another pointer (typically a palm resting on the screen)
                    // came up while the active one is still drawing. Ignore it —
                    // the stroke in progress must not be discarded or extended
                    // by that lift.
                    return activePointerId >= 0
                }

                // Connect the stroke to the position where the pointer was lifted.
                activeStroke.add(Offset(event.getX(index), event.getY(index)))

                // A tap adds two equal points, one on down and one on lift, so it is kept as a
                // stroke.
                if (activeStroke.size > 1) strokes.add(activeStroke.toList())
                // Finish the in-progress stroke.
                drawing = emptyList()

                activeStroke.clear()
                activePointerId = -1
                return true
            }

            // A cancel drops only the unfinished stroke. Finished strokes remain.
            MotionEvent.ACTION_CANCEL -> {
                drawing = emptyList()
                activeStroke.clear()
                activePointerId = -1
                return true
            }
        }

        // Any other event type is consumed only while something is actively
        // being drawn.
        return activePointerId >= 0
    }
}
