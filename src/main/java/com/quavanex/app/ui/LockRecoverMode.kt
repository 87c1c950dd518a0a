package com.quavanex.app.ui

/**
 * Steps of the app-lock recovery screen.
 */
internal enum class LockRecoverMode { Menu, AccountPassword, RecoveryCode, ForgotRequest, ForgotReset, Assistenza }
