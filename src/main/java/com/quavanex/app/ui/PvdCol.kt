package com.quavanex.app.ui

/**
 * File-private; columns compare equal only when all four fields match.
 */
private data class PvdCol(val key: String, val group: String, val label: String, val width: Int)
