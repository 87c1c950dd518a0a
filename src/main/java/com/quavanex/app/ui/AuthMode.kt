/*
 * Declares the four authentication modes as an internal enum.
 */
package com.quavanex.app.ui

internal enum class AuthMode { Login, Register, ForgotRequest, ForgotReset }
