/*
 * Tracks a drag across the pattern pad and collects the touched cell indices in the order they
 * were touched. Each index is kept only once. The current finger position is written to shared
 * state while the drag runs. A finished drag reports the collected selection, and a cancelled one
 * discards it.
 */
package com.quavanex.app.ui

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Gestisce i gesti drag del pattern pad con [detectDragGestures].
 */
private class PatternPadDragHandler(
    private val selected: SnapshotStateList<Int>,
    private val currentFinger: MutableState<Offset?>,
    private val cell: Float,
    private val onComplete: (List<Int>) -> Unit
) : PointerInputEventHandler {
    /**
     * The body runs in PointerInputScope, so detectDragGestures can suspend here while it waits
     * for gestures.
     */
    override suspend fun PointerInputScope.invoke() {
        // Because duplicate hits are skipped, touching cells 0, 1, 0 yields 0, 1. The selection is
        // copied with toList before it is cleared, so onComplete keeps its list. An empty drag
        // reports nothing.
        detectDragGestures(
            onDragStart = { offset ->
                selected.clear()
                currentFinger.value = offset
                patternPadHitIndex(cell, offset)?.let { if (it !in selected) selected.add(it) }
            },
            onDrag = { change, _ ->
                currentFinger.value = change.position
                patternPadHitIndex(cell, change.position)?.let { if (it !in selected) selected.add(it) }
            },
            onDragEnd = {
                currentFinger.value = null
                if (selected.isNotEmpty()) onComplete(selected.toList())
                selected.clear()
            },
            onDragCancel = {
                currentFinger.value = null
                selected.clear()
            }
        )
    }
}
