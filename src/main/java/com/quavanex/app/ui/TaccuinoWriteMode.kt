/*
 * Two write-mode values, Pennino then Tastiera, with ordinals in that order.
 */
package com.quavanex.app.ui

enum class TaccuinoWriteMode { Pennino, Tastiera }
