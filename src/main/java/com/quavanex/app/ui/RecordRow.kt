package com.quavanex.app.ui

/**
 * values has no default; status, facts and previewBase64 start empty or null.
 */
data class RecordRow(
    val id: Long,
    val title: String,
    val subtitle: String,
    val status: String? = null,
    val values: Map<String, String>,
    val facts: List<RecordFact> = emptyList(),
    val previewBase64: String? = null,
)
