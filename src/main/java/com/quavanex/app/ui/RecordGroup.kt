/*
 * Bundles a title, a list of RecordRow values and an emptyText string.
 */
package com.quavanex.app.ui

data class RecordGroup(val title: String, val rows: List<RecordRow>, val emptyText: String)
