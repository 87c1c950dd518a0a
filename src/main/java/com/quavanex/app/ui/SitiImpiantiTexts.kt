/*
 * Holds six fixed Italian texts as composable lambdas that are built once and reused. The two
 * without a receiver render explanatory paragraphs, and the four with a RowScope receiver render
 * short labels. None captures outside values, so only the theme, read when each one runs, can
 * change what they show.
 */
package com.quavanex.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.quavanex.app.ui.theme.slate

@Suppress("ObjectPropertyName", "ClassName")
internal object SitiImpiantiTexts {
  internal val sitiListHeader: @Composable () -> Unit = composableLambdaInstance(
    -1766371423,
    false,
    @Composable fun() {
      // Describes external work sites, each with ordinary, extraordinary and parts areas, which
      // are later linked in Clients.
      Text(
        text = "Luoghi di lavoro esterni: aziende senza galvanica/PVD, officine cliente, impianti dove sostituisci pezzi. Ogni sito ha tre aree distinte \u2014 ordinaria, straordinaria, pezzi/ricambi \u2014 poi lo associ in Clienti.",
        color = slate,
        style = MaterialTheme.typography.bodyMedium
      )
    }
  )

  internal val topBarEditButtonText: @Composable RowScope.() -> Unit = composableLambdaInstance(
    1845204687,
    false,
    @Composable fun RowScope.() {
      // The colour is fixed to white instead of coming from the theme, so it stays the same in
      // light and dark schemes.
      Text("Modifica", color = Color.White)
    }
  )

  internal val deleteSitoButtonText: @Composable RowScope.() -> Unit = composableLambdaInstance(
    -751362722,
    false,
    @Composable fun RowScope.() {
      // "Delete site" uses the theme's error colour, read during composition, so it follows
      // whichever colour scheme is active.
      Text("Elimina sito", color = MaterialTheme.colorScheme.error)
    }
  )

  internal val deleteConfirmButtonText: @Composable RowScope.() -> Unit = composableLambdaInstance(
    -735077423,
    false,
    @Composable fun RowScope.() {
      Text("Elimina")
    }
  )

  internal val deleteCancelButtonText: @Composable RowScope.() -> Unit = composableLambdaInstance(
    -1551124653,
    false,
    @Composable fun RowScope.() {
      Text("Annulla")
    }
  )

  internal val deleteDialogText: @Composable () -> Unit = composableLambdaInstance(
    1879791193,
    false,
    @Composable fun() {
      // Warns that the site leaves the menu while its maintenance and parts entries stay in the
      // general lists.
      Text("Il sito esce dal menu. Manutenzioni e pezzi restano negli elenchi generali.")
    }
  )

  internal val pezziListHeader: @Composable () -> Unit = composableLambdaInstance(
    1474719217,
    false,
    @Composable fun() {
      // States that the parts list is kept apart from maintenance and records what was left or
      // replaced, how many and when.
      Text(
        text = "Elenco separato dalle manutenzioni: cosa hai lasciato o sostituito, in che quantit\u00e0, quando.",
        color = slate,
        style = MaterialTheme.typography.bodyMedium
      )
    }
  )
}
