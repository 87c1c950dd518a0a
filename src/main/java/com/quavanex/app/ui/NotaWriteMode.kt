/*
 * Enumerates the two write modes a note can use: Pennino and Tastiera.
 */
package com.quavanex.app.ui

internal enum class NotaWriteMode {
    Pennino,

    Tastiera
}
