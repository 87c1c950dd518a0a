package com.quavanex.app.ui

/** Riga delle ricette recenti. */
data class RecentRecipeRow(
    val key      : String,
    val title    : String,
    val detail   : String,
    val section  : Section,
    val updatedAt: Long,
)
