/*
 * Holds fixed pieces of UI, each built once as a field of a singleton object and handed to list
 * items, buttons, dialogs and text fields elsewhere, so the same lambda instance is reused on
 * every recomposition instead of being rebuilt. Each field wraps its block with its own integer
 * key. The block's parameter type decides where it fits: LazyItemScope blocks go into lazy-list
 * items, RowScope blocks into row-shaped slots such as button content, and parameterless blocks
 * into plain slots like labels or icons. None of them read state or take arguments, so what they
 * draw never changes while the app runs.
 */
package com.quavanex.app.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.quavanex.app.R
import com.quavanex.app.ui.theme.navy
import com.quavanex.app.ui.theme.orange

// Shared composable lambda instances used by the screens.
internal object ScreenTexts {
  /**
   * Top banner of the home list: a navy row with the logo mark on the left and three stacked text
   * lines beside it. The padding and spacing set how much width the text gets. On a 360dp-wide
   * list, 14dp padding on each side leaves 332dp, and after the 48dp logo and the 12dp gap the
   * text column gets 272dp.
   */
  internal val brandHeader = composableLambdaInstance(
      -570357608, false, @Composable { it: LazyItemScope ->
    Row(modifier = Modifier.fillMaxWidth().background(navy).padding(
        horizontal = 14.dp, vertical = 14.dp
    ), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment =
        Alignment.CenterVertically) {
      // Clipped to a 4dp rounded square, the same corner radius the swipe-delete background below
      // uses.
      Image(painter = painterResource(R.drawable.logo_quavanex_mark), contentDescription =
          "QuavaNex", modifier = Modifier.size(48.dp).clip(shape = RoundedCornerShape
          (4.dp)))
      // weight(1f) gives the column all the width the row has left after the logo and spacing, so
      // long lines wrap inside it instead of pushing the logo out of the row.
      Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.Start) {
        // Opaque white, the same colour as the credit line below but at full alpha.
        Text("QuavaNex", color = Color.White, style =
            MaterialTheme.typography.titleLarge)
        // The tagline uses the theme's orange, the only accent colour in the banner.
        Text("Oro · galvanica · PVD", color = orange, style =
            MaterialTheme.typography.bodySmall)
        // White at 70% alpha makes the credit line dimmer than the two lines above it on the navy
        // background.
        Text("Sviluppato da Luca Ferri", color = Color.White.copy(alpha = 0.7f),
            style = MaterialTheme.typography.labelSmall)
      }
    }
  })

  /**
   * Section headings are built with SectionLabel, and the "Nessun…" texts that follow them are
   * built with Hint. Each is its own keyed instance, so callers can place every label and hint as
   * a separate list item.
   */
  internal val attentionSectionLabel = composableLambdaInstance(
      -792157951, false, @Composable { it: LazyItemScope ->
    SectionLabel("Attenzione")
  })

  internal val alertsSectionLabel = composableLambdaInstance(
      1450118430, false, @Composable { it: LazyItemScope ->
    SectionLabel("Avvisi e scadenze")
  })

  internal val noAlertsHint = composableLambdaInstance(
      -173651875, false, @Composable { it: LazyItemScope ->
    Hint("Nessun avviso. Le manutenzioni Programmata compaiono qui con ALERT e notifiche push.")
  })

  internal val recentActivitySectionLabel = composableLambdaInstance(
      765888125, false, @Composable { it: LazyItemScope ->
    SectionLabel("Attività recenti")
  })

  internal val noActivityHint = composableLambdaInstance(
      -1810037882, false, @Composable { it: LazyItemScope ->
    Hint("Nessuna attività registrata.")
  })

  internal val latestDeliveriesSectionLabel = composableLambdaInstance(
      81657820, false, @Composable { it: LazyItemScope ->
    SectionLabel("Ultime consegne")
  })

  internal val noDeliveriesHint = composableLambdaInstance(
      1800699109, false, @Composable { it: LazyItemScope ->
    Hint("Nessuna consegna.")
  })

  internal val latestRecipesSectionLabel = composableLambdaInstance(
      -602572485, false, @Composable { it: LazyItemScope ->
    SectionLabel("Ultime ricette")
  })

  internal val noRecentRecipesHint = composableLambdaInstance(
      1116468804, false, @Composable { it: LazyItemScope ->
    Hint("Nessuna ricetta recente.")
  })

  internal val quickAccessSectionLabel = composableLambdaInstance(
      -1286802790, false, @Composable { it: LazyItemScope ->
    SectionLabel("Accesso rapido")
  })

  /**
   * Drawn behind a row during a swipe. It fills the whole slot in the theme's error colour with
   * 4dp rounded corners. CenterEnd and the 16dp horizontal padding keep the delete icon just
   * inside the trailing edge.
   */
  internal val swipeDeleteBackground = composableLambdaInstance(
      358587998, false, @Composable { it: RowScope ->
    Box(modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.error, shape =
        RoundedCornerShape(4.dp)).padding(horizontal = 16.dp), contentAlignment =
        Alignment.CenterEnd) {
      // The content description gives screen readers the action's name. The white tint keeps the
      // icon readable on the error fill.
      Icon(imageVector = Icons.Default.Delete, contentDescription = "Elimina", tint =
          Color.White)
    }
  })

  /**
   * The three "Annulla" texts in this object look the same but are separate fields with separate
   * keys, so editing one leaves the other two unchanged.
   */
  internal val cancelButtonText = composableLambdaInstance(
      -807595260, false, @Composable { it: RowScope ->
    Text("Annulla")
  })

  internal val newMaintenanceTitle = composableLambdaInstance(
      358976221, false, @Composable {
    // It takes no parameter, so it fits a plain slot such as a dialog title rather than row-shaped
    // button content.
    Text("Nuova manutenzione")
  })

  internal val galvanicaChoiceText = composableLambdaInstance(
      -750247082, false, @Composable { it: RowScope ->
    Text("Galvanica")
  })

  internal val pvdChoiceText = composableLambdaInstance(
      276832319, false, @Composable { it: RowScope ->
    Text("PVD")
  })

  /**
   * Back and cancel texts come in pairs named after the step they belong to. Each pair is distinct
   * from the first cancel text above.
   */
  internal val lineaBackButtonText = composableLambdaInstance(
      -1269076243, false, @Composable { it: RowScope ->
    Text("Indietro")
  })

  internal val lineaCancelButtonText = composableLambdaInstance(
      -1055459157, false, @Composable { it: RowScope ->
    Text("Annulla")
  })

  internal val ordinariaChoiceText = composableLambdaInstance(
      1887588446, false, @Composable { it: RowScope ->
    Text("Ordinaria")
  })

  internal val straordinariaChoiceText = composableLambdaInstance(
      1068414727, false, @Composable { it: RowScope ->
    Text("Straordinaria")
  })

  internal val tipoBackButtonText = composableLambdaInstance(
      -1684403060, false, @Composable { it: RowScope ->
    Text("Indietro")
  })

  internal val tipoCancelButtonText = composableLambdaInstance(
      -1470785974, false, @Composable { it: RowScope ->
    Text("Annulla")
  })

  internal val backIcon = composableLambdaInstance(
      176680148, false, @Composable {
    // The AutoMirrored arrow flips in right-to-left layouts, so it always points toward the start
    // edge.
    Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Indietro")
  })

  /**
   * This text forces white, whereas the save text at the end of this object takes the content
   * colour of whatever button hosts it.
   */
  internal val noteTopBarSaveButtonText = composableLambdaInstance(
      394000102, false, @Composable { it: RowScope ->
    Text("Salva", color = Color.White)
  })

  /**
   * Field labels have no receiver, so they can go into the label slot of a text field. They hold
   * only fixed wording.
   */
  internal val dateLabel = composableLambdaInstance(
      -286054285, false, @Composable {
    Text("Data")
  })

  internal val timeLabel = composableLambdaInstance(
      -496800164, false, @Composable {
    Text("Ora")
  })

  internal val placeLabel = composableLambdaInstance(
      1613891195, false, @Composable {
    Text("Dove")
  })

  internal val whatWasDoneLabel = composableLambdaInstance(
      -570384742, false, @Composable {
    Text("Cosa è stato fatto")
  })

  /**
   * The pen and keyboard labels are separate instances, so one can be reworded or restyled without
   * touching the other.
   */
  internal val penModeLabel = composableLambdaInstance(
      -780963306, false, @Composable {
    Text("Pennino")
  })

  internal val keyboardModeLabel = composableLambdaInstance(
      -1400855937, false, @Composable {
    Text("Tastiera")
  })

  internal val noteTextLabel = composableLambdaInstance(
      701369586, false, @Composable {
    Text("Testo nota")
  })

  /**
   * This text takes its colour from the surrounding button, unlike the white top-bar save text
   * above.
   */
  internal val noteSaveButtonText = composableLambdaInstance(
      -888322595, false, @Composable { it: RowScope ->
    Text("Salva")
  })
}
