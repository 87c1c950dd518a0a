/*
 * Seven tab values, each carrying a label string identical to its enum name.
 */
package com.quavanex.app.ui

enum class VascaTab(val label: String) { Anagrafica("Anagrafica"), Parametri("Parametri"), Controlli("Controlli"), Aggiunte("Aggiunte"), Analisi("Analisi"), Manutenzioni("Manutenzioni"), Documenti("Documenti") }
