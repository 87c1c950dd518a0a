/*
 * Defines three composable button labels with fixed Italian text, each typed as a RowScope
 * extension so it fits the content slot of a Material 3 button.
 */
package com.quavanex.app.agenda

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Testi dei pulsanti di [AlertRingActivity]. */
internal object AlertRingButtonTexts {
    val confirmButtonText: @Composable RowScope.() -> Unit = {
        Text(text = "Sì, fatta")
    }

    val openAppButtonText: @Composable RowScope.() -> Unit = {
        Text(text = "Apri QuavaNex")
    }

    val closeAlertButtonText: @Composable RowScope.() -> Unit = {
        Text(text = "Chiudi avviso (resta in elenco)")
    }
}
