/*
 * Wraps screen content in a Material 3 light colour scheme built from the palette, with white text
 * on the navy and orange roles and white surfaces.
 */
package com.quavanex.app.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// The screens import the colours under both spellings.
val navy = Navy
val orange = Orange
val page = Page
val slate = Slate

@Composable
fun QuavaNexTheme(content: @Composable () -> Unit) {
    // Colour roles not passed here keep lightColorScheme's defaults.
    MaterialTheme(
        colorScheme = lightColorScheme(
            primary = Navy,
            onPrimary = Color.White,
            secondary = Orange,
            onSecondary = Color.White,
            background = Page,
            surface = Color.White,
            onSurfaceVariant = Slate,
        ),
        content = content,
    )
}
