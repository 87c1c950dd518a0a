/*
 * Each value is a fixed composable lambda that draws one Text. The receiver type decides which
 * slot it fits: RowScope ones match content slots typed as RowScope, like button contents, and
 * plain ones match no-receiver slots. Top-level vals hand out the same lambda instance on every
 * use.
 */
package com.quavanex.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// Contenuti fissi (testi di pulsanti ed etichette) usati dal registro attività e dal collaudo impianti.
internal val svuotaIntero: @Composable RowScope.() -> Unit =
    {
        Text("Svuota intero registro")
    }
/**
 * No RowScope receiver, so it fits slots typed as plain composable lambdas.
 */
internal val svuotareDomanda: @Composable () -> Unit =
    {
        Text("Svuotare il registro?")
    }
internal val svuotaTutto: @Composable RowScope.() -> Unit =
    {
        Text("Svuota tutto")
    }
internal val annulla: @Composable RowScope.() -> Unit =
    {
        Text("Annulla")
    }
internal val salva: @Composable RowScope.() -> Unit =
    {
        Text("Salva", color = Color.White)
    }
internal val dataLabel: @Composable () -> Unit =
    {
        Text("Data")
    }
internal val operatoreResponsabile: @Composable () -> Unit =
    {
        Text("Operatore / responsabile")
    }
internal val noteCollaudo: @Composable () -> Unit =
    {
        Text("Note di collaudo")
    }
internal val salvaCollaudo: @Composable RowScope.() -> Unit =
    {
        Text("Salva collaudo")
    }
