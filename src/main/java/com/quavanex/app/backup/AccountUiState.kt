/*
 * Lists the six account states the UI can show, from Checking to Allowed.
 */
package com.quavanex.app.backup

enum class AccountUiState {
    Checking,
    NeedAuth,
    NeedUnlock,
    NeedPayment,
    Blocked,
    Allowed
}
