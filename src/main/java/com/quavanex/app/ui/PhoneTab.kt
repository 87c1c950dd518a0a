/*
 * Lists the phone navigation tabs in declaration order, each carrying its displayed label text.
 */
package com.quavanex.app.ui

enum class PhoneTab(val label: String) { Dashboard("Dashboard"), Consegne("Consegne"), Galvanica("Galvanica"), Pvd("PVD"), Altro("Altro") }
