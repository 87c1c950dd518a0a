/*
 * A note entry with an id and createdAt; typed and inkBase64 default to empty strings.
 */
package com.quavanex.app.ui

data class RicettaNotaEntry(
    val id: String,
    val createdAt: Long,
    val typed: String = "",
    val inkBase64: String = "",
)
