/*
 * Fixed set of tabs, each carrying its own display label.
 */
package com.quavanex.app.ui

/** Schede della vista PVD. */
internal enum class PvdTab(val label: String) {
    Foglio("Foglio"),
    Identificazione("Identificazione"),
    Materiali("Materiali"),
    Strati("Strati"),
    /**
     * This is the only entry whose label differs from its constant name.
     */
    Fasi("Process param."),
    Controlli("Controlli"),
    Revisioni("Revisioni"),
    Note("Note"),
}
