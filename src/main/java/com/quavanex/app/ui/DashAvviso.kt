package com.quavanex.app.ui

/** Riga del cruscotto. */
data class DashAvviso(
    val key: String,
    val title: String,
    val detail: String?,
    val badge: String?,
    val section: Section,
)
