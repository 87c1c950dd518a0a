package com.quavanex.app.ui

/** Record collegato con azioni di apertura ed eliminazione. */
internal data class RelatedRow(
    val title   : String,
    val detail  : String,
    val badge   : String? = null,
    val onOpen  : () -> Unit,
    val onDelete: () -> Unit,
)
