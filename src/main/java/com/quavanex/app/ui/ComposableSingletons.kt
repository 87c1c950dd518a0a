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
 * Each value here captures no state, so it is built once and the same instance is passed on every
 * recomposition. Compose can then skip these slots when nothing else changed.
 */
object ComposableSingletons {

    // Shared, capture-free composable lambdas used by the screens in Chrome.kt.
    object ChromeKt {

        /**
         * Empty row content, so this slot renders nothing.
         */
        internal val `lambda$2123566499`: @Composable RowScope.() -> Unit = {
        }

        /**
         * AutoMirrored flips the arrow in right-to-left layouts. The value at 35 is identical but
         * kept as its own instance.
         */
        internal val `lambda$_820252901`: @Composable () -> Unit = {
            Icon(
                Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = "Indietro"
            )
        }

        internal val `lambda$101718130`: @Composable () -> Unit = {
            Icon(
                Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = "Indietro"
            )
        }

        /**
         * The white colour is fixed here. The "Salva" at 46 instead takes its colour from the
         * enclosing component.
         */
        internal val `lambda$1266510084`: @Composable RowScope.() -> Unit = {
            Text(text = "Salva", color = Color.White)
        }

        internal val `lambda$1054545083`: @Composable RowScope.() -> Unit = {
            Text(text = "Salva")
        }

        internal val `lambda$_416314402`: @Composable () -> Unit = {
            Text(text = "Tocca l\u2019icona calendario")
        }

        internal val `lambda$_391209858`: @Composable () -> Unit = {
            Icon(
                Icons.Filled.DateRange,
                contentDescription = "Calendario"
            )
        }

        internal val `lambda$745808333`: @Composable RowScope.() -> Unit = {
            Text(text = "OK")
        }

        internal val `lambda$_1390074869`: @Composable RowScope.() -> Unit = {
            Text(text = "Annulla")
        }

        internal val `lambda$941283366`: @Composable () -> Unit = {
            Text(
                text = "Scegli data",
                modifier = Modifier.padding(16.dp)
            )
        }

        internal val `lambda$_1594816390`: @Composable () -> Unit = {
            Icon(Icons.Filled.Add, contentDescription = "Nuovo")
        }

        internal val `lambda$1441870839`: @Composable () -> Unit = {
            Text(text = "Cerca")
        }

        internal val `lambda$986038264`: @Composable () -> Unit = {
            Text(text = "Nome, dettaglio, badge…")
        }

        internal val `lambda$353789059`: @Composable RowScope.() -> Unit = {
            Text(text = "OK")
        }

        internal val `lambda$_1349452516`: @Composable () -> Unit = {
            Text(text = "Operazione non consentita")
        }

        /**
         * The body of the dialog titled at 92, shown when the active user may not delete.
         */
        internal val `lambda$_178243845`: @Composable () -> Unit = {
            Text(
                text = "Solo il responsabile può eliminare le schede. Cambia utente attivo in Impostazioni."
            )
        }

        internal val `lambda$_1728762300`: @Composable RowScope.() -> Unit = {
            Text(text = "Elimina")
        }

        internal val `lambda$613655042`: @Composable RowScope.() -> Unit = {
            Text(text = "Annulla")
        }

        internal val `lambda$862963421`: @Composable () -> Unit = {
            Text(text = "Confermare eliminazione?")
        }

        /**
         * The body of the confirmation titled at 110.
         */
        internal val `lambda$2034172092`: @Composable () -> Unit = {
            Text(
                text = "Operazione importante: la scheda resta solo sul dispositivo. Il backup Netson non è ancora collegato. L'azione viene registrata."
            )
        }

        /**
         * The slate tint overrides the content colour the icon would otherwise inherit.
         */
        internal val `lambda$_1313211122`: @Composable () -> Unit = {
            Icon(
                Icons.Filled.Delete,
                contentDescription = "Elimina",
                tint = slate
            )
        }

    }
}
