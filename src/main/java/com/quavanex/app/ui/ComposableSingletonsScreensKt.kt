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
internal object `ComposableSingletons$ScreensKt` {
  /**
   * The first argument is the group key that Compose uses to find this lambda again across
   * recompositions. Each singleton has a different key, and changing one makes the runtime treat
   * the content as new. The LazyItemScope receiver lets it be passed straight into a lazy list
   * item.
   */
  internal val `lambda$_570357608` = composableLambdaInstance(
      -570357608, false, @Composable { it: LazyItemScope ->
    Row(modifier = Modifier.fillMaxWidth().background(navy).padding(
        horizontal = 14.dp / 1, vertical = 14.dp / 1
    ), horizontalArrangement = Arrangement.spacedBy((12).dp / 1), verticalAlignment =
        Alignment.CenterVertically) {
      // The logo is 48dp square with 4dp rounded corners, and its description gives screen readers
      // the app name.
      Image(painter = painterResource(R.drawable.logo_quavanex_mark), contentDescription =
          "QuavaNex", modifier = Modifier.size((48).dp / 1).clip(shape = RoundedCornerShape
          (4.dp / 1)))
      // weight(1f) gives the text column the row width left after the 48dp logo and the 12dp gap.
      Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.Start) {
        // The packed ARGB value 0xFFFFFFFF is opaque white, the same colour as Color.White below
        // but at full alpha.
        Text("QuavaNex", color = Color(4294967295.toLong()), style =
            MaterialTheme.typography.titleLarge)
        Text("Oro · galvanica · PVD", color = orange, style =
            MaterialTheme.typography.bodySmall)
        // At 70% alpha this credit line reads as secondary to the title and tagline above it.
        Text("Sviluppato da Luca Ferri", color = Color.White.copy(alpha = 0.7f),
            style = MaterialTheme.typography.labelSmall)
      }
    }
  }).asFunction<Function3<LazyItemScope, Composer, Int, Unit>>()

  internal val `lambda$_792157951` = composableLambdaInstance(
      -792157951, false, @Composable { it: LazyItemScope ->
    SectionLabel("Attenzione")
  }).asFunction<Function3<LazyItemScope, Composer, Int, Unit>>()

  internal val `lambda$1450118430` = composableLambdaInstance(
      1450118430, false, @Composable { it: LazyItemScope ->
    SectionLabel("Avvisi e scadenze")
  }).asFunction<Function3<LazyItemScope, Composer, Int, Unit>>()

  /**
   * Placeholder text for the alerts section. The string itself tells the user where scheduled
   * maintenance will appear.
   */
  internal val `lambda$_173651875` = composableLambdaInstance(
      -173651875, false, @Composable { it: LazyItemScope ->
    Hint("Nessun avviso. Le manutenzioni Programmata compaiono qui con ALERT e notifiche push.")
  }).asFunction<Function3<LazyItemScope, Composer, Int, Unit>>()

  internal val `lambda$765888125` = composableLambdaInstance(
      765888125, false, @Composable { it: LazyItemScope ->
    SectionLabel("Attività recenti")
  }).asFunction<Function3<LazyItemScope, Composer, Int, Unit>>()

  internal val `lambda$_1810037882` = composableLambdaInstance(
      -1810037882, false, @Composable { it: LazyItemScope ->
    Hint("Nessuna attività registrata.")
  }).asFunction<Function3<LazyItemScope, Composer, Int, Unit>>()

  internal val `lambda$81657820` = composableLambdaInstance(
      81657820, false, @Composable { it: LazyItemScope ->
    SectionLabel("Ultime consegne")
  }).asFunction<Function3<LazyItemScope, Composer, Int, Unit>>()

  internal val `lambda$1800699109` = composableLambdaInstance(
      1800699109, false, @Composable { it: LazyItemScope ->
    Hint("Nessuna consegna.")
  }).asFunction<Function3<LazyItemScope, Composer, Int, Unit>>()

  internal val `lambda$_602572485` = composableLambdaInstance(
      -602572485, false, @Composable { it: LazyItemScope ->
    SectionLabel("Ultime ricette")
  }).asFunction<Function3<LazyItemScope, Composer, Int, Unit>>()

  internal val `lambda$1116468804` = composableLambdaInstance(
      1116468804, false, @Composable { it: LazyItemScope ->
    Hint("Nessuna ricetta recente.")
  }).asFunction<Function3<LazyItemScope, Composer, Int, Unit>>()

  internal val `lambda$_1286802790` = composableLambdaInstance(
      -1286802790, false, @Composable { it: LazyItemScope ->
    SectionLabel("Accesso rapido")
  }).asFunction<Function3<LazyItemScope, Composer, Int, Unit>>()

  /**
   * Fills all the space it is given with the error colour and pins the delete icon to the end
   * edge, 16dp in from it.
   */
  internal val `lambda$358587998` = composableLambdaInstance(
      358587998, false, @Composable { it: RowScope ->
    Box(modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.error, shape =
        RoundedCornerShape(4.dp / 1)).padding(horizontal = 16.dp / 1), contentAlignment =
        Alignment.CenterEnd) {
      // White tint keeps the icon legible on the error-coloured fill.
      Icon(imageVector = Icons.Default.Delete, contentDescription = "Elimina", tint =
          Color(4294967295.toLong()))
    }
  }).asFunction<Function3<RowScope, Composer, Int, Unit>>()

  /**
   * The same label appears in several singletons because each one is a separate lambda with its
   * own key, so they are not interchangeable.
   */
  internal val `lambda$_807595260` = composableLambdaInstance(
      -807595260, false, @Composable { it: RowScope ->
    Text("Annulla")
  }).asFunction<Function3<RowScope, Composer, Int, Unit>>()

  /**
   * Takes no receiver, unlike the RowScope lambdas, so it fits slots that expect a plain
   * composable.
   */
  internal val `lambda$358976221` = composableLambdaInstance(
      358976221, false, @Composable {
    Text("Nuova manutenzione")
  }) as Function2<Composer, Int, Unit>

  internal val `lambda$_750247082` = composableLambdaInstance(
      -750247082, false, @Composable { it: RowScope ->
    Text("Galvanica")
  }).asFunction<Function3<RowScope, Composer, Int, Unit>>()

  internal val `lambda$276832319` = composableLambdaInstance(
      276832319, false, @Composable { it: RowScope ->
    Text("PVD")
  }).asFunction<Function3<RowScope, Composer, Int, Unit>>()

  internal val `lambda$_1269076243` = composableLambdaInstance(
      -1269076243, false, @Composable { it: RowScope ->
    Text("Indietro")
  }).asFunction<Function3<RowScope, Composer, Int, Unit>>()

  internal val `lambda$_1055459157` = composableLambdaInstance(
      -1055459157, false, @Composable { it: RowScope ->
    Text("Annulla")
  }).asFunction<Function3<RowScope, Composer, Int, Unit>>()

  internal val `lambda$1887588446` = composableLambdaInstance(
      1887588446, false, @Composable { it: RowScope ->
    Text("Ordinaria")
  }).asFunction<Function3<RowScope, Composer, Int, Unit>>()

  internal val `lambda$1068414727` = composableLambdaInstance(
      1068414727, false, @Composable { it: RowScope ->
    Text("Straordinaria")
  }).asFunction<Function3<RowScope, Composer, Int, Unit>>()

  internal val `lambda$_1684403060` = composableLambdaInstance(
      -1684403060, false, @Composable { it: RowScope ->
    Text("Indietro")
  }).asFunction<Function3<RowScope, Composer, Int, Unit>>()

  internal val `lambda$_1470785974` = composableLambdaInstance(
      -1470785974, false, @Composable { it: RowScope ->
    Text("Annulla")
  }).asFunction<Function3<RowScope, Composer, Int, Unit>>()

  internal val `lambda$176680148` = composableLambdaInstance(
      176680148, false, @Composable {
    // The auto-mirrored arrow flips in right-to-left layouts, so "back" always points toward the
    // start edge.
    Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Indietro")
  }) as Function2<Composer, Int, Unit>

  /**
   * The explicit white overrides the content colour that Text would otherwise inherit, which the
   * other button labels here keep.
   */
  internal val `lambda$394000102` = composableLambdaInstance(
      394000102, false, @Composable { it: RowScope ->
    Text("Salva", color = Color(4294967295.toLong()))
  }).asFunction<Function3<RowScope, Composer, Int, Unit>>()

  /**
   * This and the following Function2 lambdas are plain labels with no receiver.
   */
  internal val `lambda$_286054285` = composableLambdaInstance(
      -286054285, false, @Composable {
    Text("Data")
  }) as Function2<Composer, Int, Unit>

  internal val `lambda$_496800164` = composableLambdaInstance(
      -496800164, false, @Composable {
    Text("Ora")
  }) as Function2<Composer, Int, Unit>

  internal val `lambda$1613891195` = composableLambdaInstance(
      1613891195, false, @Composable {
    Text("Dove")
  }) as Function2<Composer, Int, Unit>

  internal val `lambda$_570384742` = composableLambdaInstance(
      -570384742, false, @Composable {
    Text("Cosa è stato fatto")
  }) as Function2<Composer, Int, Unit>

  internal val `lambda$_780963306` = composableLambdaInstance(
      -780963306, false, @Composable {
    Text("Pennino")
  }) as Function2<Composer, Int, Unit>

  internal val `lambda$_1400855937` = composableLambdaInstance(
      -1400855937, false, @Composable {
    Text("Tastiera")
  }) as Function2<Composer, Int, Unit>

  internal val `lambda$701369586` = composableLambdaInstance(
      701369586, false, @Composable {
    Text("Testo nota")
  }) as Function2<Composer, Int, Unit>

  internal val `lambda$_888322595` = composableLambdaInstance(
      -888322595, false, @Composable { it: RowScope ->
    Text("Salva")
  }).asFunction<Function3<RowScope, Composer, Int, Unit>>()
}
