/*
 * Licensing phases the UI distinguishes, from a pending check to offline grace.
 */
package com.quavanex.app.backup

enum class LicenseUiState {
    Checking,
    Allowed,
    Blocked,
    OfflineGrace,
}
