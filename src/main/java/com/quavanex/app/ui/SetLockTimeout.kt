/*
 * Stores the given timeout as a decimal string under applock.timeoutMin, then sets fixed feedback;
 * the busy flag is left alone.
 */
package com.quavanex.app.ui

import androidx.compose.runtime.MutableState
import com.quavanex.app.data.QuavaNexRepository

internal suspend fun setLockTimeout(
    repository: QuavaNexRepository,
    min: Int,
    lockFeedback: MutableState<String>
) {
    repository.setConfig("applock.timeoutMin", min.toString())
    lockFeedback.value = "Timeout aggiornato."
}
