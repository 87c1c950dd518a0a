/*
 * Holds a login outcome; message, session token and username all default to empty strings when
 * only ok is passed.
 */
package com.quavanex.app.backup

data class ProlabLoginResult(
    val ok: Boolean,
    val message: String = "",
    val sessionToken: String = "",
    val username: String = ""
)
