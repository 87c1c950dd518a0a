/*
 * Account state shown in the UI; only ui is required, and prezzoMensileEur defaults to 30.
 */
package com.quavanex.app.backup

data class AccountStatus(
    val ui: AccountUiState,
    val message: String = "",
    val username: String = "",
    val email: String = "",
    val giorniProvaRimasti: Int = 0,
    val requiresPayment: Boolean = false,
    val prezzoMensileEur: Int = 30
)
