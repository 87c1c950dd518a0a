/*
 * Holds ready-made composable lambdas, each drawing one fixed Italian label or icon for a screen
 * that manages folders and files: delete confirmations, a rename dialog, back navigation, adding
 * folders or files, sharing and unlinking. Each one is an internal mutable field of a single
 * object, so every reader gets the same lambda instance until someone reassigns it. None of them
 * takes parameters or holds state.
 */
package com.quavanex.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.quavanex.app.ui.theme.navy

/**
 * The backticked names contain characters that naming checks reject, so those checks are switched
 * off for the whole object.
 */
@Suppress("FunctionName", "ktlint")
internal object `ComposableSingletons$SchemiElettriciScreenKt` {
    /**
     * Fields typed RowScope.() -> Unit fit slots that supply a RowScope receiver, such as button
     * content; fields typed () -> Unit fit plain slots such as a dialog title, body or icon.
     */
    internal var `lambda$-928414037`: @Composable RowScope.() -> Unit = {
        Text("Elimina")
    }
    internal var `lambda$-1898304535`: @Composable RowScope.() -> Unit = {
        Text("Annulla")
    }
    /**
     * The message warns that a folder's files are deleted along with it, and only on the tablet.
     */
    internal var `lambda$930709283`: @Composable () -> Unit = {
        Text("Verranno eliminati anche tutti i file dentro (solo sul tablet).")
    }
    internal var `lambda$-1353163399`: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Indietro")
    }
    internal var `lambda$1186475226`: @Composable () -> Unit = {
        Icon(Icons.Filled.Add, contentDescription = "Nuova cartella")
    }
    internal var `lambda$-436694910`: @Composable RowScope.() -> Unit = {
        Text("Dissocia")
    }
    internal var `lambda$1593666827`: @Composable RowScope.() -> Unit = {
        Text("Modifica")
    }
    /**
     * The tint is the fixed ARGB value 0xFFB00020, repeated in the last field, so changing one
     * delete icon's color leaves the other unchanged.
     */
    internal var `lambda$-180056294`: @Composable () -> Unit = {
        Icon(Icons.Filled.Delete, contentDescription = "Elimina", tint = Color(0xFFB00020))
    }
    internal var `lambda$-2092233729`: @Composable RowScope.() -> Unit = {
        Text("Elimina")
    }
    internal var `lambda$529143681`: @Composable RowScope.() -> Unit = {
        Text("Annulla")
    }
    internal var `lambda$839812743`: @Composable () -> Unit = {
        Text("Il file verr\u00e0 rimosso dal tablet.")
    }
    /**
     * The fields from here to the Nome label form the rename dialog's buttons, title and field
     * label.
     */
    internal var `lambda$1005164470`: @Composable RowScope.() -> Unit = {
        Text("Salva")
    }
    internal var `lambda$-996947272`: @Composable RowScope.() -> Unit = {
        Text("Annulla")
    }
    internal var `lambda$-2090633539`: @Composable () -> Unit = {
        Text("Rinomina file")
    }
    internal var `lambda$652366552`: @Composable () -> Unit = {
        Text("Nome")
    }
    internal var `lambda$630521772`: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Indietro")
    }
    /**
     * Only this label forces white text; the others take the color of the surrounding content.
     */
    internal var `lambda$1522522430`: @Composable RowScope.() -> Unit = {
        Text("Cartella", color = Color.White)
    }
    internal var `lambda$2109970901`: @Composable () -> Unit = {
        Icon(Icons.Filled.Add, contentDescription = "Carica file")
    }
    /**
     * The tint comes from the app theme's navy value rather than a literal.
     */
    internal var `lambda$293460471`: @Composable () -> Unit = {
        Icon(Icons.Filled.Share, contentDescription = "Condividi", tint = navy)
    }
    internal var `lambda$-1110084680`: @Composable RowScope.() -> Unit = {
        Text("Nome")
    }
    internal var `lambda$-80692612`: @Composable () -> Unit = {
        Icon(Icons.Filled.Delete, contentDescription = "Elimina", tint = Color(0xFFB00020))
    }
}
