package com.quavanex.app.ui

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp

private fun getMode(state: MutableState<String?>): String? = state.value
private fun getPinConfirm(state: MutableState<String?>): String? = state.value
private fun getPin(state: MutableState<String?>): String? = state.value
private fun getError(state: MutableState<String?>): String? = state.value
private fun getFirstPattern(state: MutableState<List<Int>?>): List<Int>? = state.value

private fun onEnabledToggle(onEnabledChange: (Boolean) -> Unit, enabled: Boolean) {
    onEnabledChange(enabled)
}

private fun selectPinMode(
    mode: MutableState<String?>,
    firstPattern: MutableState<List<Int>?>,
    onNew: (String?) -> Unit,
) {
    setMode(mode, "pin")
    onNew("pin")
    // Drops any half-finished pattern, so pattern setup restarts from its first drawing.
    setFirstPattern(firstPattern, null)
}

private fun selectPatternMode(
    onNew: (String?) -> Unit,
    mode: MutableState<String?>,
    pin: MutableState<String?>,
    pinConfirm: MutableState<String?>,
) {
    setMode(mode, "pattern")
    onNew("pattern")
    // Clears typed PIN digits so they cannot be saved later.
    setPin(pin, "")
    setPinConfirm(pinConfirm, "")
}

private fun onOptionSelected(onSelect: (Int) -> Unit, value: Int) {
    onSelect(value)
}

@Composable
private fun optionLabel(label: String) {
    Text(label)
}

// Accepts only up to 6 digits
private fun onPinChange(pin: MutableState<String?>, v: String) {
    // Rejected input keeps the previous value, so an extra or non-digit keystroke is ignored.
    if (v.length <= 6 && v.all { it.isDigit() }) setPin(pin, v)
}

private fun onPinConfirmChange(pinConfirm: MutableState<String?>, v: String) {
    if (v.length <= 6 && v.all { it.isDigit() }) setPinConfirm(pinConfirm, v)
}

private fun savePin(
    onNew: (String?, String?) -> Unit,
    pin: MutableState<String?>,
    pinConfirm: MutableState<String?>,
    err: MutableState<String?>,
    mode: MutableState<String?>,
) {
    if (getPin(pin) != getPinConfirm(pinConfirm)) {
        setError(err, "I due PIN non coincidono.")
        return
    }
    setError(err, "")
    // The values are handed over before the fields are cleared below.
    onNew(getPin(pin), getPinConfirm(pinConfirm))
    setPin(pin, "")
    setPinConfirm(pinConfirm, "")
    setMode(mode, null)
}

// The pattern has to be drawn twice; the first drawing is kept until the second one arrives
private fun onPatternComplete(
    err: MutableState<String?>,
    first: MutableState<List<Int>?>,
    pat: List<Int>,
    onNew: (List<Int>) -> Unit,
    mode: MutableState<String?>,
) {
    // Short patterns are rejected before anything is kept, so a 3-point attempt never becomes the
    // first drawing.
    if (pat.size < 4) {
        setError(err, "Almeno 4 punti.")
        return
    }
    val prev = getFirstPattern(first)
    if (prev == null) {
        // A copy is stored, so later changes to the caller's list cannot alter the first drawing.
        setFirstPattern(first, pat.toList())
        setError(err, "Ora ripeti la sequenza.")
        return
    }
    if (prev != pat) {
        // A mismatch also drops the first drawing, so the next attempt starts over from a first
        // drawing.
        setFirstPattern(first, null)
        setError(err, "Sequenze diverse. Riprova.")
        return
    }
    setError(err, "")
    onNew(pat)
    setFirstPattern(first, null)
    setMode(mode, null)
}

private fun changePin(mode: MutableState<String?>) {
    setMode(mode, "pin")
}

private fun changePattern(mode: MutableState<String?>) {
    setMode(mode, "pattern")
}

@Composable
fun PatternPad(
    onComplete: (List<Int>) -> Unit,
    modifier: Modifier = Modifier,
) {
    val selected = remember { mutableStateListOf<Int>() }
    val currentPos = remember { mutableStateOf<Offset?>(null) }

    val config = LocalConfiguration.current
    // 78% of the shorter screen side, clamped to 200..360 dp
    val padSize = remember(config.screenWidthDp, config.screenHeightDp) {
        val minSide = minOf(config.screenWidthDp, config.screenHeightDp)
        // A 400 dp short side gives 312 dp. 800 gives 624, clamped to 360. 240 gives 187, raised
        // to 200.
        val v = (minSide * 0.78f).toInt()
        v.coerceIn(200, 360).dp
    }

    BoxWithConstraints(modifier = modifier.padding(4.dp), contentAlignment = Alignment.Center) {
        patternPadContent(onComplete, padSize.value, selected, currentPos, this)
    }
}

private fun currentPosition(currentPos: MutableState<Offset?>): Offset? = currentPos.value
