/*
 * Holds fixed Compose UI fragments (Italian labels, icons and dialog texts) as lambdas stored in
 * vals, so each is built once when its object is first initialised and afterwards reused. Passing
 * one of these vals gives a composable the same lambda instance on every recomposition, so the
 * argument compares equal each time. The vals are grouped by the screens that draw them, and none
 * of them reads state or takes parameters.
 */
package com.quavanex.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.quavanex.app.ui.theme.slate

/**
 * Only a container: it has no members of its own besides the nested RecordChromeTexts object.
 */
object ComposableSingletons {

    // Shared, capture-free composable lambdas used by RecordChrome.kt and the screens built on it.
    object RecordChromeTexts {

        /**
         * Draws nothing. It fills a required RowScope content slot when no content is wanted
         * there.
         */
        internal val emptyRowContent: @Composable RowScope.() -> Unit = {
        }

        /**
         * AutoMirrored flips the arrow in right-to-left layouts. backIconCopy is identical but
         * kept as its own instance.
         */
        internal val backIcon: @Composable () -> Unit = {
            Icon(
                Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = "Indietro"
            )
        }

        /**
         * As a separate lambda object it is not equal to backIcon by reference, even though both
         * draw the same icon.
         */
        internal val backIconCopy: @Composable () -> Unit = {
            Icon(
                Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = "Indietro"
            )
        }

        /**
         * The white colour is fixed here. saveButtonText's "Salva" instead takes its colour from the
         * enclosing component.
         */
        internal val topBarSaveButtonText: @Composable RowScope.() -> Unit = {
            Text(text = "Salva", color = Color.White)
        }

        internal val saveButtonText: @Composable RowScope.() -> Unit = {
            Text(text = "Salva")
        }

        internal val datePlaceholder: @Composable () -> Unit = {
            Text(text = "Tocca l\u2019icona calendario")
        }

        /**
         * Accessibility services read the contentDescription, since the icon has no visible label.
         */
        internal val datePickerIcon: @Composable () -> Unit = {
            Icon(
                Icons.Filled.DateRange,
                contentDescription = "Calendario"
            )
        }

        /**
         * Typed as RowScope content, so it can be used directly as a button's content slot.
         */
        internal val datePickerOkButtonText: @Composable RowScope.() -> Unit = {
            Text(text = "OK")
        }

        internal val datePickerCancelButtonText: @Composable RowScope.() -> Unit = {
            Text(text = "Annulla")
        }

        /**
         * The 16.dp padding applies on all four sides of the title text.
         */
        internal val datePickerTitle: @Composable () -> Unit = {
            Text(
                text = "Scegli data",
                modifier = Modifier.padding(16.dp)
            )
        }

        internal val addIcon: @Composable () -> Unit = {
            Icon(Icons.Filled.Add, contentDescription = "Nuovo")
        }

        internal val searchLabel: @Composable () -> Unit = {
            Text(text = "Cerca")
        }

        /**
         * The trailing ellipsis is one character rather than three dots.
         */
        internal val searchPlaceholder: @Composable () -> Unit = {
            Text(text = "Nome, dettaglio, badge…")
        }

        /**
         * Shows the same text as datePickerOkButtonText but is its own instance, used by the
         * delete-denied dialog.
         */
        internal val deleteDeniedOkButtonText: @Composable RowScope.() -> Unit = {
            Text(text = "OK")
        }

        internal val deleteDeniedTitle: @Composable () -> Unit = {
            Text(text = "Operazione non consentita")
        }

        /**
         * The body of the deleteDeniedTitle dialog, shown when the active user may not delete.
         */
        internal val deleteDeniedText: @Composable () -> Unit = {
            Text(
                text = "Solo il responsabile può eliminare le schede. Cambia utente attivo in Impostazioni."
            )
        }

        internal val confirmDeleteButtonText: @Composable RowScope.() -> Unit = {
            Text(text = "Elimina")
        }

        /**
         * Same text as datePickerCancelButtonText, kept as a separate instance for the delete
         * confirmation.
         */
        internal val confirmDeleteCancelButtonText: @Composable RowScope.() -> Unit = {
            Text(text = "Annulla")
        }

        internal val confirmDeleteTitle: @Composable () -> Unit = {
            Text(text = "Confermare eliminazione?")
        }

        /**
         * The body of the confirmation titled by confirmDeleteTitle.
         */
        internal val confirmDeleteText: @Composable () -> Unit = {
            Text(
                text = "Operazione importante: la scheda resta solo sul dispositivo. Il backup Netson non è ancora collegato. L'azione viene registrata."
            )
        }

        /**
         * It is tinted with the theme's slate colour. The other icons here set no tint and so take
         * the surrounding content colour.
         */
        internal val rowDeleteIcon: @Composable () -> Unit = {
            Icon(
                Icons.Filled.Delete,
                contentDescription = "Elimina",
                tint = slate
            )
        }

    }
}
