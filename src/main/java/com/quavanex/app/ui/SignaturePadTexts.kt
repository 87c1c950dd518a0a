/*
 * Builds a single shared composable lambda when the object initialises; it emits one Text and
 * nothing else.
 */
package com.quavanex.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

@Suppress("UNCHECKED_CAST", "ObjectPropertyName", "ClassName")
internal object SignaturePadTexts {
  internal val clearButtonText: @Composable RowScope.() -> Unit = composableLambdaInstance(
    -1575716770,
    false,
    @Composable fun RowScope.() {
      // Means "Clear"; the RowScope receiver goes unused, so the lambda fits any row-scoped slot.
      Text("Pulisci")
    }
  )
}
