/*
 * Holds ready-made composable lambdas that draw the fixed Italian labels for plant-record buttons
 * and a delete-confirmation message. Screens can pass them straight into content slots. Most take
 * a RowScope receiver so they match a button's content parameter.
 */
package com.quavanex.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Suppress("TestFunctionName", "FunctionName", "KotlinRedundantDiagnosticSuppress")
internal object AnagraficheTexts {
    val editImpiantoButtonText: @Composable() (RowScope.() -> Unit) = {
        Text("Modifica impianto")
    }

    /**
     * Reads the theme's error color at composition, so the delete label follows the active color
     * scheme.
     */
    val deleteImpiantoButtonText: @Composable() (RowScope.() -> Unit) = {
        Text("Elimina impianto", color = MaterialTheme.colorScheme.error)
    }

    val deleteConfirmButtonText: @Composable() (RowScope.() -> Unit) = {
        Text("Elimina")
    }

    val collaudoButtonText: @Composable() (RowScope.() -> Unit) = {
        Text("Collaudo messa in servizio")
    }

    val deleteCancelButtonText: @Composable() (RowScope.() -> Unit) = {
        Text("Annulla")
    }

    /**
     * Has no RowScope receiver, so it fits slots typed as a plain composable lambda.
     */
    val deleteDialogText: @Composable() (() -> Unit) = {
        Text("L’anagrafica verrà rimossa. Clienti e manutenzioni restano, ma perdono il collegamento a questo impianto.")
    }

    /**
     * Stays white whatever the theme.
     */
    val topBarEditButtonText: @Composable() (RowScope.() -> Unit) = {
        Text("Modifica", color = Color.White)
    }
}
