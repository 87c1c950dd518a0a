/*
 * Four section values, Home first; each ordinal follows declaration order.
 */
package com.quavanex.app.ui

enum class SitoSezione {
    Home,
    ManutOrd,
    ManutStra,
    Pezzi
}
