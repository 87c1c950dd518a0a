package com.quavanex.app.ui

/**
 * A column of the PVD grid; columns compare equal only when all four fields match.
 */
internal data class PvdCol(val key: String, val group: String, val label: String, val width: Int)
