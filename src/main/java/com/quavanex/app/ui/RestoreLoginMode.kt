/*
 * Three modes, with Login first in declaration order and so ordinal zero.
 */
package com.quavanex.app.ui

enum class RestoreLoginMode {
    Login,
    ForgotRequest,
    ForgotReset,
}
