package com.quavanex.app.ui

/**
 * Private to this file, so only code here can use these steps.
 */
private enum class LockRecoverMode { Menu, AccountPassword, RecoveryCode, ForgotRequest, ForgotReset, Assistenza }
