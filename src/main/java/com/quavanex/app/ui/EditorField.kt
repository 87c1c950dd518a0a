/*
 * Describes one editor input: key, label, current value, optional fixed options or suggestions,
 * and flags such as multiline, date or multi.
 */
package com.quavanex.app.ui

data class EditorField(
    val key: String,
    val label: String,
    val value: String = "",
    val options: List<String>? = null,
    val multiline: Boolean = false,
    val group: String? = null,
    val isDate: Boolean = false,
    val placeholder: String? = null,
    val suggestions: List<String>? = null,
    val allowCustom: Boolean = false,
    val multi: Boolean = false,
)
