/*
 * Holds two fixed Italian labels as composable lambdas that are built once with the object and
 * take a RowScope receiver, so every caller reuses the same instance.
 */
package com.quavanex.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("UNCHECKED_CAST", "ObjectPropertyName", "ClassName")
internal object `ComposableSingletons$PaymentGateScreenKt` {
  internal val `lambda$1235767659`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
    1235767659,
    false,
    @Composable fun RowScope.() {
      Text("Ho pagato \u2014 verifica di nuovo")
    }
  ) as Function3<RowScope, Composer, Int, Unit>

  internal val `lambda$2077021057`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
    2077021057,
    false,
    @Composable fun RowScope.() {
      Text("Esci dall'account")
    }
  ) as Function3<RowScope, Composer, Int, Unit>
}
