package com.quavanex.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Suppress("TestFunctionName", "FunctionName", "KotlinRedundantDiagnosticSuppress")
internal object `ComposableSingletons$AnagraficheScreensKt` {
    val `lambda$-1017111225`: @Composable() (RowScope.() -> Unit) = {
        Text("Modifica impianto")
    }

    /**
     * Theme error colour sets the destructive action apart from the plain edit label.
     */
    val `lambda$-1494445859`: @Composable() (RowScope.() -> Unit) = {
        Text("Elimina impianto", color = MaterialTheme.colorScheme.error)
    }

    val `lambda$2109019619`: @Composable() (RowScope.() -> Unit) = {
        Text("Elimina")
    }

    val `lambda$-134356784`: @Composable() (RowScope.() -> Unit) = {
        Text("Collaudo messa in servizio")
    }

    val `lambda$2101020645`: @Composable() (RowScope.() -> Unit) = {
        Text("Annulla")
    }

    val `lambda$-357774741`: @Composable() (() -> Unit) = {
        Text("L’anagrafica verrà rimossa. Clienti e manutenzioni restano, ma perdono il collegamento a questo impianto.")
    }

    /**
     * White is fixed, not themed, so it only reads on a dark or coloured container.
     */
    val `lambda$1151783558`: @Composable() (RowScope.() -> Unit) = {
        Text("Modifica", color = Color.White)
    }
}
