/*
 * Defines two fixed modes, Pennino and Tastiera, with no state or behavior.
 */
package com.quavanex.app.ui

enum class RicettaNoteMode {
    Pennino,
    Tastiera
}
