/*
 * Pairs a file with a display name and MIME type, visible only inside this file.
 */
package com.quavanex.app.ui

import java.io.File

private data class CopiedSchema(
    val file: File,
    val displayName: String,
    val mimeType: String
)
