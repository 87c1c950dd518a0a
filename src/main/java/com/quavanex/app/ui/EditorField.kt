package com.quavanex.app.ui

/**
 * Only key and label are required; every other property has a default.
 */
data class EditorField(
    val key: String,
    val label: String,
    val initial: String = "",
    val options: List<String>? = null,
    val long: Boolean = false,
    val section: String? = null,
    val date: Boolean = false,
    val hint: String? = null,
    val suggestions: List<String>? = null,
    val dropdown: Boolean = false,
    val multi: Boolean = false,
)
