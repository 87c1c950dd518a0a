/*
 * Keeps one RowScope content lambda that is created once and shared, so it is not rebuilt for each
 * composition.
 */
package com.quavanex.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("UNCHECKED_CAST", "ObjectPropertyName", "ClassName")
internal object `ComposableSingletons$PvdHubScreensKt` {
  internal val `lambda$_909818156`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
    -909818156,
    false,
    @Composable fun RowScope.() {
      // The label means "Add"; it captures nothing, so one instance serves every use.
      Text("Aggiungi")
    }
  ) as Function3<RowScope, Composer, Int, Unit>
}
