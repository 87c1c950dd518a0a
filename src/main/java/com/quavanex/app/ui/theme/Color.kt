package com.quavanex.app.ui.theme

import androidx.compose.ui.graphics.Color

/** Bars and headings (white text on it). */
val Navy = Color(0xFF1F3A5F)

/** Accents: actions, badges, highlights. */
val Orange = Color(0xFFF28C28)

/** Light page background. */
val Page = Color(0xFFF4F6F9)

/** Secondary text. */
val Slate = Color(0xFF5A6B7D)
